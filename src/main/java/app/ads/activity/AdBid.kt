package app.ads.activity

/**
 * AdBid
 *
 * Data class representing an ad bid.
 */
data class AdBid(
    /**
     * Bid amount.
     */
    val price: Double,

    /**
     * Ad unit identifier.
     */
    val adUnit: String,

    /**
     * Currency code.
     */
    val currency: String
)
