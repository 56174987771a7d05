package io.zaltalia.rdr2map.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.zaltalia.rdr2map.model.LocationPolygon

/**
 * Polygons drawn over the map, keyed by name.
 */
@JsonClass(generateAdapter = true)
data class PolygonData(
        @Json(name = "polygons") val polygons: Map<String, LocationPolygon>)
