/*
 * Moshi-readable location feature: a type string and an optional value.
 */
package feature

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationFeature(
        @Json(name = "type") val type: String,
        @Json(name = "value") val value: String?)
