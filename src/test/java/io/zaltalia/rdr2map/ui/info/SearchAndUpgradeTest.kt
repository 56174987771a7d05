/*
 * Drives the map screen's search box and the upgrade screen through their views, then checks the
 * test server's recorded requests, the app store's state and the toasts shown. A search starts
 * either from an IME search action on the query input or from a direct onSearch call. Results are
 * read back from the adapter of resultsView, and a click on a row hides the list and fills the
 * info panel. The upgrade tests reach UpgradeFragment through the drawer button. They set
 * BillingClient.paidPurchaseToken to choose between an unpaid and a paid purchase.
 */
package io.zaltalia.rdr2map.ui.info

import android.view.View
import android.view.inputmethod.EditorInfo
import billing.BillingClient
import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.fragment.UpgradeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestCase

class SearchAndUpgradeTest : AppTestCase() {

    @Test
    fun searchListsTheStubsResultsAndAChosenOneOpensThePanel() {
        val activity = launchMap()
        val box = activity.searchBox
        box.queryInput.setText("iron vein")
        box.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // The space in the query is sent percent-encoded, so the server records exactly
        // query=iron%20vein.
        assertEquals("query=iron%20vein", server.lastRequest("/api/v1/search").query)
        // Rows are read through getItemAtPosition and toString, so the list keeps the adapter's
        // order.
        val results = (0 until box.resultsView.count).map { box.resultsView.getItemAtPosition(it).toString() }
        assertEquals(listOf("Iron Vein near Windsward", "Iron Vein at the Cliffs"), results)

        // Position and id are both 1, so the second result, the one at the Cliffs, is chosen.
        box.resultsView.performItemClick(null, 1, 1)
        assertEquals(View.GONE, box.resultsView.visibility)
        assertEquals("Iron Vein at the Cliffs", activity.infoPanel.titleView.text.toString())
    }

    @Test
    fun resultOfAnotherMapOpensOnItsMapAndIsFoundThere() {
        val activity = launchMap()
        activity.searchBox.onSearch("keeper of the barrows")
        activity.searchBox.resultsView.performItemClick(null, 0, 0)

        // A result on another map switches the selected map to 2 before the panel shows it.
        // Marking it found then files its id under map 2 and leaves map 1 with an empty set rather
        // than no entry.
        assertEquals(2, appStore().state.mapState.selectedMap)
        assertEquals("Bosses", activity.infoPanel.categoryView.text.toString())
        assertNotNull(activity.infoPanel.iconView.drawable)
        activity.infoPanel.foundView.performClick()
        assertEquals(setOf(20002), appStore().state.userState.foundLocations[2])
        assertEquals(setOf<Int>(), appStore().state.userState.foundLocations[1])
    }

    @Test
    fun premiumLocationsAreFoundForPremiumUsersOnly() {
        val box = launchMap().searchBox
        // Each call searches again, so the second call sees the session started by the login in
        // between.
        fun results(): List<String> {
            box.onSearch("marsh")
            return (0 until box.resultsView.count).map { box.resultsView.getItemAtPosition(it).toString() }
        }
        assertEquals(listOf("Nazar's Camp in the Marsh"), results())
        // blockingGet waits for the login to finish, so the next search already runs with the
        // premium session.
        BackendApi.getInstance().login("patron@example.com", "secret2").blockingGet()
        // With premium, the extra result is listed first, ahead of the one free users also get.
        assertEquals(listOf("Ancient Chest in the Marsh", "Nazar's Camp in the Marsh"), results())
    }

    @Test
    fun blankQuerySendsNothing() {
        val box = launchMap().searchBox
        box.queryInput.setText("  ")
        box.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // A query of only spaces counts as blank, so no request is recorded and the result list
        // stays hidden.
        assertNull(server.lastRequest("/api/v1/search"))
        assertEquals(View.GONE, box.resultsView.visibility)
    }

    /**
     * Idling the main looper lets the fragment transaction run before the tag lookup; without it
     * the lookup returns null and the cast fails.
     */
    private fun openUpgrade(): UpgradeFragment {
        val activity = launchMap()
        activity.navigationView.upgradeButton.performClick() // the drawer's button for free users
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag(UpgradeFragment.TAG) as UpgradeFragment
    }

    @Test
    fun unpaidPurchaseUnlocksNothingAndTellsTheUser() {
        val upgrade = openUpgrade()
        // Both text views must hold text before the purchase is tried.
        assertTrue(upgrade.messageView.text.isNotBlank() && upgrade.upgradeNote.text.isNotBlank())
        upgrade.upgradeButton.performClick()

        // With no paid token set, the purchase fails: the app shows a toast and never calls the
        // verify endpoint.
        assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast())
        assertNull(server.lastRequest("/api/v1/verify-purchase"))
    }

    @Test
    fun paidPurchaseIsSentToVerifyAndTheRefusalIsTold() {
        // A set token makes the purchase succeed. finally clears it even if the click throws, so
        // later tests get an unpaid purchase again.
        BillingClient.paidPurchaseToken = "paid-token"
        try {
            openUpgrade().upgradeButton.performClick()
        } finally {
            BillingClient.paidPurchaseToken = null
        }

        // Verification goes to the google-play path, with the product id and the token as a JSON
        // body.
        val body = server.lastRequest("/api/v1/verify-purchase/google-play").body
        assertEquals("{\"sku\":\"io.zaltalia.newworldmap.pro_yearly\",\"purchase_token\":\"paid-token\"}", body)
        // The server refuses with HTTP 402, and the toast starts with that status.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't verify the purchase: HTTP 402"))
    }
}
