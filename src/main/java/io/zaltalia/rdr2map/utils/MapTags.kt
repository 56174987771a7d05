/*
 * Stores identifying data in the tags of map circles, markers and polygons, and reads it back.
 * Locations are tagged by integer id and looked up in the location entities of the current app
 * store state, so each getter reads whatever that state holds when it is called. Notes and regions
 * are stored as the objects themselves.
 */
package io.zaltalia.rdr2map.utils

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.Region

fun Circle.getLocation(): Location =
    appStore().state.mapState.locationEntities[tag as Int]

fun Marker.getLocation(): Location =
    appStore().state.mapState.locationEntities[tag as Int]

/**
 * Only valid on markers tagged through setMarkerNote.
 */
fun Marker.getNote(): Note = tag as Note

/**
 * Fails with a cast exception unless the tag was set through setMarkerRegion.
 */
fun Marker.getRegion(): Region = tag as Region

fun Polygon.getLocation(): Location =
    appStore().state.mapState.locationEntities[tag as Int]

fun Circle.setCircleLocation(id: Int) { this.tag = id }

fun Marker.setMarkerLocation(id: Int) { this.tag = id }

fun Marker.setMarkerNote(note: Note) { this.tag = note }

fun Marker.setMarkerRegion(region: Region) { this.tag = region }

fun Polygon.setPolygonLocation(id: Int) { this.tag = id }
