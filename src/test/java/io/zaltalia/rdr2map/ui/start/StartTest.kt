/*
 * Covers SplashScreenActivity's start-up: loading game data into the app store and Caches,
 * deciding whether premium locations are kept, showing errors and retrying, and the headers its
 * requests carry. Whether premium locations arrive depends on the session set up before
 * launchSplash. That session comes either from a login call or from a saved token read after
 * restartBackend.
 */
package io.zaltalia.rdr2map.ui.start

import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.MapboxMapActivity
import io.zaltalia.rdr2map.utils.AppPreferences
import io.zaltalia.rdr2map.utils.Caches
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestCase

class StartTest : AppTestCase() {

    @Test
    fun splashSavesEnabledMapsWithoutPremiumLocationsAndOpensTheMap() {
        val splash = launchSplash().get()

        val state = appStore().state
        // Only maps 1 and 2 are saved, and map 1 is selected.
        assertEquals(listOf(1, 2), state.mapEntries.map { it.id })
        assertEquals(1, state.mapState.selectedMap)
        // Without a premium session, map 1's single pro category is kept but holds no locations.
        assertTrue(state.mapState.mapCategories.getValue(1).single { it.isPro }.locations.isEmpty())
        assertTrue(Caches.cache.isCached)
        assertEquals(MapboxMapActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun premiumUserKeepsPremiumLocations() {
        BackendApi.getInstance().login("patron@example.com", "secret2").blockingGet()
        launchSplash()

        assertEquals(2, appStore().state.mapState.mapCategories.getValue(1).single { it.isPro }.locations.size)
    }

    @Test
    fun serverErrorShowsTheErrorAndATapRetriesWithTheSavedLogin() {
        // The saved token is read when the backend restarts, so it must be set before
        // restartBackend.
        AppPreferences.getInstance().setAuthToken("patron-token")
        restartBackend()
        server.failWith(500)
        val splash = launchSplash().get()
        // A server error shows the generic message, and the map screen isn't started.
        assertEquals(splash.getString(R.string.error_splash_unknown), splash.errorView.text.toString())
        assertNull(shadowOf(splash).nextStartedActivity)

        server.failWith(0)
        // After failWith(0), a tap on the error retries. The saved login then gives user 2 and the
        // premium locations.
        splash.errorView.performClick()
        assertEquals(MapboxMapActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(2, appStore().state.userState.user!!.id)
        assertEquals(2, appStore().state.mapState.mapCategories.getValue(1).single { it.isPro }.locations.size)
    }

    @Test
    fun gameWithoutMapsShowsTheNoMapsError() {
        // When the server hides its maps, the no-maps message is shown.
        server.hideMaps(true)
        val splash = launchSplash().get()

        assertEquals(splash.getString(R.string.error_splash_no_maps), splash.errorView.text.toString())
    }

    @Test
    fun requestsCarryAppHeadersTokenAndMapOnlyWhenThere() {
        launchSplash()
        val game = server.lastRequest("/api/v1/game/full")
        // Without a user or a selected map, the game request carries only the app headers.
        assertEquals("80", game.header("X-Game-ID"))
        assertEquals("android", game.header("X-App-Platform"))
        assertNull(game.header("Authorization"))
        assertNull(game.header("X-Map-ID"))

        loginAs("traveller@example.com", "secret1")
        // After login, sync carries the bearer token and the selected map's id.
        BackendApi.getInstance().sync()
        val sync = server.lastRequest("/api/v1/user/locations")
        assertTrue(sync.header("Authorization").startsWith("Bearer "))
        assertEquals("1", sync.header("X-Map-ID"))
    }
}
