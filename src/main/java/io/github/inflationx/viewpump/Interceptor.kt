package io.github.inflationx.viewpump

interface Interceptor {
    interface Chain {
        fun b(): b_2

        fun c(request: b_2): c_2
    }

    fun intercept(chain: Chain): c_2

    companion object {
        /**
         * The hyphenated JVM name keeps this lambda factory out of reach of Java callers.
         */
        @JvmName("-deprecated_Interceptor")
        inline operator fun invoke(crossinline block: (Chain) -> c_2): Interceptor = object : Interceptor {
            override fun intercept(chain: Chain) = block(chain)
        }
    }
}
