/*
 * Companion extension that returns a new generated Moshi adapter for Location, built from the
 * given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.LocationJsonAdapter

fun Location.Companion.locationAdapter(moshi: Moshi): JsonAdapter<Location> =
    LocationJsonAdapter(moshi)
