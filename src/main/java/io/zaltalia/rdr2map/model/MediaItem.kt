package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An image (url is the picture's address) or a video (type "youtube", url is the video id).
 */
@JsonClass(generateAdapter = true)
data class MediaItem(
        @Json(name = "type") val type: String,
        @Json(name = "url") val url: String,
        @Json(name = "title") val title: String?) {

    val isVideo: Boolean get() = type == TYPE_YOUTUBE

    companion object {
        const val TYPE_YOUTUBE = "youtube"
    }
}
