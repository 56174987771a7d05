/*
 * Fetches the Nazar cycle filters through the API and keeps the validForToday flag of the latest
 * successful response. It also supplies the current instant and a day-and-month label rendered in
 * UTC. Callers get one shared instance from the companion object, so that flag is shared by every
 * caller.
 */
package io.zaltalia.rdr2map.repository

import android.annotation.SuppressLint
import api.ApiServiceFactory
import api.ZaltaLiaApi
import io.zaltalia.rdr2map.model.TagFilters
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class NazarRepository(val api: ZaltaLiaApi) {
    /**
     * Stays false until a fetchNazarCycles result has succeeded, then mirrors that response; it is
     * only updated while the returned Single is subscribed.
     */
    private var locationsValidForToday = false

    fun getLocationsValidForToday() = locationsValidForToday

    fun getCurrentNazarDate(): Date {
        // A Date carries no time zone, so the UTC calendar yields the current instant; the UTC
        // zone only matters where dateFormat renders it.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return utc.time
    }

    /**
     * The date is rendered in UTC, like getCurrentNazarDate, whatever the device's time zone.
     * Example: "5 March".
     */
    fun getFormattedDate(): String = dateFormat.format(getCurrentNazarDate())

    fun fetchNazarCycles(): Single<TagFilters> = api
        .getNazarCycles()
        .doOnSuccess { locationsValidForToday = it.validForToday }

    companion object {
        private val sharedInstance = NazarRepository(ApiServiceFactory.getApiService())

        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("d MMMM").apply { timeZone = TimeZone.getTimeZone("UTC") }

        fun getInstance(): NazarRepository {
            return sharedInstance
        }
    }

}
