/*
 * Search response: the locations that matched.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResult(
        @Json(name = "locations") val locations: List<Location>)
