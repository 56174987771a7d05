/*
 * Drives MapboxMapActivity end to end: markers, the drawer, the pickers, the upgrade entry and
 * deep links. Marker ids are read from the style's locations-data source, so each check reflects
 * what reached the map and not only what is in the store. Clicks and picker changes post work to
 * the main looper, which is why idle() runs between them and the assertions. Deep links are
 * replayed the way the system delivers them: through SplashScreenActivity first, then through the
 * activity it starts.
 */
package io.zaltalia.rdr2map.ui.maps

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.core.view.GravityCompat
import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import io.zaltalia.rdr2map.data.store.MapActions
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.MapboxMapActivity
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import io.zaltalia.rdr2map.ui.fragment.AddNoteFragment
import io.zaltalia.rdr2map.ui.fragment.UpgradeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestCase

class MapScreenTest : AppTestCase() {

    /**
     * Each !! expects a loaded style and a source that holds a feature collection. If either is
     * missing, the test fails with a NullPointerException.
     */
    private fun MapboxMapActivity.features(): List<Feature> =
        mapManager.map.style!!.getSourceAs<GeoJsonSource>("locations-data")!!.featureCollection!!.features()!!

    /**
     * Ids come back in source order, and the list assertions below depend on that order.
     */
    private fun MapboxMapActivity.ids() = features().map { it.id() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A link opened as the system would: the app's splash loads the data, then the map screen acts on it. */
    private fun launchMapWith(link: String): MapboxMapActivity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // setup() runs the splash through create, start and resume. The intent it then starts is
        // the one handed to the map screen.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, view).setup().get()
        return Robolectric.buildActivity(MapboxMapActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun mapShowsSelectedMapWithItsLocationsAndTheUsersNotes() {
        val activity = launchMap()
        // The style JSON names the selected map, which shows that map 1's style is loaded.
        assertTrue(activity.mapManager.map.style!!.json.contains("\"name\":\"Aeternum\""))
        // Only ungrouped, unstyled locations are markers; premium ones are empty for free users, and
        // the Nazar camp of the current cycle (10007) is filtered out.
        assertEquals(listOf("10001", "10002", "10006", "10008", "10010"), activity.ids())

        // After login, the user's note is added as n-1 after the locations.
        loginAs("traveller@example.com", "secret1", activity)
        assertEquals(listOf("10001", "10002", "10006", "10008", "10010") + "n-1", activity.ids())

        // Hiding notes drops n-1. Marking 10010 found keeps it on the map while found locations
        // are shown.
        appStore().dispatch(MapActions.ToggleNotes)
        appStore().dispatch(StoreActions.ToggleLocation(10010, true))
        assertEquals(listOf("10001", "10002", "10006", "10008", "10010"), activity.ids())
        // Hiding found locations removes 10010 along with 10001 and 10006, which the user had
        // already found, leaving 10002 and 10008.
        appStore().dispatch(MapActions.ToggleFoundLocations)
        assertEquals(listOf("10002", "10008"), activity.ids())
    }

    @Test
    fun layersButtonOpensDrawerAndSaveButtonAddsNoteAtMapCentre() {
        val activity = launchMap()
        loginAs("traveller@example.com", "secret1", activity)
        activity.layersButton.performClick()
        // Nothing draws here, so the drawer's slide is run to its end by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // computeScroll moves the drawer's slide forward, and the following idle runs what it
        // posts, so isDrawerOpen then reads true.
        activity.drawerLayout.computeScroll()
        idle()
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START))

        // Add-note mode shows the save button, and pressing save places the note at the camera's
        // centre.
        activity.userPanel.addNoteButton.performClick()
        assertEquals(View.VISIBLE, activity.saveButton.visibility)
        // LatLng takes latitude first and GeoJSON points take longitude first, so LatLng(-45, 50)
        // ends up as Point(50, -45).
        activity.moveCamera(LatLng(-45.0, 50.0))
        activity.saveButton.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(AddNoteFragment.TAG) as AddNoteFragment
        dialog.titleInput.setText("Camp")
        dialog.saveNote()
        assertEquals(Point.fromLngLat(50.0, -45.0), activity.features().last().geometry())

        // A second save opens the dialog again. Cancelling it leaves add-note mode, which hides
        // the save button and removes the fragment.
        activity.saveButton.performClick()
        idle()
        (activity.supportFragmentManager.findFragmentByTag(AddNoteFragment.TAG) as AddNoteFragment).onCancel()
        idle()
        assertEquals(View.GONE, activity.saveButton.visibility)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(AddNoteFragment.TAG))
    }

    @Test
    fun drawerTogglesCategoriesAndShowsOrHidesAll() {
        val activity = launchMap()
        val nav = activity.navigationView
        // Row 4 is the Settlements checkbox. findViewByPosition only returns rows that have been
        // laid out.
        val row = nav.recyclerView.layoutManager!!.findViewByPosition(4) as CheckBox
        assertEquals("Settlements", row.text)
        // Unticking it hides 10010, the only settlement among the markers.
        row.performClick()
        assertEquals(listOf("10001", "10002", "10006", "10008"), activity.ids())

        // Show all needs an idle before its result reaches the map, while hide all is checked
        // without one.
        nav.showAllButton.performClick()
        idle()
        assertEquals(listOf("10001", "10002", "10006", "10008", "10010"), activity.ids())
        nav.hideAllButton.performClick()
        // Hide all clears the visible flag on every category of map 1, which leaves no markers at
        // all.
        assertTrue(appStore().state.mapState.mapCategories.getValue(1).none { it.visible })
        assertEquals(listOf<String>(), activity.ids())
    }

    @Test
    fun pickersMoveCameraToRegionAndSwitchMapAndZonesShowRegions() {
        val activity = launchMap()
        val nav = activity.navigationView
        // Picker index 2 centres the camera on that region.
        nav.regionSelectorPicker.setSelection(2)
        idle()
        assertEquals(LatLng(-50.0, 46.0), activity.mapCenter)

        nav.zonesButton.performClick()
        // Zones add their regions as polygons, and map 1 draws two of them.
        assertEquals(2, activity.features().count { it.geometry() is Polygon })

        // Index 1 of the map picker is map 2. Selecting it loads that map's style and markers and
        // hides the region selector.
        nav.mapPicker.setSelection(1)
        idle()
        assertEquals(2, appStore().state.mapState.selectedMap)
        assertTrue(activity.mapManager.map.style!!.json.contains("\"name\":\"Dungeons\""))
        assertEquals(listOf("20001", "20002", "20003", "20005", "20006", "20007"), activity.ids())
        assertEquals(View.GONE, nav.regionSelectorView.visibility)
    }

    @Test
    fun upgradeButtonOnlyForUsersWithoutPremium() {
        val activity = launchMap()
        val nav = activity.navigationView
        // Free users see the upgrade entry, and it opens UpgradeFragment. Logging in as the
        // premium user hides it.
        assertEquals(View.VISIBLE, nav.upgradeView.visibility)
        nav.upgradeButton.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(UpgradeFragment.TAG) is UpgradeFragment)

        loginAs("patron@example.com", "secret2", activity)
        assertEquals(View.GONE, nav.upgradeView.visibility)
    }

    @Test
    fun deepLinksOpenLocationsSwitchMapsOrGoToTheBrowser() {
        val siteLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.example/maps/aeternum"))
        // The site's map URLs resolve to the splash screen, so these links start there.
        val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(siteLink, 0)!!
        assertEquals(SplashScreenActivity::class.java.name, handler.activityInfo.name)

        // The first link opens the app with no store.
        val base = server.baseUrl()
        // A location link opens that location's panel expanded and centres the camera on it.
        var activity = launchMapWith("$base/maps/aeternum?locationIds=10010")
        assertEquals("Everfall", activity.infoPanel.titleView.text.toString())
        assertEquals(PanelState.EXPANDED, activity.slidingPanel.panelState)
        assertEquals(LatLng(-46.75, 49.25), activity.mapCenter)

        // A link to a location on map 2 switches the store to map 2.
        activity = launchMapWith("$base/maps/dungeons?locationIds=20006")
        assertEquals(2, appStore().state.mapState.selectedMap)
        assertEquals("Elite Chest in the Crypt", activity.infoPanel.titleView.text.toString())

        // The cache keeps map 2 selected, so the next screen starts there.
        launchMapWith("$base/maps/aeternum")
        // A map link overrides the cached selection and selects map 1 again.
        assertEquals(1, appStore().state.mapState.selectedMap)

        // Links that leave the site are passed on: the map screen starts an ACTION_VIEW intent
        // with the same URL.
        for (link in listOf("https://nwdb.example/items/1", "https://elsewhere.example/x")) {
            val started = shadowOf(launchMapWith(link)).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(link, started.dataString)
        }
    }
}
