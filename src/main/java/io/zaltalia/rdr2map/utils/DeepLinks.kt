/*
 * Deep link kinds as DeepLink subclasses: ids for maps and locations, plus two wrappers that hold
 * a Uri as its text.
 */
package io.zaltalia.rdr2map.utils

import android.net.Uri

data class MapDeepLink(val mapId: Int) : DeepLink()

data class LocationDeepLink(val locationId: Int) : DeepLink()

data class OtherMapLocationDeepLink(val locationId: Int, val mapId: Int) : DeepLink()

/** Uri is not Serializable, so the link keeps its text. */
data class NwdbLink(private val link: String) : DeepLink() {
    constructor(uri: Uri) : this(uri.toString())

    /**
     * Parsed from the text again on every read, so each read gives a new Uri.
     */
    val uri: Uri get() = Uri.parse(link)
}

data class UnknownDeepLink(private val link: String) : DeepLink() {
    constructor(uri: Uri) : this(uri.toString())

    val uri: Uri get() = Uri.parse(link)
}
