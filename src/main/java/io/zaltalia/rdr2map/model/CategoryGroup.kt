/*
 * One titled group of categories in a map, as read from JSON.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryGroup(
        @Json(name = "id") val id: Int,
        @Json(name = "title") val title: String,
        @Json(name = "categories") val categories: List<Category>)
