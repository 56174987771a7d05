/*
 * Moshi-readable feature entry: a type string and an optional title.
 */
package feature

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Feature(
        @Json(name = "type") val type: String,
        @Json(name = "title") val title: String?)
