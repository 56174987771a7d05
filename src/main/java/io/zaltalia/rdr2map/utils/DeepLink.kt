/*
 * Serializable sealed base, so any subtype can go where Serializable is required.
 */
package io.zaltalia.rdr2map.utils

import java.io.Serializable

sealed class DeepLink : Serializable
