/*
 * Replaces the first element the comparator matches with item, or appends item when none matches.
 */
package io.zaltalia.rdr2map.utils

fun <T> MutableList<T>.upsert(item: T, comparator: (T, T) -> Boolean) {
    val existingItemIndex = this.indexOfFirst { comparator(it, item) }
    if (existingItemIndex >= 0) this[existingItemIndex] = item
    else this.add(item)
}
