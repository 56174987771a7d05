package io.zaltalia.rdr2map.utils

/**
 * T is covariant, so an Outcome<Nothing> fits wherever any Outcome<T> is expected.
 */
sealed class Outcome<out T> {

    abstract fun value(): T?
    abstract operator fun invoke(): T?

}
