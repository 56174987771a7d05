/*
 * Companion extension that returns a new generated Moshi adapter for Category, built from the
 * given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.model.CategoryJsonAdapter

fun Category.Companion.categoryAdapter(moshi: Moshi): JsonAdapter<Category> =
    CategoryJsonAdapter(moshi)
