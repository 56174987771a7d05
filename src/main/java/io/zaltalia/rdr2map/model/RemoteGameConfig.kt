/*
 * Game settings from the server; the site address may be absent.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteGameConfig(
        @Json(name = "site_url") val siteUrl: String?)
