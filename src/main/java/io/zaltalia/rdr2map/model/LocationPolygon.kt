/*
 * A polygon as an ordered list of map points read from "coordinates".
 */
package io.zaltalia.rdr2map.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationPolygon(
        @Json(name = "coordinates") val coordinates: List<LatLng>) {

    fun latLngs(): List<LatLng> = coordinates
}
