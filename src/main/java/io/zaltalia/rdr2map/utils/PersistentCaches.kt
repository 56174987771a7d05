package io.zaltalia.rdr2map.utils

import android.content.Context
import app.json.adapters.MapEntry
import io.zaltalia.rdr2map.App

/** Keeps the cache in SharedPreferences, one file per map entry, so it survives a restart. */
class PersistentCaches(mapEntry: MapEntry) : Caches(mapEntry) {
    private val prefs = App.get().getSharedPreferences("caches_${mapEntry.slug}", Context.MODE_PRIVATE)

    override fun read(key: String): Set<String> = prefs.getStringSet(key, null)?.toSet() ?: setOf()

    override fun write(key: String, values: Set<String>) {
        prefs.edit().putStringSet(key, values.toSet()).apply()
    }
}
