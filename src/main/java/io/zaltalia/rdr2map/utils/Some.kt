/*
 * An Outcome holding a present value, which also serves as its fallback.
 */
package io.zaltalia.rdr2map.utils

data class Some<T : Any>(
    override val value: T
) : Outcome<T>() {

    override val fallback: T get() = value

    override fun toString(): String = "Some($value)"
}
