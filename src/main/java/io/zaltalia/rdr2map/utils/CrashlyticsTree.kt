/*
 * Forwards Timber calls to Firebase Crashlytics, dropping verbose, debug, info and warn
 * priorities, so only error-level and higher calls are reported, each tagged with the caller's tag
 * when one is given.
 */
package io.zaltalia.rdr2map.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO || priority == Log.WARN) {
            return
        }

        if (tag != null) {
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_TAG, tag)
        }

        // With a throwable, the message goes into the Crashlytics log and the throwable is
        // recorded; without one, the message is wrapped in a new Exception so it still appears as
        // a report.
        if (t != null) {
            FirebaseCrashlytics.getInstance().log(message)
            FirebaseCrashlytics.getInstance().recordException(t)
        } else {
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        }
    }

    companion object {
        const val KEY_TAG = "tag"
    }
}
