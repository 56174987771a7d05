package io.zaltalia.rdr2map.backend.api

import api.GameConfigProvider
import okhttp3.Interceptor
import okhttp3.Response

class GameConfigInterceptor(
    private val gameConfigProvider: GameConfigProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequestBuilder = request.newBuilder()
        // Sent on every request and replaces any X-Game-ID the caller set.
        newRequestBuilder.header("X-Game-ID", gameConfigProvider.gameIndex.toString())

        val storedCount = gameConfigProvider.storedCount
        // X-Map-ID is added only when storedCount is non-null.
        if (storedCount != null) {
            newRequestBuilder.header("X-Map-ID", storedCount.toString())
        }

        val response = chain.proceed(newRequestBuilder.build())
        return response
    }

}
