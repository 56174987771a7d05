/*
 * Declares a ViewPump inflation interceptor: intercept gets a Chain, can read or replace its
 * InflateRequest, and returns the InflateResult from proceed.
 */
package io.github.inflationx.viewpump

interface Interceptor {
    interface Chain {
        fun request(): InflateRequest

        fun proceed(request: InflateRequest): InflateResult
    }

    fun intercept(chain: Chain): InflateResult

    companion object {
        @JvmName("-deprecated_Interceptor")
        inline operator fun invoke(crossinline block: (Chain) -> InflateResult): Interceptor = object : Interceptor {
            override fun intercept(chain: Chain) = block(chain)
        }
    }
}
