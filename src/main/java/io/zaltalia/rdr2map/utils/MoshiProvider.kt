package io.zaltalia.rdr2map.utils

import com.squareup.moshi.Moshi
import io.zaltalia.rdr2map.model.LatLngJsonAdapter

object MoshiProvider {

    /**
     * Builds a new Moshi on every call, with the same adapters.
     */
    fun getMoshi(): Moshi = getMoshiBuilder().build()

    fun getMoshiBuilder(): Moshi.Builder = Moshi.Builder()
        .add(LatLngJsonAdapter())
        .add(d1.c_2())

}
