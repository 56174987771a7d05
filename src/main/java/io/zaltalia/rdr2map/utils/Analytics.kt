package io.zaltalia.rdr2map.utils

import timber.log.Timber

/**
 * Stand-in for the analytics service, which is not rebuilt here: events are only logged.
 */
object Analytics {
    fun track() = Timber.d("analytics: map opened")

    fun identify() = Timber.d("analytics: user identified")

    fun noteAdded() = Timber.d("analytics: note added")
}
