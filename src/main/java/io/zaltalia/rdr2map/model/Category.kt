/*
 * Moshi-parsed category of map locations; its icon string derives three asset paths, and its
 * mutable visible flag answers the Visible check.
 */
package io.zaltalia.rdr2map.model

import visibility.Visible
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
        @Json(name = "id") val id: Int,
        @Json(name = "group_id") val groupId: Int,
        @Json(name = "title") val title: String,
        @Json(name = "icon") val icon: String,
        @Json(name = "visible") var visible: Boolean,
        @Json(name = "locations") val locations: List<Location>,
        @Json(name = "premium") val isPro: Boolean)
    : Visible {

    val iconAssetFullPath = "file:///android_asset/icons/${icon}.png"
    val markerIconName: String = "marker-${icon}.png"
    val markerIconPath: String = "markers/$markerIconName"

    override fun isVisible() = visible

    companion object {
        const val MADAM_NAZAR_CATEGORY_ID = 654
        const val ICON_DEFAULT_NAME = "marker-default.png"
        /**
         * Uses the same markers/ prefix as markerIconPath.
         */
        const val ICON_DEFAULT_PATH = "markers/$ICON_DEFAULT_NAME"
    }
}
