/*
 * Companion extension that returns a new generated Moshi adapter for MediaItem, built from the
 * given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.zaltalia.rdr2map.model.MediaItem
import io.zaltalia.rdr2map.model.MediaItemJsonAdapter

fun MediaItem.Companion.mediaItemAdapter(moshi: Moshi): JsonAdapter<MediaItem> =
    MediaItemJsonAdapter(moshi)
