package app.ads

/**
 * Ad settings. The ad service itself is not rebuilt here and shows nothing.
 */
interface AdConfig

class AdMobConfig(val adUnitId: String) : AdConfig
