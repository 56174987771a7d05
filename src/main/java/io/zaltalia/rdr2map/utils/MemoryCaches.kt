package io.zaltalia.rdr2map.utils

import app.json.adapters.MapEntry

/** Keeps the cache in memory only: it is gone when the app stops. */
class MemoryCaches(mapEntry: MapEntry?) : Caches(mapEntry) {
    private val values = mutableMapOf<String, Set<String>>()

    override fun read(key: String): Set<String> = values[key] ?: setOf()

    override fun write(key: String, values: Set<String>) {
        this.values[key] = values.toSet()
    }
}
