package app.json.adapters

import io.zaltalia.rdr2map.model.RemoteMapConfig

interface MapDescriptor {
    val mapTitle: String
}

/** One map of the game as the map picker and the deep links know it; url is its page. */
data class MapEntry(
    val id: Int,
    val slug: String,
    val title: String,
    val available: Boolean?,
    val enabled: Boolean?,
    val url: String,
    val config: RemoteMapConfig
) : MapDescriptor {
    override val mapTitle: String
        get() = title
}
