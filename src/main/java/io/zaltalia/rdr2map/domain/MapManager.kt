/*
 * Keeps registries of the map objects drawn for locations, notes and regions, keyed by id, so they
 * can be looked up, removed one by one or all cleared together. Each add method first tags the
 * object with its id or model through a utils extension, then stores it; a later add under the
 * same id overwrites the stored entry. Circles and polygons share one shape registry, so a
 * location holds at most one shape. The registries stay filled until clear() or removeNoteMarker()
 * is called.
 */
package io.zaltalia.rdr2map.domain

import android.annotation.SuppressLint
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.Region
import io.zaltalia.rdr2map.utils.setCircleLocation
import io.zaltalia.rdr2map.utils.setMarkerLocation
import io.zaltalia.rdr2map.utils.setMarkerNote
import io.zaltalia.rdr2map.utils.setMarkerRegion
import io.zaltalia.rdr2map.utils.setPolygonLocation
import timber.log.Timber

class MapManager {

    @SuppressLint("UseSparseArrays")
    private val locationMarkers = HashMap<Int, Marker>(1000)
    private val noteMarkers = HashMap<String, Marker>(50)
    // Holds either a Circle or a Polygon per location id
    @SuppressLint("UseSparseArrays")
    private val locationShapes = HashMap<Int, Any>(30)
    private val regionMarkers = HashMap<Int, Marker>(50)

    fun addLocationMarker(marker: Marker, location: Location) {
        marker.setMarkerLocation(location.id)
        locationMarkers[location.id] = marker
    }

    /**
     * Circles and polygons go into the same map, so adding a polygon for an id replaces its circle
     * and vice versa, and the getter for the replaced kind then returns null.
     */
    fun addLocationCircle(circle: Circle, location: Location) {
        circle.setCircleLocation(location.id)
        locationShapes[location.id] = circle
    }

    fun addLocationPolygon(polygon: Polygon, location: Location) {
        polygon.setPolygonLocation(location.id)
        locationShapes[location.id] = polygon
    }

    fun addNoteMarker(marker: Marker, note: Note) {
        marker.setMarkerNote(note)
        noteMarkers[note.id] = marker
    }

    fun addRegionMarker(marker: Marker, region: Region) {
        marker.setMarkerRegion(region)
        regionMarkers[region.id] = marker
    }

    /**
     * Each object is removed from the map before the registries are emptied; emptying them first
     * would drop the only references to those objects.
     */
    fun clear() {
        locationMarkers.forEach { (_, marker) -> marker.remove() }
        noteMarkers.forEach { (_, marker) -> marker.remove() }
        regionMarkers.forEach { (_, marker) -> marker.remove() }
        // Shapes are stored as Any, so each one is cast by type before remove(); anything else is
        // logged, not removed, and still dropped by the clear below.
        locationShapes.forEach { (_, shape) ->
            when (shape) {
                is Polygon -> {
                    shape.remove()
                }
                is Circle -> {
                    shape.remove()
                }
                else -> {
                    Timber.e(IllegalArgumentException("Unknown shape in map manager: $shape"))
                }
            }
        }

        locationMarkers.clear()
        noteMarkers.clear()
        locationShapes.clear()
        regionMarkers.clear()
    }

    /**
     * Returns the HashMap's live values view, so later adds, removals or clear() change what the
     * caller sees; calling removeNoteMarker while iterating it would modify the map underneath.
     */
    fun getNoteMarkers(): Collection<Marker> {
        return noteMarkers.values
    }

    /**
     * Returns null both when the id has no shape and when its shape is a Polygon.
     */
    fun getLocationCircle(id: Int): Circle? {
        return when (val shape = locationShapes[id]) {
            is Circle -> shape
            else -> null
        }
    }

    fun getLocationMarker(id: Int): Marker? {
        return locationMarkers[id]
    }

    fun getLocationPolygon(id: Int): Polygon? {
        return when (val shape = locationShapes[id]) {
            is Polygon -> shape
            else -> null
        }
    }

    fun getNoteMarker(note: Note): Marker? {
        return noteMarkers[note.id]
    }

    /**
     * Removes the marker from the map first, then drops its entry; a note without a marker does
     * nothing.
     */
    fun removeNoteMarker(note: Note) {
        noteMarkers[note.id]?.remove()
        noteMarkers.remove(note.id)
    }
}
