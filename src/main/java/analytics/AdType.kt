package analytics

/** The ad kind recorded with ad analytics events. */
enum class AdType { VAST_ADS }
