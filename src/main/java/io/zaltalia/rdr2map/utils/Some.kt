package io.zaltalia.rdr2map.utils

data class Some<T : Any>(
    val value: T
) : Outcome<T>() {

    /**
     * A Some always holds a non-null value, so fallback returns that value.
     */
    override fun fallback(): T = value

    override fun toString(): String = "Some($value)"
}
