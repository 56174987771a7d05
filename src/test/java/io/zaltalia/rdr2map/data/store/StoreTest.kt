/*
 * Drives the app store with dispatched actions after a splash launch. Each test checks both the
 * resulting state and what Caches.get() holds, so every reducer change is seen to reach the cache.
 * Restarts are simulated by launching the splash again, which rebuilds the state from what the
 * cache kept.
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.utils.Caches
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTestCase

class StoreTest : AppTestCase() {
    private fun state() = appStore().state
    private fun dispatch(action: Any) = appStore().dispatch(action)
    private fun location(id: Int) = state().mapState.locationEntities[id]

    @Test
    fun foundLocationsAreMarkedPerMapAndUnfoundEverywhere() {
        launchSplash()
        // Location 10002 is on map 1 and 20002 is on map 2, as the per-map sets asserted below
        // show.
        dispatch(StoreActions.ToggleLocation(10002, true))
        dispatch(MapActions.SelectMap(2))
        dispatch(StoreActions.ToggleLocation(20002, true))
        assertEquals(setOf(10002), state().userState.foundLocations[1])
        // The cache keeps one flat set of found ids for all maps, unlike the state's sets per map.
        assertEquals(setOf(10002, 20002), Caches.get().foundLocations())

        // Kept to show that the reducer builds a new state: this snapshot still holds map 2's
        // found id after the unfind.
        val previous = state().userState
        // One action unfinds locations on several maps at once and empties every map's set as well
        // as the cache.
        dispatch(StoreActions.UnfindLocations(listOf(location(10002), location(20002))))
        assertEquals(setOf(20002), previous.foundLocations[2])
        assertTrue(state().userState.foundLocations.values.all { it.isEmpty() })
        assertTrue(Caches.get().foundLocations().isEmpty())
    }

    @Test
    fun categoryVisibilityAndSelectedMapReachTheCache() {
        launchSplash()
        dispatch(MapActions.ExcludeCategory(1001))
        assertFalse(CategorySelectors.findCategory(state(), 1001)!!.isVisible())
        assertEquals(setOf(1001), Caches.get().excludedCategories())
        dispatch(MapActions.IncludeCategory(1001))
        assertTrue(CategorySelectors.findCategory(state(), 1001)!!.isVisible())
        assertTrue(Caches.get().excludedCategories().isEmpty())

        dispatch(MapActions.SelectMap(2))
        // Selecting a map switches currentMapLocations to that map's locations and stores the
        // choice in the cache.
        assertTrue(state().mapState.currentMapLocations.all { it.mapId == 2 })
        assertEquals(2, Caches.get().selectedMap())
    }

    @Test
    fun tagFiltersHoldOnEveryMapAndTheCacheFollowsTheState() {
        launchSplash()
        // The splash filters Madam Nazar (654) by today's cycle, tag 2.
        assertEquals(mapOf(654 to 2), state().mapState.tagFilters)
        // 10007 is the only location this tag filter excludes.
        assertEquals(setOf(10007), state().mapState.excludedLocations)

        // A restart on Dungeons filters Aeternum's camp all the same.
        dispatch(MapActions.SelectMap(2))
        launchSplash()
        // The relaunch keeps map 2, which is read back from the cache.
        assertEquals(2, state().mapState.selectedMap)
        assertEquals(setOf(10007), state().mapState.excludedLocations)

        // FilterUpdate replaces the filters instead of adding to them: the exclusions become just
        // 20001, and 10007 is no longer in them.
        dispatch(MapActions.FilterUpdate(mapOf(2001 to 6), listOf(2001)))
        assertEquals(setOf(20001), state().mapState.excludedLocations)
        assertEquals(setOf(20001), Caches.get().excludedLocations())
    }

    @Test
    fun trackedCategoriesAndNotes() {
        launchSplash()
        dispatch(StoreActions.TrackCategory(1002))
        assertTrue(1002 in state().userState.trackedCategories)
        dispatch(StoreActions.UntrackCategory(1002))
        assertFalse(1002 in state().userState.trackedCategories)

        // copy keeps the id n-9, so UpdateNote replaces the note in place instead of adding a
        // second one.
        val note = Note("n-9", 1, 1, "Camp", null, null, 1.0, 2.0)
        dispatch(StoreActions.AddNote(note))
        dispatch(StoreActions.UpdateNote(note.copy(title = "Old camp")))
        assertEquals(listOf("Old camp"), state().userState.notes.map { it.title })
        assertEquals(listOf("Old camp"), Caches.get().notes().map { it.title })
        dispatch(StoreActions.RemoveNote(note))
        // One dispatch removes the note from both the state and the cache.
        assertTrue(state().userState.notes.isEmpty() && Caches.get().notes().isEmpty())
    }

    @Test
    fun foundMarksHiddenCategoriesAndMapSurviveARestart() {
        launchSplash()
        dispatch(StoreActions.ToggleLocation(10002, true))
        dispatch(MapActions.ExcludeCategory(1001))

        // The second splash launch rebuilds the state from what the cache kept.
        launchSplash()
        assertEquals(setOf(10002), state().userState.foundLocations[1])
        assertFalse(CategorySelectors.findCategory(state(), 1001)!!.isVisible())
    }

    @Test
    fun selectorsReadTheSelectedMapAndTheLoggedInUser() {
        launchSplash()
        // While logged out there are no current-user notes.
        assertTrue(StoreSelectors.getCurrentUserNotes(state()).isEmpty())
        loginAs("traveller@example.com", "secret1")
        assertEquals(setOf(10001, 10006), StoreSelectors.getFoundLocationIds(state()))
        assertEquals(listOf("n-1"), StoreSelectors.getCurrentUserNotes(state()).map { it.id })
        dispatch(MapActions.SelectMap(2))
        // getFoundLocationIds covers only the selected map, while countFoundLocations counts every
        // map: two ids are found on map 1 and none on map 2, and the total stays 2.
        assertTrue(StoreSelectors.getFoundLocationIds(state()).isEmpty())
        assertEquals(2, StoreSelectors.countFoundLocations(state()))

        dispatch(MapActions.SelectMap(99))
        // For a map id with no entry, getFoundLocationIds throws NoSuchElementException instead of
        // returning an empty set.
        assertTrue(runCatching { StoreSelectors.getFoundLocationIds(state()) }.exceptionOrNull() is NoSuchElementException)
    }
}
