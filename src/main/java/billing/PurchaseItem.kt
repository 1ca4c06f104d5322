package billing

/**
 * A product the store offers: its id, whether it is bought as a subscription ("subs"), and the
 * store's name and price for the plan's label.
 */
class PurchaseItem @JvmOverloads constructor(
    val productId: String?,
    val isSubscription: Boolean,
    val displayText: String? = null
)
