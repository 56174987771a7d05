/*
 * Moshi adapter pair converting between LatLngJson and Google Maps LatLng by copying latitude and
 * longitude in both directions, so LatLng fields parse.
 */
package io.zaltalia.rdr2map.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LatLngJsonAdapter {
    @FromJson
    fun latLngFromJson(latLngJson: LatLngJson): LatLng {
        return LatLng(latLngJson.latitude, latLngJson.longitude)
    }

    @ToJson
    fun latLngToJson(latLng: LatLng): LatLngJson {
        return LatLngJson(latLng.latitude, latLng.longitude)
    }
}
