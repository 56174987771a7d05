/*
 * Tags every request with the provider's game id and, when a map is selected, its map id. Both
 * values are read on each call, so the next request carries whatever the provider holds at that
 * moment.
 */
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
        // header() replaces any X-Game-ID that the caller already set.
        newRequestBuilder.header("X-Game-ID", gameConfigProvider.gameId.toString())

        val selectedMapId = gameConfigProvider.selectedMapId
        // X-Map-ID is added only when selectedMapId is non-null.
        if (selectedMapId != null) {
            newRequestBuilder.header("X-Map-ID", selectedMapId.toString())
        }

        return chain.proceed(newRequestBuilder.build())
    }

}
