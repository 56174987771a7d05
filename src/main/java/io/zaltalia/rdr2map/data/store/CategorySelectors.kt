package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Category

object CategorySelectors {
  /** The category of the selected map with this id, or null. */
  fun findCategory(state: AppState, categoryId: Int): Category? =
    state.mapState.categoryEntities[state.mapState.selectedMap]?.get(categoryId)
}
