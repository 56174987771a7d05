/*
 * Moshi-generated JSON model of one game: id, title, maps, domain, plus remote configuration read
 * from the "config" key.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameData(
        @Json(name = "id") val id: Int,
        @Json(name = "title") val title: String,
        @Json(name = "maps") val maps: List<MapData>,
        @Json(name = "domain") val domain: String,
        @Json(name = "config") val remoteGameConfig: RemoteGameConfig)
