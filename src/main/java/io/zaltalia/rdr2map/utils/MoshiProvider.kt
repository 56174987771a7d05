/*
 * Supplies Moshi set up with the LatLng adapter ahead of Kotlin reflection.
 */
package io.zaltalia.rdr2map.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.zaltalia.rdr2map.model.LatLngJsonAdapter

object MoshiProvider {

    /**
     * Each read builds a new Moshi.
     */
    val moshi: Moshi get() = getMoshiBuilder().build()

    fun getMoshiBuilder(): Moshi.Builder = Moshi.Builder()
        .add(LatLngJsonAdapter())
        .add(KotlinJsonAdapterFactory())

}
