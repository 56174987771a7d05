package io.zaltalia.rdr2map.utils

import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import io.zaltalia.rdr2map.data.store.CategorySelectors
import io.zaltalia.rdr2map.data.store.StoreSelectors
import io.zaltalia.rdr2map.data.store.appStore

/**
 * Shows the selected map on a Mapbox map: the style MapStyles builds for it and, in its
 * "locations-data" source, the locations the state lets through, the user's notes when notes are
 * shown and the regions' shapes when zones are shown.
 */
class MapboxMapManager {

    lateinit var map: MapboxMap

    /** Whether the regions' shapes are drawn. */
    var showZones = false

    // The map whose style is loaded
    private var styledMapId: Int? = null

    fun isReady() = this::map.isInitialized

    /** Draws the selected map again; a newly selected map gets its style first. */
    fun refresh() {
        if (!isReady()) return

        val mapId = appStore().state.mapState.selectedMap
        val style = map.style
        if (style != null && mapId == styledMapId) {
            fillSource(style)
        } else {
            styledMapId = mapId
            val styleConfig = MapStyles.getInstance().styleTemplates.getValue(mapId)
            map.setStyle(MapStyles.buildStyle(styleConfig)) { fillSource(it) }
        }
    }

    fun moveCamera(target: LatLng) {
        val camera = map.cameraPosition
        map.cameraPosition = CameraPosition(
            com.mapbox.mapboxsdk.geometry.LatLng(target.latitude, target.longitude),
            camera.zoom, camera.tilt, camera.bearing
        )
    }

    val center: LatLng
        get() = map.cameraPosition.target.let { LatLng(it.latitude, it.longitude) }

    private fun fillSource(style: Style) {
        val state = appStore().state
        val mapState = state.mapState
        val foundIds = StoreSelectors.getFoundLocationIds(state)

        val features = mutableListOf<Feature>()

        if (mapState.isShowingNotes) {
            StoreSelectors.getCurrentUserNotes(state)
                .filter { it.mapId == mapState.selectedMap }
                .mapTo(features) { LocationFeatureStore.toFeature(it) }
        }

        if (showZones) {
            mapState.mapRegions[mapState.selectedMap].orEmpty().forEach { region ->
                val points = region.polygon?.latLngs()?.map { Point.fromLngLat(it.longitude, it.latitude) }
                    ?: return@forEach
                val feature = Feature.fromGeometry(Polygon.fromLngLats(listOf(points + points.first())))
                feature.addNumberProperty("region_id", region.id)
                features.add(feature)
            }
        }

        // Hidden categories, excluded locations and, unless they are shown, found locations are
        // left out.
        LocationFeatureStore.getInstance().updateSource(mapState.selectedMap, style, {
            val locationId = it.getNumberProperty("locationId").toInt()
            CategorySelectors.findCategory(state, it.getNumberProperty("category_id").toInt())!!.isVisible() &&
                locationId !in mapState.excludedLocations &&
                (mapState.isShowingFoundLocations || locationId !in foundIds)
        }, features)
    }
}
