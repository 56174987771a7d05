/*
 * Builds and caches one Retrofit client for ZaltaLiaApi. On its first call, getApiService builds
 * an OkHttp client with its interceptors, wraps it in Retrofit with an RxJava2 call adapter and a
 * lenient Moshi converter, and stores the result so that later calls reuse it.
 */
package api

import app.config.AppConfig
import io.zaltalia.rdr2map.backend.api.ApiSecretInterceptor
import io.zaltalia.rdr2map.backend.api.GameConfigInterceptor
import io.zaltalia.rdr2map.utils.AppPreferences
import io.zaltalia.rdr2map.utils.MoshiProvider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiServiceFactory {
    /**
     * Null until the first getApiService call, then holds the instance that is returned from then
     * on.
     */
    private var apiService: ZaltaLiaApi? = null

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // Level NONE means this interceptor passes traffic through without logging anything.
        logging.level = HttpLoggingInterceptor.Level.NONE
        return logging
    }

    private fun createOkHttpClient(): OkHttpClient {
        // Interceptors run in the order they are added, so the logging one sees the request after
        // the secret, token and game config interceptors have run.
        return OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .addInterceptor(ApiSecretInterceptor())
            .addInterceptor(AuthInterceptor(AppPreferences.getInstance()))
            .addInterceptor(GameConfigInterceptor(GameConfigProvider(AppConfig.gameConfig)))
            .addInterceptor(createLoggingInterceptor())
            .build()
    }

    private fun createRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                MoshiConverterFactory.create(MoshiProvider.moshi).asLenient()
            )
            .build()
    }

    fun getApiService(): ZaltaLiaApi {
        if (apiService == null) {
            apiService =
                createRetrofit(createOkHttpClient(), ZaltaLiaApi.COMPANION.baseUrl).create(
                    ZaltaLiaApi::class.java
                )
        }
        // The !! cannot fail here because the branch above has just assigned a non-null value.
        return apiService!!
    }
}
