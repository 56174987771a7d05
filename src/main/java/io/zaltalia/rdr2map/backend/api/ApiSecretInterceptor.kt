/*
 * Adds fixed app build, version and platform headers, the device SDK level, a secret header and a
 * JSON Accept header to every outgoing request, then passes the rebuilt request on down the OkHttp
 * chain.
 */
package io.zaltalia.rdr2map.backend.api

import android.os.Build
import io.zaltalia.rdr2map.utils.SecretStrings
import okhttp3.Interceptor
import okhttp3.Response

class ApiSecretInterceptor : Interceptor {
    private val secretKey = "API_SECRET_PLACEHOLDER".toByteArray(Charsets.UTF_8)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The secret is decoded again on each request from the stored bytes, so no decoded copy is
        // kept in a field.
        val apiSecret = SecretStrings.decode(
            String(secretKey, Charsets.UTF_8),
            5
        )
        // header() replaces any earlier value under the same name.
        val newRequest = request.newBuilder()
            .header("X-App-Build", "67")
            .header("X-App-Version", "67-1.9.3")
            .header("X-App-Platform", "android")
            .header("X-App-Platform-Version", Build.VERSION.SDK_INT.toString())
            .header("X-Api-Secret", apiSecret)
            .header("Accept", "application/json")
            .build()
        return chain.proceed(newRequest)
    }
}
