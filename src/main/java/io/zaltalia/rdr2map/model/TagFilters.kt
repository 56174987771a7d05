/*
 * Filter data decoded by Moshi: an integer-to-integer cycles map and a valid-for-today flag.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagFilters(
        @Json(name = "cycles") val cycles: Map<Int, Int>,
        @Json(name = "valid_for_today") val validForToday: Boolean
)
