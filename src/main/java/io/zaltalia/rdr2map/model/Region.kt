/*
 * Holds a map region decoded by a Moshi-generated adapter and works out its map bounds and center
 * lazily. The center comes from the explicit coordinates when both are present, else from the
 * polygon's bounding box, which fills the bounds cache too.
 */
package io.zaltalia.rdr2map.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import feature.Feature

@JsonClass(generateAdapter = true)
data class Region(
    @Json(name = "id") val id: Int,
    @Json(name = "parent_region_id") val parentRegionId: Int?,
    @Json(name = "title") val title: String,
    @Json(name = "polygon") val polygon: LocationPolygon?,
    @Json(name = "center_x") val centerX: Double?,
    @Json(name = "center_y") val centerY: Double?,
    @Json(name = "features") val features: List<Feature>?
) {
    /**
     * Declared outside the constructor, so these caches are left out of the data class equals,
     * hashCode and copy.
     */
    @Transient var cachedLatLngBounds: LatLngBounds? = null
    @Transient var cachedCenterLatLng: LatLng? = null

    // Bounds of the polygon, built once and cached
    fun computeBounds(): LatLngBounds? {
        // Only non-null results are cached, so without a polygon each call returns null again.
        if (cachedLatLngBounds != null) return cachedLatLngBounds

        if (polygon != null) {
            val boundsBuilder = LatLngBounds.Builder()
            for (latLng in polygon.latLngs()) {
                boundsBuilder.include(latLng)
            }
            cachedLatLngBounds = boundsBuilder.build()
        }

        return cachedLatLngBounds
    }

    // Explicit center if given, else the center of the polygon bounds; cached
    fun computeCenterLatLng(): LatLng? {
        if (cachedCenterLatLng != null) return cachedCenterLatLng

        if (centerX != null && centerY != null) {
            // X is taken as longitude and Y as latitude, because LatLng expects latitude first.
            cachedCenterLatLng = LatLng(centerY, centerX)
        } else if (polygon != null) {
            val bounds = computeBounds()
            cachedCenterLatLng = bounds?.center
        }

        return cachedCenterLatLng
    }
}
