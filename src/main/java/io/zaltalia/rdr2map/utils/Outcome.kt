/*
 * Base for results carrying a nullable value and a nullable fallback.
 */
package io.zaltalia.rdr2map.utils

sealed class Outcome<out T> {

    abstract val value: T?
    abstract val fallback: T?

}
