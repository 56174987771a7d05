package io.zaltalia.rdr2map.ui.info

import android.content.Intent
import android.net.Uri
import android.os.Looper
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
import testsupport.AppTestCase

class InfoPanelTest : AppTestCase() {

    private fun MapboxMapActivity.open(locationId: Int) =
        openLocation(appStore().state.mapState.locationEntities[locationId])

    private fun MapboxMapActivity.mapLocationIds() =
        mapManager.map.style!!.getSourceAs<GeoJsonSource>("locations-data")!!.featureCollection
            .features()!!.mapNotNull { it.getNumberProperty("locationId")?.toInt() }

    @Test
    fun locationShowsItsDetailsTogglesFoundAndSharesALinkBackToIt() {
        val activity = launchMap()
        val panel = activity.infoPanel
        activity.userPanel.toggleFoundLocationsButton.performClick() // found locations leave the map
        activity.open(10001)

        assertEquals(PanelState.EXPANDED, activity.slidingPanel.panelState)
        assertNotNull(panel.iconView.drawable)
        assertEquals("Iron Vein near Windsward", panel.titleView.text.toString())
        assertEquals("Iron Ore", panel.categoryView.text.toString())
        assertEquals("Three iron veins on the ridge above the road.", panel.descriptionView.text.toString())
        assertEquals(View.GONE, panel.editButton.visibility)
        assertFalse(panel.foundView.isChecked)
        assertTrue(10001 in activity.mapLocationIds())

        panel.foundView.performClick()
        assertTrue(StoreSelectors.isLocationVisible(appStore().state, 10001))
        assertFalse(10001 in activity.mapLocationIds())
        assertEquals("Found (1)", activity.userPanel.toggleFoundLocationsButton.text.toString())
        panel.foundView.performClick()
        assertFalse(StoreSelectors.isLocationVisible(appStore().state, 10001))
        assertTrue(10001 in activity.mapLocationIds())

        panel.shareButton.performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(LocationDeepLink(10001), DeepLinkResolver().resolve(link))
    }

    @Test
    fun noteShowsTheEditChipWhichOpensTheEditDialog() {
        val activity = launchMap()
        loginAs("traveller@example.com", "secret1", activity)
        activity.openNote(appStore().state.userState.notes.single())
        val panel = activity.infoPanel

        assertEquals("Good ore spot", panel.titleView.text.toString())
        assertEquals("Come back after the reset.", panel.descriptionView.text.toString())
        assertEquals(View.GONE, panel.foundView.visibility)
        assertEquals(View.VISIBLE, panel.editButton.visibility)
        panel.editButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(AddNoteFragment.TAG) is EditNoteFragment)
    }

    @Test
    fun imagesFillThePagerAndAVideoItemPlaysInThePlayer() {
        val activity = launchMap()
        val gallery = activity.infoPanel.mediaGallery
        activity.open(10001)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, gallery.visibility)
        val image = gallery.viewPager.getChildAt(0) as MediaGalleryItemView
        assertEquals(1, gallery.viewPager.childCount)
        assertEquals("The ridge", image.imageView.contentDescription)
        assertEquals(View.GONE, image.playButton.visibility)
        assertEquals(1, gallery.viewPagerIndicator.childCount.coerceAtMost(1)) // dots drawn

        activity.open(10002) // no media
        assertEquals(View.GONE, gallery.visibility)

        activity.open(10007)
        shadowOf(Looper.getMainLooper()).idle()
        val video = gallery.viewPager.getChildAt(0) as MediaGalleryItemView
        assertEquals(View.VISIBLE, video.playButton.visibility)
        video.playButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val player = activity.supportFragmentManager.findFragmentByTag(YouTubePlayerFragment.TAG) as YouTubePlayerFragment
        assertEquals("aB3dE5gH7jK", player.requireArguments().getString("ARG_VIDEO_ID"))
        assertNotNull(player.youTubePlayerView)
    }
}
