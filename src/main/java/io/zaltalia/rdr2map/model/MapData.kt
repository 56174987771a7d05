/*
 * Holds one map's data as decoded from JSON by Moshi, with @Json names binding keys such as
 * work_in_progress to Kotlin properties.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects a missing or null value for non-null fields such as config or
 * slug, but decodes the nullable ones to null.
 */
@JsonClass(generateAdapter = true)
data class MapData(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String,
    @Json(name = "groups") val groups: List<CategoryGroup>,
    @Json(name = "available") val available: Boolean?,
    @Json(name = "enabled") val enabled: Boolean?,
    @Json(name = "work_in_progress") val workInProgress: Boolean?,
    @Json(name = "config") val config: RemoteMapConfig,
    @Json(name = "regions") val regions: List<Region>?,
    @Json(name = "map_style") val mapStyle: MapStyleConfig?,
    @Json(name = "slug") val slug: String
)
