package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * styleTemplate is a whole Mapbox style document; styles.categories names the layer that draws a
 * category on its own, so those categories get no plain marker.
 */
@JsonClass(generateAdapter = true)
data class MapStyleConfig(
        @Json(name = "style_template") val styleTemplate: String,
        @Json(name = "styles") val styles: Styles) {

    @JsonClass(generateAdapter = true)
    data class Styles(
            @Json(name = "categories") val categories: Map<Int, String>)
}
