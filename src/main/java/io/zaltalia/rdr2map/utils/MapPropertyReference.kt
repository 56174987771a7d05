/*
 * Builds a mutable property reference to MapboxMapManager.map by hand. Its owner, name and JVM
 * getter signature describe that property, and get and set read and write it on the receiver given
 * to the constructor.
 */
package io.zaltalia.rdr2map.utils

import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class MapPropertyReference(receiver: MapboxMapManager) : MutablePropertyReference0(
    receiver
) {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MapboxMapManager::class.java)
    override val name: String
        get() = "map"
    override fun getSignature(): String =
        "getMap()Lcom/mapbox/mapboxsdk/maps/MapboxMap;"

    override fun get(): Any? {
        return (receiver as MapboxMapManager).map
    }

    /**
     * A null value fails the non-null assertion before it is assigned.
     */
    override fun set(value: Any?) {
        (receiver as MapboxMapManager).map = (value as MapboxMap?)!!
    }
}
