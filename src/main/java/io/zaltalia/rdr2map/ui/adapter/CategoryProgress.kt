package io.zaltalia.rdr2map.ui.adapter

import io.zaltalia.rdr2map.model.Category

/** One progress row: how many locations of a tracked category are found on the map. */
data class CategoryProgress(val mapId: Int, val category: Category, val foundCount: Int) : AdapterItem()

/** Rows in the order of their category titles. */
object CategoryProgressComparator : Comparator<CategoryProgress> {
    override fun compare(a: CategoryProgress, b: CategoryProgress) = a.category.title.compareTo(b.category.title)
}
