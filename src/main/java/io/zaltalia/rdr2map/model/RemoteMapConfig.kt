/*
 * Per-map zoom settings from the server; either value may be missing.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMapConfig(
        @Json(name = "initial_zoom") val initialZoom: Double?,
        @Json(name = "max_zoom") val maxZoom: Double?)
