/*
 * Holds one immutable snapshot of map screen state: per-map groups, categories, locations and
 * regions keyed by map id, display toggles, id-indexed entity lookups, the current map's
 * locations, and exclusion and tag filters.
 */
package io.zaltalia.rdr2map.data.store

import android.util.SparseArray
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.model.CategoryGroup
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Region

data class MapState(
    val selectedMap: Int,
    val mapGroups: Map<Int, List<CategoryGroup>>, // Map<MapId, List<CategoryGroup>>
    val mapCategories: Map<Int, List<Category>>, // Map<MapId, List<Category>>
    val mapLocations: Map<Int, List<Location>>, // Map<MapId, List<Location>>
    val mapRegions: Map<Int, List<Region>?>, // Map<MapId, List<Region>?>
    val isShowingNotes: Boolean,
    val isShowingFoundLocations: Boolean,
    val locationEntities: SparseArray<Location>,
    val categoryEntities: Map<Int, SparseArray<Category>>,
    val currentMapLocations: List<Location>,
    val excludedLocations: Set<Int>,
    val excludedLocationCounts: Map<Int, Int>,
    val tagFilters: Map<Int, Int>,
)
