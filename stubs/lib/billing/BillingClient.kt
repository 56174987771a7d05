// Stand-in for a billing client (billing is not rebuilt here): a purchase flow answers at once with
// the result set below, which is unpaid (cancelled) unless a test itself sets a paid purchase.
package billing

object BillingClient {
    /** The purchase token a paid purchase answers with; null (the default) answers unpaid. */
    var paidPurchaseToken: String? = null

    /** Starts the purchase of [sku]; [onResult] gets the purchase token, or null when not paid. */
    fun launchPurchaseFlow(sku: String, onResult: (purchaseToken: String?) -> Unit) =
        onResult(paidPurchaseToken)
}
