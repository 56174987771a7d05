/*
 * A user's note pinned at a latitude and longitude on one map, in the API's JSON shape. Its color
 * is a hex string without '#'.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Note(
        @Json(name = "id") val id: String,
        @Json(name = "user_id") val userId: Int,
        @Json(name = "map_id") val mapId: Int,
        @Json(name = "title") val title: String,
        @Json(name = "description") val description: String?,
        @Json(name = "color") val color: String?,
        @Json(name = "latitude") val latitude: Double,
        @Json(name = "longitude") val longitude: Double) {

    /**
     * Empty companion on which Note.noteAdapter(moshi) is called to read and write notes as JSON.
     */
    companion object
}
