/*
 * Request body that sends the found location ids as "locations".
 */
package io.zaltalia.rdr2map.backend.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateFoundLocationsBody(
        @Json(name = "locations") val locations: List<Int>)
