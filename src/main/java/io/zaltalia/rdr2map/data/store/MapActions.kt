package io.zaltalia.rdr2map.data.store

object MapActions {
  data class SelectMap(val mapId: Int)
  data class ExcludeCategory(val categoryId: Int)
  data class IncludeCategory(val categoryId: Int)
  /** groups maps a category id to the tag whose locations are filtered out. */
  data class FilterUpdate(val groups: Map<Int, Int>, val categories: Collection<Int>)
  object ToggleNotes
  object ToggleFoundLocations
}
