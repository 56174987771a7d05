/*
 * Checks two parts of the map screen on their own: the adapter behind the map picker and the
 * resolver that sorts incoming links. The adapter is built from three MapEntry rows whose fifth
 * argument is true, false or null, and the test reads both its drop-down rows and its closed view.
 * Links are built on the test server's base URL, and the map screen is launched before any of them
 * is resolved.
 */
package io.zaltalia.rdr2map.ui.maps

import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView
import app.json.adapters.MapEntry
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.model.RemoteMapConfig
import io.zaltalia.rdr2map.ui.view.MapSpinnerAdapter
import io.zaltalia.rdr2map.utils.DeepLinkResolver
import io.zaltalia.rdr2map.utils.LocationDeepLink
import io.zaltalia.rdr2map.utils.MapDeepLink
import io.zaltalia.rdr2map.utils.NwdbLink
import io.zaltalia.rdr2map.utils.OtherMapLocationDeepLink
import io.zaltalia.rdr2map.utils.UnknownDeepLink
import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.AppTestCase

class MapPartsTest : AppTestCase() {

    @Test
    fun mapSpinnerMarksDisabledMapsAndFormatsTitles() {
        val config = RemoteMapConfig(null, null)
        val adapter = MapSpinnerAdapter(App.get(), listOf(
            MapEntry(1, "a", "Aeternum Map", true, true, "u1", config),
            MapEntry(3, "e", "Expedition", true, false, "u3", config),
            MapEntry(4, "o", "Outpost", true, null, "u4", config)
        ))
        val parent = FrameLayout(App.get())
        // Drop-down rows drop a trailing "Map" from titles. A false fifth argument adds [WIP],
        // dims the row to 0.4 and disables it, while null is treated like true.
        val rows = (0..2).map { adapter.getDropDownView(it, null, parent) as TextView }
        assertEquals(listOf("Aeternum", "Expedition [WIP]", "Outpost"), rows.map { it.text.toString() })
        assertEquals(listOf(1f, 0.4f, 1f), rows.map { it.alpha })
        assertEquals(listOf(true, false, true), (0..2).map { adapter.isEnabled(it) })
        // The closed view upper-cases the title and adds MAP when it is missing, so "Expedition"
        // becomes "EXPEDITION MAP".
        assertEquals(listOf("AETERNUM MAP", "EXPEDITION MAP"),
            (0..1).map { (adapter.getView(it, null, parent) as TextView).text.toString() })
        // findPositionById returns the list index, 1 for id 3, and -1 for an id not in the list.
        assertEquals(listOf(1, -1), listOf(adapter.findPositionById(3), adapter.findPositionById(9)))
    }

    @Test
    fun deepLinkResolverTellsLinkKinds() {
        launchMap()
        val base = server.baseUrl()
        val resolver = DeepLinkResolver()
        fun resolve(link: String) = resolver.resolve(Uri.parse(link))

        // Only the first id of locationIds is used. A location on another map also carries that
        // map's id (2 for dungeons), and a map path without ids gives a MapDeepLink.
        assertEquals(LocationDeepLink(10009), resolve("$base/maps/aeternum?locationIds=10009,10010"))
        assertEquals(OtherMapLocationDeepLink(20006, 2), resolve("$base/maps/dungeons?locationIds=20006"))
        assertEquals(MapDeepLink(2), resolve("$base/maps/dungeons"))
        // A non-numeric id and a site path that is not a map both resolve to null. Links to other
        // hosts become NwdbLink or UnknownDeepLink.
        assertEquals(null, resolve("$base/maps/aeternum?locationIds=x"))
        assertEquals(null, resolve("$base/shop"))
        assertEquals(NwdbLink("https://nwdb.example/i"), resolve("https://nwdb.example/i"))
        assertEquals(UnknownDeepLink("https://other.example/"), resolve("https://other.example/"))
    }
}
