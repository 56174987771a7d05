package io.zaltalia.rdr2map.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.activity.BaseActivity
import butterknife.ButterKnife
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quinny898.library.persistentsearch.SearchResult
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import io.reactivex.rxkotlin.addTo
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.data.store.MapActions
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.ui.fragment.AddNoteFragment
import io.zaltalia.rdr2map.ui.view.InfoPanel
import io.zaltalia.rdr2map.ui.view.NavigationView
import io.zaltalia.rdr2map.ui.view.SearchBox
import io.zaltalia.rdr2map.ui.view.UserPanelView
import io.zaltalia.rdr2map.utils.DeepLinkResolver
import io.zaltalia.rdr2map.utils.EmptySearchListener
import io.zaltalia.rdr2map.utils.LocationDeepLink
import io.zaltalia.rdr2map.utils.MapDeepLink
import io.zaltalia.rdr2map.utils.NwdbLink
import io.zaltalia.rdr2map.utils.OtherMapLocationDeepLink
import io.zaltalia.rdr2map.utils.UnknownDeepLink
import redux.asObservable

/**
 * The map screen around a map view that a subclass supplies: search box, navigation drawer (start),
 * user panel (end), info panel sliding up from the bottom, and the button that saves a new note at
 * the map's centre. Every change of the store redraws the map.
 */
abstract class MapActivity : BaseActivity() {
    lateinit var drawerLayout: DrawerLayout
    lateinit var searchBox: SearchBox
    lateinit var navigationView: NavigationView
    lateinit var userPanel: UserPanelView
    lateinit var slidingPanel: SlidingUpPanelLayout
    lateinit var infoPanel: InfoPanel
    lateinit var adViewContainer: FrameLayout
    lateinit var layersButton: FloatingActionButton
    lateinit var saveButton: ExtendedFloatingActionButton

    /** The point at the centre of the map view. */
    abstract val mapCenter: LatLng

    /** Draws the selected map's locations and notes again. */
    abstract fun refreshMarkers()

    abstract fun moveCamera(target: LatLng)

    abstract fun showZones(show: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        ButterKnife.bind(this)

        searchBox.setSearchListener(object : EmptySearchListener() {
            override fun onResultSelected(result: SearchResult) {
                openLocation(result.tag as Location)
            }
        })

        layersButton.setOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }

        // The note goes where the map's centre is when the save button is tapped.
        userPanel.setAddNoteClickListener(View.OnClickListener {
            drawerLayout.closeDrawers()
            saveButton.visibility = View.VISIBLE
        })
        saveButton.setOnClickListener {
            AddNoteFragment.newInstance(mapCenter).show(supportFragmentManager, AddNoteFragment.TAG)
        }

        appStore().asObservable()
            .subscribe { refreshMarkers() }
            .addTo(subscription)
    }

    /** Shows a location; one of another map selects that map first. */
    fun openLocation(location: Location) {
        if (location.mapId != appStore().state.mapState.selectedMap) {
            appStore().dispatch(MapActions.SelectMap(location.mapId))
        }
        moveCamera(LatLng(location.latitude, location.longitude))
        infoPanel.showLocation(location)
        slidingPanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    fun openNote(note: Note) {
        infoPanel.showNote(note)
        slidingPanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /** The note dialog's cancel, edit and delete end here: the dialog closes, the save button hides. */
    fun onAddNoteDismissed(note: Note?) {
        AddNoteFragment.dismissDialog(supportFragmentManager)
        saveButton.visibility = View.GONE
    }

    /** Acts on a link the screen was opened with; links outside the maps open in the browser. */
    fun openDeepLink(uri: Uri) {
        val locations = appStore().state.mapState.locationEntities
        when (val link = DeepLinkResolver().resolve(uri)) {
            is LocationDeepLink -> locations[link.locationId]?.let { openLocation(it) }
            is OtherMapLocationDeepLink -> locations[link.locationId]?.let { openLocation(it) }
            is MapDeepLink -> appStore().dispatch(MapActions.SelectMap(link.mapId))
            is NwdbLink -> startActivity(Intent(Intent.ACTION_VIEW, link.uri))
            is UnknownDeepLink -> startActivity(Intent(Intent.ACTION_VIEW, link.uri))
            null -> Unit
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription.dispose()
    }
}
