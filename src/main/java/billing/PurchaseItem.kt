package billing

/** A product the store offers: its id and whether it is bought as a subscription ("subs"). */
class PurchaseItem(val productId: String?, val isSubscription: Boolean)
