/*
 * Keeps a single shared wrapper over the app's default SharedPreferences that stores an auth token
 * and a show-search flag. Each write uses apply(), which updates the in-memory value at once and
 * saves to disk later.
 */
package io.zaltalia.rdr2map.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager
import io.zaltalia.rdr2map.App

class AppPreferences {

    companion object {

        private val instance = AppPreferences()

        fun getInstance() = instance

        private const val AUTH_TOKEN_KEY = "KEY_AUTH_TOKEN"
        private const val SHOW_SEARCH_KEY = "KEY_SHOW_SEARCH"

    }

    /**
     * Created with the companion's instance, so App.get() must already return a context by then.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.get())

    fun clearAuthToken() {
        prefs.edit()
            .remove(AUTH_TOKEN_KEY)
            .apply()
    }

    fun getAuthToken(): String? = prefs.getString(AUTH_TOKEN_KEY, null)

    /**
     * True once a token is stored, until clearAuthToken removes it.
     */
    fun hasAuthToken(): Boolean = prefs.contains(AUTH_TOKEN_KEY)

    fun setAuthToken(authToken: String) {
        prefs.edit().putString(AUTH_TOKEN_KEY, authToken).apply()
    }

    fun setShowSearch(showSearch: Boolean) {
        prefs.edit().putBoolean(SHOW_SEARCH_KEY, showSearch).apply()
    }

    /**
     * Defaults to true when the flag was never set.
     */
    fun getShowSearch() = prefs.getBoolean(SHOW_SEARCH_KEY, true)

}
