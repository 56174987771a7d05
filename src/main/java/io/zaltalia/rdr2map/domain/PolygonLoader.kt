/*
 * Reads the bundled polygons.json asset when the returned Single is subscribed to, and parses it
 * with the shared Moshi adapter into PolygonData.
 */
package io.zaltalia.rdr2map.domain

import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.utils.MoshiProvider
import io.reactivex.Single
import okio.buffer
import okio.source
import timber.log.Timber

class PolygonLoader {
  fun loadPolygons(): Single<PolygonData> {
    return Single.fromCallable {
      // Any throwable, including a missing asset or the !! on a null parse result, yields an empty
      // PolygonData instead of an error.
      try {
        val polygons = App.get().assets.open("polygons.json")
        polygons.source().buffer().use { polygonsJson ->
          MoshiProvider.moshi.adapter(PolygonData::class.java).fromJson(polygonsJson)!!
        }
      } catch (t : Throwable) {
        Timber.i("No polygons found for map")
        PolygonData(mapOf())
      }
    }
  }
}
