/*
 * Checks the location info panel on the map screen. Each test taps map coordinates, then reads the
 * panel's views, the Mapbox locations-data source and the intents the activity starts. Found
 * toggles are traced through the store to the map source and to the user panel's count. Tapping a
 * note swaps the found check for an edit chip. The media gallery is checked with the test server
 * failing and then serving, and a search result opens a video in the player fragment.
 */
package io.zaltalia.rdr2map.ui.info

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import io.zaltalia.rdr2map.data.store.StoreSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.MapboxMapActivity
import io.zaltalia.rdr2map.ui.fragment.AddNoteFragment
import io.zaltalia.rdr2map.ui.fragment.EditNoteFragment
import io.zaltalia.rdr2map.ui.gallery.YouTubePlayerFragment
import io.zaltalia.rdr2map.ui.view.MediaGalleryItemView
import io.zaltalia.rdr2map.utils.DeepLinkResolver
import io.zaltalia.rdr2map.utils.LocationDeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.AppTestCase

class InfoPanelTest : AppTestCase() {

    /**
     * Opens a location by tapping the map at its stored latitude and longitude.
     */
    private fun MapboxMapActivity.open(locationId: Int) =
        appStore().state.mapState.locationEntities[locationId].let { tapMap(it.latitude, it.longitude) }

    /**
     * Ids of the locations the map currently draws; features with no locationId property, region
     * shapes among them, are skipped.
     */
    private fun MapboxMapActivity.mapLocationIds() =
        mapManager.map.style!!.getSourceAs<GeoJsonSource>("locations-data")!!.featureCollection
            .features()!!.mapNotNull { it.getNumberProperty("locationId")?.toInt() }

    @Test
    fun locationShowsItsDetailsTogglesFoundAndSharesALinkBackToIt() {
        val activity = launchMap()
        val panel = activity.infoPanel
        // A tap on an empty spot leaves the panel collapsed and the title empty.
        activity.tapMap(-30.0, 40.0) // empty map
        assertEquals(PanelState.COLLAPSED, activity.slidingPanel.panelState)
        assertEquals("", panel.titleView.text.toString())
        activity.userPanel.toggleFoundLocationsButton.performClick() // found locations leave the map
        activity.open(10010)
        // Nothing draws under Robolectric, so the panel's slide is run to its end by hand.
        repeat(3) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            activity.slidingPanel.computeScroll()
        }

        assertEquals(PanelState.EXPANDED, activity.slidingPanel.panelState)
        assertNotNull(panel.iconView.drawable)
        assertEquals("Everfall", panel.titleView.text.toString())
        assertEquals("Settlements", panel.categoryView.text.toString())
        assertEquals("Settlement at the edge of the forest.", panel.descriptionView.text.toString())
        assertEquals(View.GONE, panel.editButton.visibility)
        assertFalse(panel.foundView.isChecked)
        // The location is not found yet, so it is drawn.
        assertTrue(10010 in activity.mapLocationIds())

        // With found locations hidden, marking it found takes it out of the source at once, and
        // the user panel counts one found.
        panel.foundView.performClick()
        assertTrue(StoreSelectors.isLocationFound(appStore().state, 10010))
        assertFalse(10010 in activity.mapLocationIds())
        assertEquals("Found (1)", activity.userPanel.toggleFoundLocationsButton.text.toString())
        // A second click unmarks it, and it is drawn again.
        panel.foundView.performClick()
        assertFalse(StoreSelectors.isLocationFound(appStore().state, 10010))
        assertTrue(10010 in activity.mapLocationIds())

        panel.shareButton.performClick()
        // Sharing goes through a chooser, and the ACTION_SEND intent is carried in its
        // EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT))
        // The shared text resolves back to a link for the same location.
        assertEquals(LocationDeepLink(10010), DeepLinkResolver().resolve(link))
    }

    @Test
    fun noteShowsTheEditChipWhichOpensTheEditDialog() {
        val activity = launchMap()
        loginAs("traveller@example.com", "secret1", activity)
        // These coordinates belong to a note of the logged-in account.
        activity.tapMap(-41.5, 52.75)
        val panel = activity.infoPanel

        assertEquals("Good ore spot", panel.titleView.text.toString())
        assertEquals("Come back after the reset.", panel.descriptionView.text.toString())
        // Notes have no found state: the check is hidden and the edit chip is shown.
        assertEquals(View.GONE, panel.foundView.visibility)
        assertEquals(View.VISIBLE, panel.editButton.visibility)
        panel.editButton.performClick()
        ShadowLooper.idleMainLooper()
        // The dialog found under AddNoteFragment.TAG is an EditNoteFragment.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(AddNoteFragment.TAG) is EditNoteFragment)
    }

    @Test
    fun imagesShowTheirPictureAndAVideoItemPlaysInThePlayer() {
        val activity = launchMap()
        val gallery = activity.infoPanel.mediaGallery
        // While the server fails, the gallery item gets no bitmap picture.
        server.failWith(500)
        activity.open(10001)
        ShadowLooper.idleMainLooper()
        assertFalse((gallery.viewPager.getChildAt(0) as MediaGalleryItemView).imageView.drawable is BitmapDrawable)

        // Status 0 lets requests through again.
        server.failWith(0)
        activity.open(10001)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, gallery.visibility)
        val image = gallery.viewPager.getChildAt(0) as MediaGalleryItemView
        assertEquals(1, gallery.viewPager.childCount)
        assertEquals("The ridge", image.imageView.contentDescription)
        assertEquals(64, (image.imageView.drawable as BitmapDrawable).bitmap.width) // the stub's picture
        assertEquals(View.GONE, image.playButton.visibility)
        // The page indicator follows the pager's single item.
        assertEquals(1, gallery.viewPagerIndicator.pager!!.count)

        activity.open(10002) // no media
        // A location with no media hides the gallery.
        assertEquals(View.GONE, gallery.visibility)

        activity.searchBox.onSearch("lighthouse") // 10007, which today's Nazar cycle keeps off the map
        // Opens the first result's panel from the search alone, since this location has no feature
        // on the map to tap.
        activity.searchBox.resultsView.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        val video = gallery.viewPager.getChildAt(0) as MediaGalleryItemView
        assertEquals(View.VISIBLE, video.playButton.visibility)
        video.playButton.performClick()
        ShadowLooper.idleMainLooper()
        val player = activity.supportFragmentManager.findFragmentByTag(YouTubePlayerFragment.TAG) as YouTubePlayerFragment
        // The player gets the video id taken from the item's media.
        assertEquals("aB3dE5gH7jK", player.requireArguments().getString("ARG_VIDEO_ID"))
        assertNotNull(player.youTubePlayerView)
    }
}
