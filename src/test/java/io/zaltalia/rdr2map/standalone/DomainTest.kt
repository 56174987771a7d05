/*
 * Checks domain helpers inside the app test case: plan limits as found locations pile up, polygon
 * loading from assets, the Timber tree that forwards errors to Crashlytics, and the Nazar
 * repository's cycle fetch. Several tests swap static state through reflection. The polygons and
 * nazar tests put that state back in finally blocks.
 */
package io.zaltalia.rdr2map.standalone

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.data.store.*
import io.zaltalia.rdr2map.domain.*
import io.zaltalia.rdr2map.repository.NazarRepository
import org.junit.Assert.*
import org.junit.Test
import redux.api.Store
import testsupport.AppTestCase
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.*

class DomainTest : AppTestCase() {
    // Sets a private static field and returns its old value, so the caller can restore it later.
    private fun setStatic(c: Class<*>, name: String, value: Any?) =
        c.getDeclaredField(name).apply { isAccessible = true }.run { get(null).also { set(null, value) } }

    @Test fun planLimits() {
        val activity = launchMap()
        val real = appStore() // no action adds lists: seen through a store that holds two
        // The delegate reports two lists in its state, while every dispatch still goes to the real
        // store.
        setStatic(Class.forName("io.zaltalia.rdr2map.data.store.AppStoreKt"), "store", object : Store<AppState> by real {
            override val state get() = real.state.run { copy(userState = userState.copy(lists = listOf(1, 2))) }
        })
        for ((n, premium) in listOf(1 to false, 2 to true)) {
            loginAs(if (premium) "patron@example.com" else "traveller@example.com", "secret$n", activity)
            // Counting the ids already found lets the loop stop at 200 found in total, whatever
            // the account starts with.
            val found = appStore().state.userState.foundLocations.getValue(1).size // map 1 selected
            (1..5).forEach { appStore().dispatch(StoreActions.TrackCategory(it)) }
            for (id in 1..200 - found) {
                appStore().dispatch(StoreActions.ToggleLocation(id, true))
                // At 100 found, canAddMarker(1) still answers true on both plans, while the other
                // three checks follow the plan.
                if (id == 100 - found) assertEquals(listOf(premium, true, premium, premium), limits())
            }
            // At 200 found, all four checks answer false for the free account and true for
            // premium.
            assertEquals(List(4) { premium }, limits())
        }
    }

    private fun limits() = PlanLimits.run { listOf(canAddFavorite(), canAddMarker(1), canAddMarker(2), canAddList()) }

    @Test fun polygons() {
        val polygons = PolygonLoader().loadPolygons().blockingGet().polygons
        assertEquals(LatLng(-49.0, 45.0), polygons.getValue("marsh_ruins").latLngs()[0])
        // An App with nothing to read makes loading give an empty map instead of an error; finally
        // puts the old instance back.
        val app = setStatic(App::class.java, "instance", App()) // an App with no assets to open
        try { assertTrue(PolygonLoader().loadPolygons().blockingGet().polygons.isEmpty()) } finally { setStatic(App::class.java, "instance", app) }
    }

    @Test fun crashlyticsTree() {
        val c = FirebaseCrashlytics.getInstance().apply { customKeys.clear(); logs.clear(); exceptions.clear() }
        val e = Exception()
        // Verbose through warn, with or without a throwable, leave no custom key and no exception
        // behind.
        Timber.tag("V").v(e, "v"); Timber.tag("D").d("d"); Timber.tag("I").i(e, "i"); Timber.tag("W").w(e, "w")
        assertTrue(c.customKeys.isEmpty() && c.exceptions.isEmpty())
        Timber.tag("E").e(e, "failed")
        // single() also shows that only the error logged a line out of the five calls; that line
        // starts with the message.
        assertTrue(c.customKeys["tag"] == "E" && c.logs.single().startsWith("failed"))
        Timber.tag("A").wtf("no throwable")
        // wtf without a throwable records an exception built from its message, after the error's
        // own e.
        assertEquals(listOf("A", e, "no throwable"), listOf(c.customKeys["tag"], c.exceptions[0], c.exceptions[1].message))
    }

    @Test fun nazar() {
        // GMT+14 gives a different calendar date from UTC for 14 hours of each day, so the date
        // check below depends on the zone.
        val tz = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("GMT+14")) }
        try {
            val repo = NazarRepository::class.java.run { // a fresh one; its api is read in Java terms
                constructors[0].newInstance(getMethod("getApi").invoke(NazarRepository.getInstance())) as NazarRepository
            }
            val none = mapOf<Int, Int>()
            // A 500 gives an error that maps to empty cycles and false; status 0 gives 654 on tag
            // 2 and true; a later 500 fails again, but the true from the earlier fetch remains.
            assertEquals(listOf(none to false, mapOf(654 to 2) to true, none to true), listOf(500, 0, 500).map {
                server.failWith(it)
                repo.fetchNazarCycles().map { it.cycles }.onErrorReturnItem(none).blockingGet() to repo.getLocationsValidForToday()
            })
            val utc = SimpleDateFormat("d MMMM").apply { timeZone = TimeZone.getTimeZone("UTC") }
            // The formatted date follows UTC, not the default zone set above.
            assertEquals(utc.format(Date()), repo.getFormattedDate())
        } finally {
            TimeZone.setDefault(tz)
        }
    }
}
