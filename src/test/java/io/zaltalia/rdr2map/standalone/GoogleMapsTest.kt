package io.zaltalia.rdr2map.standalone

import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.dynamic.*
import com.google.android.gms.internal.maps.*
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

inline fun <reified T> proxy(crossinline call: (Method, Array<Any?>?) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> call(m, a) } as T

/** The map's side of a Marker, Circle or Polygon: keeps the tag, counts remove() calls. */
class Shape {
    var tag: Any? = null
    var removed = 0
    inline fun <reified T> delegate(): T = proxy { m, a ->
        if (a != null) tag = a[0] else if (m.returnType == Void.TYPE) removed++
        tag.takeIf { m.returnType != Void.TYPE }
    }
}

class GoogleMapsTest : AppTestCase() {
    @Test fun mapManager() {
        launchSplash()
        val location = appStore().state.mapState.locationEntities.valueAt(0)
        val region = appStore().state.mapState.mapRegions.getValue(1)!![0]
        val note = Note("n1", 1, 1, "Note", null, null, 0.0, 0.0)
        val s = List(5) { Shape() }
        val m = Marker(s[0].delegate()); val c = Circle(s[1].delegate()); val p = Polygon(s[2].delegate())
        val nm = Marker(s[3].delegate()); val rm = Marker(s[4].delegate())
        val mm = MapManager()
        mm.addLocationMarker(m, location); mm.addLocationCircle(c, location)
        assertSame(c, mm.getLocationCircle(location.id)); assertSame(location, c.getLocation())
        mm.addLocationPolygon(p, location) // the shape slot is replaced
        assertNull(mm.getLocationCircle(location.id)); assertSame(p, mm.getLocationPolygon(location.id))
        assertSame(location, mm.getLocationMarker(location.id)!!.getLocation()); assertSame(location, p.getLocation())
        mm.addNoteMarker(nm, note); mm.addRegionMarker(rm, region)
        assertSame(note, mm.getNoteMarker(note)!!.getNote()); assertSame(region, rm.getRegion())
        mm.removeNoteMarker(note.copy(id = "unknown"))
        assertSame(nm, mm.getNoteMarkers().single())
        mm.clear(); mm.clear()
        assertEquals(listOf(1, 1, 1, 1), listOf(s[0], s[2], s[3], s[4]).map { it.removed })
        assertNull(mm.getLocationMarker(location.id)); assertTrue(mm.getNoteMarkers().isEmpty())
    }

    @Test fun tilesInfoWindowBubble() {
        val assets = App.get().assets
        val tiles = object : AssetTileProvider(assets, 0) {
            override fun openTile(x: Int, y: Int, zoom: Int) = if (zoom == 2) throw IOException() else super.openTile(x, y, zoom)
        }
        assertArrayEquals(assets.open("tiles/3-7_7.png").readBytes(), tiles.getTile(7, 7, 3)!!.data)
        val blank = tiles.getTile(8, 0, 3)!!
        assertArrayEquals(assets.open("tiles/0-0_0.png").readBytes(), blank.data)
        assertSame(blank, tiles.getTile(0, 2, 1)); assertSame(blank, tiles.getTile(1, 1, 2))

        val marker = Marker(Shape().delegate())
        val adapter = CustomInfoWindowAdapter()
        val view = adapter.getInfoWindow(marker)
        assertSame(view, adapter.getInfoWindow(marker))
        adapter.clear()
        assertNotSame(view, adapter.getInfoWindow(marker))

        val bubble = TextBubbleGenerator(App.get())
        fun icon(degrees: Int) = bubble.run { setRotation(degrees); makeIcon("A longer label").run { listOf(width, height, anchorU, anchorV) } }
        val (w, h) = icon(0)
        assertEquals(listOf(w, h, .5f, 1f), icon(0))
        assertEquals(listOf(h, w, 0f, .5f), icon(90))
        assertEquals(listOf(w, h, .5f, 0f), icon(180))
        assertEquals(listOf(h, w, 1f, .5f), icon(-90))
        assertNotEquals(w, h)
    }

    @Test fun regionBoundsAndCentre() {
        val polygon = LocationPolygon(listOf(LatLng(-46.0, 55.0), LatLng(-35.0, 63.0), LatLng(-40.0, 60.0)))
        val region = Region(1, null, "R", polygon, null, null, null)
        assertEquals(LatLngBounds(LatLng(-46.0, 55.0), LatLng(-35.0, 63.0)), region.computeBounds())
        assertEquals(LatLng(-40.5, 59.0), region.computeCenterLatLng())
        assertSame(region.computeBounds(), region.computeBounds())
        assertSame(region.computeCenterLatLng(), region.computeCenterLatLng())
        assertEquals(LatLng(-50.0, 46.0), region.copy(centerX = 46.0, centerY = -50.0).computeCenterLatLng())
    }

    @Test fun zzau() {
        val options = GoogleMapOptions()
        val view = View(App.get())
        val calls = mutableListOf<String>()
        val bundles = mutableListOf<Bundle>()
        var fail = false
        val delegate = proxy<IMapFragmentDelegate> { m, a ->
            if (fail) throw RemoteException()
            calls += m.name
            (a?.last() as? Bundle)?.let { bundles += it; it.putString("position", m.name) }
            ObjectWrapper.wrap(view).takeIf { m.name == "onCreateView" }
        }
        val fragment = Fragment().apply { arguments = Bundle().apply { putParcelable("MapOptions", options) } }
        val z = Class.forName("com.google.android.gms.maps.zzau").declaredConstructors[0]
            .apply { isAccessible = true }.newInstance(fragment, delegate) as MapLifecycleDelegate
        val saved = Bundle()
        z.onCreate(saved)
        assertSame(options, zzbz.zza<GoogleMapOptions>(bundles[0], "MapOptions"))
        assertSame(view, z.onCreateView(LayoutInflater.from(App.get()), null, null))
        z.getMapAsync {}; z.onStart(); z.onResume(); z.onPause(); z.onLowMemory(); z.onStop()
        val out = Bundle()
        z.onSaveInstanceState(out); z.onDestroyView(); z.onDestroy()
        assertEquals(listOf("onCreate", "onCreateView", "getMapAsync", "onStart", "onResume", "onPause", "onLowMemory",
            "onStop", "onSaveInstanceState", "onDestroyView", "onDestroy"), calls)
        assertEquals(listOf("onCreate", "onSaveInstanceState"), listOf(saved, out).map { it.getString("position") })
        assertTrue(bundles.none { it === saved || it === out })
        fail = true
        assertTrue(assertThrows(RuntimeRemoteException::class.java) { z.onResume() }.cause is RemoteException)
    }
}
