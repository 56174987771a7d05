/*
 * A latitude and longitude pair read from JSON.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatLngJson(
        @Json(name = "latitude") val latitude: Double,
        @Json(name = "longitude") val longitude: Double)
