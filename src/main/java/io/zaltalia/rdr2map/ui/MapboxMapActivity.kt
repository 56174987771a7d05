package io.zaltalia.rdr2map.ui

import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapView
import io.zaltalia.rdr2map.data.store.StoreSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.utils.MapboxMapManager

/**
 * The map screen with a Mapbox map, which MapboxMapManager draws. A link in the starting Intent is
 * acted on once the map is ready. A tap on a location or a note opens it.
 */
class MapboxMapActivity : MapActivity() {
    lateinit var mapViewContainer: FrameLayout

    lateinit var mapView: MapView
    val mapManager = MapboxMapManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mapView = MapView(this)
        mapViewContainer.addView(mapView)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { map ->
            mapManager.map = map
            map.addOnMapClickListener { point ->
                // What lies under the tap opens; a tap on empty map opens nothing.
                val feature = map.queryRenderedFeatures(map.projection.toScreenLocation(point))
                    .firstOrNull { it.hasProperty("locationId") || it.hasProperty("id") }
                feature?.let(::openFeature)
                feature != null
            }
            refreshMarkers()
            intent.data?.let { openDeepLink(it) }
        }
    }

    /** A location's feature has its "locationId", a note's its "id" (LocationFeatureStore). */
    private fun openFeature(feature: Feature) {
        val state = appStore().state
        if (feature.hasProperty("locationId")) {
            openLocation(state.mapState.locationEntities[feature.getNumberProperty("locationId").toInt()])
        } else {
            openNote(StoreSelectors.findNoteById(state, feature.getStringProperty("id")))
        }
    }

    override val mapCenter: LatLng
        get() = mapManager.center

    override fun refreshMarkers() = mapManager.refresh()

    override fun moveCamera(target: LatLng) = mapManager.moveCamera(target)

    override fun showZones(show: Boolean) {
        mapManager.showZones = show
        refreshMarkers()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }
}
