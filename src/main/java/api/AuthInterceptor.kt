/*
 * Adds a Bearer Authorization header built from the stored auth token, and forwards the request
 * unchanged when no token is stored.
 */
package api

import io.zaltalia.rdr2map.utils.AppPreferences
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val preferences: AppPreferences) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!preferences.hasAuthToken()) {
            return chain.proceed(chain.request())
        }

        val request = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer " + preferences.getAuthToken())
            .build()
        return chain.proceed(request)
    }
}
