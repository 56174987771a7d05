/*
 * Turns an incoming URI into a DeepLink by matching its string against the game's base URL and the
 * map entries in the current app store state. Game URLs give a map link, or a location link when a
 * locationIds query is present; other URLs give NWDB or unknown links. Any exception is logged and
 * yields null.
 */
package io.zaltalia.rdr2map.utils

import android.net.Uri
import app.config.AppConfig
import io.zaltalia.rdr2map.data.store.MapSelectors
import io.zaltalia.rdr2map.data.store.appStore
import timber.log.Timber

class DeepLinkResolver {
    fun resolve(uri: Uri): DeepLink? {
        return try {
            val link: DeepLink
            val path = uri.toString()
            val state = appStore().state
            if (path.startsWith(AppConfig.gameConfig.baseUrl)) {
                val selectedMap = MapSelectors.findSelectedMap(state)
                // The selected map is checked first, so it wins over other entries whose URL also
                // prefixes the path.
                val map = if (!path.startsWith(selectedMap.url)) {
                    state.mapEntries.firstOrNull { path.startsWith(it.url) }
                } else {
                    selectedMap
                }

                if (map == null) {
                    Timber.w("Couldn't find map for deep link: " + path)
                    return null
                }

                val locationIdsString = uri.getQueryParameter("locationIds")
                if (locationIdsString != null) {
                    // Only the first id is used, e.g. locationIds=12,40 links to location 12; a
                    // non-numeric id throws and ends in null.
                    val locationIds = locationIdsString.split(",").map { it.toInt() }
                    link = locationIds.firstOrNull()?.let {
                        if (selectedMap === map) LocationDeepLink(it)
                        else OtherMapLocationDeepLink(it, map.id)
                    } ?: return null
                } else {
                    link = MapDeepLink(map.id)
                }
            } else if (path.startsWith("https://nwdb")) {
                link = NwdbLink(uri)
            } else {
                link = UnknownDeepLink(uri)
            }

            link
        } catch (t: Throwable) {
            Timber.e(t)
            null
        }
    }
}
