/*
 * Builds Marker, Circle and Polygon over dynamic proxies made by Shape. This lets the test check
 * MapManager's bookkeeping through what each object's tag holds and how often remove() runs.
 * Further tests cover the asset tile provider's fallback to a blank tile, the info window cache
 * and the text bubble's rotation. Others cover region bounds and centre, and how zzau passes
 * lifecycle calls and bundles to a map fragment delegate.
 */
package io.zaltalia.rdr2map.standalone

import android.os.*
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.internal.*
import com.google.android.gms.maps.model.*
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.domain.MapManager
import io.zaltalia.rdr2map.model.*
import io.zaltalia.rdr2map.utils.*
import org.junit.Assert.*
import org.junit.Test
import testsupport.AppTestCase
import java.io.IOException
import java.lang.reflect.*

inline fun <reified T> proxy(crossinline call: (Method, Array<Any?>?) -> Any?) =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> call(m, a) } as T

/** The map's side of a Marker, Circle or Polygon: keeps the tag, counts remove() calls. */
class Shape {
    var tag: Any? = null
    var removed = 0
    /**
     * A call with arguments stores its first argument as the tag, a void call without arguments
     * counts as remove(), and every non-void call answers the current tag.
     */
    inline fun <reified T> delegate(): T = proxy { m, a ->
        if (a != null) tag = a[0] else if (m.returnType == Void.TYPE) removed++
        tag.takeIf { m.returnType != Void.TYPE }
    }
}

class GoogleMapsTest : AppTestCase() {
    @Test fun mapManager() {
        launchSplash()
        val l = appStore().state.mapState.locationEntities.valueAt(0)
        val region = appStore().state.mapState.mapRegions[1]!![0]
        val note = Note("n1", 1, 1, "N", null, null, 0.0, 0.0)
        // s[0] backs the location marker, s[1] the circle, s[2] the polygon, s[3] the note marker
        // and s[4] the region marker.
        val s = List(5) { Shape() }
        val c = Circle(s[1].delegate()); val p = Polygon(s[2].delegate())
        val mm = MapManager()
        mm.addLocationMarker(Marker(s[0].delegate()), l); mm.addLocationCircle(c, l)
        assertSame(c, mm.getLocationCircle(l.id)); assertSame(l, c.getLocation())
        mm.addLocationPolygon(p, l) // replaces the circle
        assertSame(p, mm.getLocationPolygon(l.id)) // (no equals: the delegates answer only tags)
        // getLocation on each shape reads back the tag that MapManager set.
        assertEquals(listOf(null, l, l), listOf(mm.getLocationCircle(l.id), p.getLocation(), mm.getLocationMarker(l.id)!!.getLocation()))
        val r = Marker(s[4].delegate())
        mm.addNoteMarker(Marker(s[3].delegate()), note); mm.addRegionMarker(r, region)
        // An unknown note id leaves the existing note marker in place.
        mm.removeNoteMarker(note.copy(id = "unknown"))
        assertEquals(listOf(note, region), listOf(mm.getNoteMarkers().single().getNote(), r.getRegion()))
        mm.clear(); mm.clear()
        // After two clear() calls each of these still counts one remove(), so the second clear
        // removes nothing.
        assertEquals(listOf(1, 1, 1, 1), listOf(s[0], s[2], s[3], s[4]).map { it.removed })
        assertTrue(mm.getLocationMarker(l.id) == null && mm.getNoteMarkers().isEmpty())
    }

    @Test fun tilesInfoWindowBubble() {
        val assets = App.get().assets
        // Every read at zoom 2 fails, to show that the provider falls back to the blank tile.
        val tiles = object : AssetTileProvider(assets, 0) {
            override fun openTile(x: Int, y: Int, zoom: Int) = if (zoom == 2) throw IOException() else super.openTile(x, y, zoom)
        }
        assertArrayEquals(assets.open("tiles/3-7_7.png").readBytes(), tiles.getTile(7, 7, 3)!!.data)
        // A tile without its own image comes back with the bytes of the 0-0_0 asset.
        val blank = tiles.getTile(8, 0, 3)!!
        assertArrayEquals(assets.open("tiles/0-0_0.png").readBytes(), blank.data)
        // The very same blank object is returned for zooms 1, 2 and 4, including the failing read
        // at zoom 2.
        assertTrue(blank === tiles.getTile(0, 2, 1) && blank === tiles.getTile(1, 1, 2) && blank === tiles.getTile(0, 0, 4))

        val marker = Marker(Shape().delegate())
        val adapter = CustomInfoWindowAdapter()
        val view = adapter.getInfoWindow(marker)
        // The adapter returns its cached view for the same marker until clear() drops it.
        assertSame(view, adapter.getInfoWindow(marker))
        adapter.clear()
        assertNotSame(view, adapter.getInfoWindow(marker))

        val bubble = TextBubbleGenerator(App.get())
        // Rotates the bubble, then makes an icon and returns its width, height and anchor.
        fun icon(degrees: Int) = bubble.run { setRotation(degrees); makeIcon("A label").run { listOf(width, height, anchorU, anchorV) } }
        val (w, h) = icon(0)
        assertNotEquals(w, h)
        // At 90 and -90 degrees the width and height swap. The anchor (u, v) moves from bottom
        // centre (.5, 1) at 0, to left middle (0, .5) at 90, top centre (.5, 0) at 180 and right
        // middle (1, .5) at -90.
        assertEquals(listOf(w, h, .5f, 1f, h, w, 0f, .5f, w, h, .5f, 0f, h, w, 1f, .5f), listOf(0, 90, 180, -90).flatMap(::icon))
    }

    @Test fun regionBoundsAndCentre() {
        val region = Region(1, null, "R", LocationPolygon(listOf(LatLng(-46.0, 55.0), LatLng(-35.0, 63.0), LatLng(-40.0, 60.0))), null, null, null)
        val bounds = region.computeBounds()!!; val centre = region.computeCenterLatLng()
        // Bounds take the min and max of each axis: south-west (-46, 55), north-east (-35, 63).
        // The centre is their midpoint (-40.5, 59), not the mean of the three points.
        assertEquals(listOf(LatLng(-46.0, 55.0), LatLng(-35.0, 63.0), LatLng(-40.5, 59.0)), listOf(bounds.southwest, bounds.northeast, centre))
        // Both are computed once: repeated calls return the same objects.
        assertTrue(bounds === region.computeBounds() && centre === region.computeCenterLatLng())
        // centerX is used as the longitude and centerY as the latitude.
        assertEquals(LatLng(-50.0, 46.0), region.copy(centerX = 46.0, centerY = -50.0).computeCenterLatLng()) // explicit centre first
    }

    @Test fun zzau() {
        val options = GoogleMapOptions()
        val calls = mutableListOf<Pair<String, Bundle?>>()
        var fail = false
        // Built through its first declared constructor from a Fragment whose arguments carry
        // MapOptions and a proxy delegate that records each call's name and last Bundle argument.
        val z = Class.forName("com.google.android.gms.maps.zzau").declaredConstructors[0].apply { isAccessible = true }.newInstance(
            Fragment().apply { arguments = Bundle().apply { putParcelable("MapOptions", options) } },
            proxy<IMapFragmentDelegate> { m, a ->
                if (fail) throw RemoteException()
                val bundle = a?.last() as? Bundle
                // Marks each bundle the delegate receives with the method name, so the test can
                // tell whether the caller's bundles were touched.
                calls += m.name to bundle?.apply { putString("position", m.name) } // state the map keeps
                null
            }) as MapLifecycleDelegate
        val saved = Bundle(); val out = Bundle()
        z.onCreate(saved)
        assertSame(options, zzbz.zza<GoogleMapOptions>(calls[0].second!!, "MapOptions"))
        z.onResume(); z.onSaveInstanceState(out)
        assertEquals(listOf("onCreate", "onResume", "onSaveInstanceState"), calls.map { it.first })
        // The marks reach the caller's bundles even though the delegate never received those same
        // objects, so the state is copied in and back out.
        assertEquals(listOf("onCreate", "onSaveInstanceState"), listOf(saved, out).map { it.getString("position") })
        assertTrue(calls.none { it.second === saved || it.second === out })
        fail = true
        // A RemoteException from the delegate surfaces as a RuntimeRemoteException that wraps it.
        assertTrue(assertThrows(RuntimeRemoteException::class.java) { z.onStop() }.cause is RemoteException)
    }
}
