/*
 * Application that keeps a static handle to itself, sends view inflation through Calligraphy, and
 * logs through a Crashlytics tree.
 */
package io.zaltalia.rdr2map

import android.app.Application
import android.content.Context
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.zaltalia.rdr2map.utils.CrashlyticsTree
import timber.log.Timber

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // BaseActivity wraps every activity's context, so inflation goes through Calligraphy.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder().build()))
                .build()
        )
        // Removing every planted tree first leaves the Crashlytics tree as the only log target.
        Timber.uprootAll()
        Timber.plant(CrashlyticsTree())
    }

    fun getContext(): Context = this

    companion object {
        /**
         * Set in onCreate; calling get() before that throws, because the lateinit field is still
         * unset.
         */
        private lateinit var instance: App

        @JvmStatic
        fun get(): App = instance
    }
}
