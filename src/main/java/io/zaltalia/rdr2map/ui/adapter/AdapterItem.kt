/*
 * Sealed root for adapter items, so every item subclass is known.
 */
package io.zaltalia.rdr2map.ui.adapter

sealed class AdapterItem
