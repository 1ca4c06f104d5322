package billing

/** An owned product as the store reports it: the product id and the purchase's JSON. */
class SubscriptionState(@JvmField val id: String, @JvmField val info: String)
