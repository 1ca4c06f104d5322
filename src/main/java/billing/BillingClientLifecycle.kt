/*
 * Wraps one BillingClient for the premium screen. startConnection connects and, on success,
 * queries owned subscriptions and in-app products into purchases and asks the listener to load
 * products. queryStoreProductDetailsList caches ProductDetails by id, which launchPurchaseFlow
 * needs before it can start a purchase. The store's answer arrives in onPurchasesUpdated, which
 * acknowledges new purchases and records and reports each purchased product.
 */
package billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The Play Billing connection of the premium screen. Only the store grants anything: purchases
 * reach [StateListener.onProductPurchased] through [onPurchasesUpdated], and the products the
 * store reports as owned are kept in [purchases] for the restore check.
 */
class BillingClientLifecycle(activity: Activity, private val listener: StateListener) :
    PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * For each connection attempt, onBillingDone comes first, then either queryProducts or
     * onBillingError.
     */
    interface StateListener {
        /** The connection attempt has ended, whatever its outcome. */
        fun onBillingDone()
        fun queryProducts()
        fun onProductPurchased(productId: String, state: SubscriptionState?)
        fun onBillingError(c: Int)
    }

    /**
     * Receives the outcome of queryStoreProductDetailsList.
     */
    interface ListHolder {
        fun onFailure()
        fun onSuccess(list: MutableList<PurchaseItem?>?)
    }

    /**
     * Told once per acknowledgement attempt in onPurchasesUpdated.
     */
    interface StateCallback {
        fun onFailure()
        fun onSuccess()
    }

    /**
     * This object is the purchases listener, and pending purchases are enabled, which the library
     * requires before build.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(activity.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /** Owned products by id, as the store last reported them. */
    val purchases = HashMap<String, SubscriptionState>()

    /**
     * Filled by queryStoreProductDetailsList; launchPurchaseFlow refuses any id not found here.
     */
    private val productDetails = HashMap<String, ProductDetails>()
    /**
     * Null until setStateListener; acknowledgement results are dropped until then.
     */
    private var stateCallback: StateCallback? = null

    fun isReady(): Boolean = billingClient.isReady

    fun setStateListener(callback: StateCallback) {
        stateCallback = callback
    }

    fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            // onBillingDone runs before the result is checked, so it is called on success and on
            // failure alike.
            override fun onBillingSetupFinished(result: BillingResult) {
                listener.onBillingDone()
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Both queries answer asynchronously in onQueryPurchasesResponse, so purchases
                    // may still be empty when queryProducts runs.
                    queryPurchases(BillingClient.ProductType.SUBS)
                    queryPurchases(BillingClient.ProductType.INAPP)
                    listener.queryProducts()
                } else {
                    listener.onBillingError(result.responseCode)
                }
            }

            // The disconnect is only reported; nothing in this class reconnects, so
            // startConnection must be called again.
            override fun onBillingServiceDisconnected() {
                listener.onBillingError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            }
        })
    }

    private fun queryPurchases(type: String) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), this)
    }

    /** The owned purchases the store reports; only purchased ones are kept. */
    override fun onQueryPurchasesResponse(result: BillingResult, list: MutableList<Purchase>) {
        // A failed query leaves the map as it was; entries are added or overwritten, never
        // removed.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            owned(list).forEach { purchases[it.id] = it }
        }
    }

    /** A finished purchase flow: each bought product is recorded and reported to the listener. */
    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || list == null) {
            // A user cancel is silent; any other failure code goes to onBillingError.
            if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                listener.onBillingError(result.responseCode)
            }
            return
        }
        // Only purchased, unacknowledged purchases are acknowledged, and pending ones are skipped.
        // Each acknowledgement answers asynchronously, one callback per purchase.
        list.filter { !it.isAcknowledged && it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { ack ->
                if (ack.responseCode == BillingClient.BillingResponseCode.OK) {
                    stateCallback?.onSuccess()
                } else {
                    stateCallback?.onFailure()
                }
            }
        }
        // Recording and reporting do not wait for the acknowledgements above.
        owned(list).forEach {
            purchases[it.id] = it
            listener.onProductPurchased(it.id, it)
        }
    }

    /**
     * Each product of a purchased purchase becomes its own entry sharing that purchase's JSON, so
     * one purchase of products a and b gives two SubscriptionStates.
     */
    private fun owned(list: List<Purchase>): List<SubscriptionState> =
        list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { p -> p.products.map { SubscriptionState(it, p.originalJson) } }

    /** Asks the store for the products' details; the holder gets them as PurchaseItems. */
    fun queryStoreProductDetailsList(skus: ArrayList<String>, type: String, holder: ListHolder) {
        // Every requested product gets the same type.
        val products = skus.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { result, list ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                holder.onFailure()
                return@queryProductDetailsAsync
            }
            // Cached by id for launchPurchaseFlow; the holder's list follows the store's order.
            list.forEach { productDetails[it.productId] = it }
            holder.onSuccess(list.map {
                // The first pricing phase of the first subscription offer, or else the one-time
                // price.
                val price = it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                    ?: it.oneTimePurchaseOfferDetails?.formattedPrice
                // listOfNotNull drops a missing price, so the label is "name price", such as
                // "Premium $1.99", or just the name.
                PurchaseItem(it.productId, it.productType == BillingClient.ProductType.SUBS, listOfNotNull(it.name, price).joinToString(" "))
            }.toMutableList())
        }
    }

    /** Starts the store's purchase flow; false when the store has not offered this product. */
    fun launchPurchaseFlow(activity: Activity, productId: String, type: String): Boolean {
        val details = productDetails[productId]
        // False when the client is not connected, the details were never fetched, or the cached
        // product has the other type.
        if (!isReady() || details == null || details.productType != type) {
            return false
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions need an offer token, and the first offer is used; one-time products have
        // none.
        details.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        // True means only that the flow started; its result arrives later in onPurchasesUpdated.
        return billingClient.launchBillingFlow(activity, flow).responseCode == BillingClient.BillingResponseCode.OK
    }
}
