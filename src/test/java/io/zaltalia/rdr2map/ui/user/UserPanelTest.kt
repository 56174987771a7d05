/*
 * Tests the map screen's user panel: login by button or IME action, counts and progress rows,
 * toggles, logout, registration and how a saved token is handled at start. Logging in or out with
 * the premium account restarts through SplashScreenActivity, so those tests launch each started
 * intent by hand to follow the flow. Results are checked in the app store, the token in
 * AppPreferences, Caches and the panel's views. The offline helper swaps the static API service
 * for one aimed at a closed port to cause a network failure, then puts the old service back.
 */
package io.zaltalia.rdr2map.ui.user

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import api.ApiServiceFactory
import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.MapboxMapActivity
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import io.zaltalia.rdr2map.ui.adapter.CategoryProgressAdapter
import io.zaltalia.rdr2map.ui.view.RegistrationView
import io.zaltalia.rdr2map.ui.view.UserPanelView
import io.zaltalia.rdr2map.utils.AppPreferences
import io.zaltalia.rdr2map.utils.Caches
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import testsupport.AppTestCase

class UserPanelTest : AppTestCase() {

    /**
     * Fills both fields and presses the login button, the path that the IME test skips.
     */
    private fun UserPanelView.login(email: String, password: String) {
        emailInput.setText(email)
        passwordInput.setText(password)
        loginButton.performClick()
    }

    /**
     * Confirms the latest alert, then idles the main looper so the confirmed action runs before
     * the checks.
     */
    private fun confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Binds each adapter position into a fresh holder rather than reading laid-out rows, and joins
     * each row's title and count text.
     */
    private fun rows(panel: UserPanelView): List<String> {
        val adapter = panel.recyclerView.adapter as CategoryProgressAdapter
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(panel.recyclerView, 0)
            adapter.bindViewHolder(holder, i)
            "${holder.titleView.text} ${holder.countView.text}"
        }
    }

    /** Runs [block] with the API pointed at a closed local port. */
    private fun offline(block: () -> Unit) {
        // Reflection reaches the private field, and get(null) and set(null) work because the field
        // is static.
        val field = ApiServiceFactory::class.java.getDeclaredField("apiService").apply { isAccessible = true }
        val online = field.get(null)
        // Binding to port 0 takes a free port, and closing the socket right away leaves that port
        // refusing connections.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        // The replacement is built with the same RxJava2 call adapter and Moshi converter, from
        // the API interface looked up by name.
        field.set(null, Retrofit.Builder().baseUrl("http://127.0.0.1:$port/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(MoshiConverterFactory.create()).build().create(Class.forName("api.ZaltaLiaApi")))
        // finally restores the working service even if block throws, so later tests still reach
        // the server.
        try { block() } finally { field.set(null, online) }
    }

    @Test
    fun imeGoLogsInAndThePanelShowsCountsAndSortedProgress() {
        val panel = launchMap().userPanel
        assertEquals(View.VISIBLE, panel.loggedOutView.visibility)
        panel.emailInput.setText("traveller@example.com")
        panel.passwordInput.setText("secret1")
        // IME_ACTION_GO on the password field logs in just as the button does.
        panel.passwordInput.onEditorAction(EditorInfo.IME_ACTION_GO)

        val user = appStore().state.userState.user!!
        assertEquals(1, user.id)
        // The user's token is saved in preferences, and their one note is cached.
        assertEquals(user.token, AppPreferences.getInstance().getAuthToken())
        assertEquals(1, Caches.get().notes().size)
        assertEquals(View.VISIBLE, panel.loggedInView.visibility)
        assertEquals(View.GONE, panel.loggedOutView.visibility)
        // This user has no premium, so the pro title stays hidden.
        assertEquals(View.GONE, panel.proTitleView.visibility)
        assertEquals("Notes (1)", panel.showNotesButton.text.toString())
        assertEquals("Found (2)", panel.toggleFoundLocationsButton.text.toString())
        // Only tracked categories are listed, as found over total. Tracking 1002 adds Azoth
        // Springs ahead of Iron Ore, in title order.
        assertEquals(listOf("Iron Ore 1 / 2"), rows(panel))

        appStore().dispatch(StoreActions.TrackCategory(1002))
        assertEquals(listOf("Azoth Springs 0 / 1", "Iron Ore 1 / 2"), rows(panel))
    }

    @Test
    fun premiumLoginShowsProSyncsAndReloadsPremiumLocationsWhichLogoutLocksAgain() {
        val map = launchMap()
        map.userPanel.login("patron@example.com", "secret2")

        assertEquals(View.VISIBLE, map.userPanel.proTitleView.visibility)
        // A premium login syncs right away, using the new token as the bearer.
        assertEquals("Bearer " + AppPreferences.getInstance().getAuthToken(), server.lastRequest("/api/v1/user/locations").header("authorization"))
        // The login also restarts through the splash, and launching that intent loads both premium
        // locations.
        val splash = shadowOf(map).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, splash.component!!.className)
        val reloaded = Robolectric.buildActivity(SplashScreenActivity::class.java, splash).setup().get()
        assertEquals(2, premiumLocations().size)

        val premiumMap = Robolectric.buildActivity(MapboxMapActivity::class.java, shadowOf(reloaded).nextStartedActivity).setup().get()
        // A confirmed long press on the title logs out and restarts the splash again, which leaves
        // the premium list empty.
        premiumMap.userPanel.titleView.performLongClick()
        confirmLatestDialog()
        val freeSplash = shadowOf(premiumMap).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, freeSplash.component!!.className)
        Robolectric.buildActivity(SplashScreenActivity::class.java, freeSplash).setup()
        assertTrue(premiumLocations().isEmpty())

        loginAs("patron@example.com", "secret2") // no map screen to restart
        assertEquals(2, appStore().state.userState.user!!.id)
    }

    private fun premiumLocations() = appStore().state.mapState.mapCategories.getValue(1).single { it.isPro }.locations

    @Test
    fun loginErrorsShowTheirMessages() {
        val panel = launchMap().userPanel
        // A wrong password and a 403 give the same message, a 500 shows its code, and a network
        // failure shows the generic message.
        panel.login("traveller@example.com", "wrong")
        assertEquals("Incorrect login details", ShadowToast.getTextOfLatestToast())
        server.failWith(403)
        panel.login("traveller@example.com", "secret1")
        assertEquals("Incorrect login details", ShadowToast.getTextOfLatestToast())
        server.failWith(500)
        panel.login("traveller@example.com", "secret1")
        assertEquals("Couldn't log in: 500", ShadowToast.getTextOfLatestToast())
        server.failWith(0)
        // failWith(0) comes first, so this failure comes only from the closed port.
        offline { panel.login("traveller@example.com", "secret1") }
        assertEquals("Couldn't log in :(", ShadowToast.getTextOfLatestToast())

        // None of the failures leaves a user or a saved token behind.
        assertNull(appStore().state.userState.user)
        assertFalse(AppPreferences.getInstance().hasAuthToken())
        assertEquals(View.VISIBLE, panel.loggedOutView.visibility)
    }

    @Test
    fun togglesDimAndLongPressUnfindsTheSelectedMapsLocations() {
        val panel = launchMap().userPanel
        panel.login("traveller@example.com", "secret1")
        // Each toggle flips its store flag and dims its button to 0.3, and a second press restores
        // full alpha.
        panel.showNotesButton.performClick()
        panel.toggleFoundLocationsButton.performClick()
        assertFalse(appStore().state.mapState.isShowingNotes)
        assertFalse(appStore().state.mapState.isShowingFoundLocations)
        assertEquals(0.3f, panel.showNotesButton.alpha)
        assertEquals(0.3f, panel.toggleFoundLocationsButton.alpha)
        panel.showNotesButton.performClick()
        assertEquals(1f, panel.showNotesButton.alpha)

        // A confirmed long press clears the found set of the selected map, map 1, and the count
        // drops to 0.
        panel.toggleFoundLocationsButton.performLongClick()
        confirmLatestDialog()
        assertEquals(setOf<Int>(), appStore().state.userState.foundLocations.getValue(1))
        assertEquals("Found (0)", panel.toggleFoundLocationsButton.text.toString())
    }

    @Test
    fun siteButtonsOpenTheSiteAndTitleLongPressLogsOut() {
        val map = launchMap()
        val panel = map.userPanel
        // The two site buttons open the site's root and its maps page.
        panel.visitWebsiteButton.performClick()
        assertEquals("https://maps.example", shadowOf(map).nextStartedActivity.dataString)
        panel.moreMapsButton.performClick()
        assertEquals("https://maps.example/maps", shadowOf(map).nextStartedActivity.dataString)

        panel.login("traveller@example.com", "secret1")
        // A confirmed long press on the title logs out, clearing the saved token, the backend's
        // user and the store's user.
        panel.titleView.performLongClick()
        confirmLatestDialog()
        assertFalse(AppPreferences.getInstance().hasAuthToken())
        assertFalse(BackendApi.getInstance().hasUser())
        assertNull(appStore().state.userState.user)
        assertEquals(View.VISIBLE, panel.loggedOutView.visibility)
    }

    @Test
    fun registrationShowsTheServersErrorThenStartsTheSession() {
        val panel = launchMap().userPanel
        panel.registerButton.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val view = shadowOf(dialog).view as RegistrationView
        view.usernameInput.setText("newbie")
        view.emailInput.setText("traveller@example.com")
        view.passwordInput.setText("secret3")
        // A taken email brings back the server's message, shown inside the dialog, which stays
        // open.
        view.registerButton.performClick()
        assertEquals("The email has already been taken.", view.errorView.text.toString())
        assertEquals(View.VISIBLE, view.errorView.visibility)
        assertTrue(dialog.isShowing)

        view.emailInput.setText("newbie@example.com")
        // A new email succeeds: the request includes platform=android_app, the new user is stored
        // with a token and the dialog closes.
        view.registerButton.performClick()
        assertTrue(server.lastRequest("/api/v1/register").body.contains("platform=android_app"))
        assertEquals("newbie", appStore().state.userState.user!!.username)
        assertTrue(AppPreferences.getInstance().hasAuthToken())
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, panel.loggedInView.visibility)
    }

    @Test
    fun savedTokenIsAwaitedBeforeTheMapOpens() {
        // Setting the token before restartBackend lets the backend check it before the map screen
        // opens.
        AppPreferences.getInstance().setAuthToken("patron-token")
        restartBackend()
        val panel = launchMap().userPanel

        // The map opens with the token's user 2 and the premium locations already loaded.
        assertEquals(2, BackendApi.getInstance().user!!.id)
        assertEquals(2, appStore().state.mapState.mapCategories.getValue(1).single { it.isPro }.locations.size)
        assertEquals(View.VISIBLE, panel.proTitleView.visibility)
    }

    @Test
    fun refusedTokenIsForgottenAndTheMapOpensWithoutUser() {
        // A token the server refuses is removed, and the panel shows the logged-out view.
        AppPreferences.getInstance().setAuthToken("stale-token")
        restartBackend()
        val panel = launchMap().userPanel

        assertFalse(BackendApi.getInstance().hasUser())
        assertFalse(AppPreferences.getInstance().hasAuthToken())
        assertEquals(View.VISIBLE, panel.loggedOutView.visibility)
    }
}
