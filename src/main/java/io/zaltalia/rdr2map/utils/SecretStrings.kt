package io.zaltalia.rdr2map.utils

/**
 * The app keeps its API secret hidden; no decoding is done here: the value is returned as given.
 */
object SecretStrings {
    fun decode(value: String, key: Int): String = value
}
