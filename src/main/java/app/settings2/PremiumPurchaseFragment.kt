/*
 * Runs the premium purchase screen. onViewCreated fills up to three plan slots from the config
 * list and points both each slot layout and its button at onPurchaseClicked. When the billing
 * listener calls queryProducts, the store is asked about the same SKU list twice, once as
 * subscriptions and once as in-app products, and each answer goes to the UI thread. A click
 * launches the purchase flow with the product type taken from the clicked item. Purchase, restore
 * and error flags collect in fields until the Countly event ends.
 */
package app.settings2

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.dispatch.ActionRunnable
import app.dispatch4.DispatchRunnable
import app.util.showMessage
import analytics.EventTracker
import billing.BillingClientLifecycle
import billing.PurchaseItem
import billing.SubscriptionState
import com.purple.tools.R
import databinding.PremiumPurchaseBinding
import java.util.ArrayList
import java.util.HashMap
import logging.Logger
import ly.count.android.sdk.Countly

/**
 * Shows up to three purchase options from the config's list. It opens a billing connection in
 * onViewCreated, closes it in onDestroy, and sends the outcome flags to Countly when the fragment
 * stops.
 */
class PremiumPurchaseFragment : AdsFragment(), BillingClientLifecycle.StateListener {
    companion object {
        const val fragmentIndex = 0
    }
    /**
     * Set only by onBillingError and never cleared in this class, so one error marks the rest of
     * the fragment's life.
     */
    var purchaseError: Boolean = false
    @JvmField var isPurchased: Boolean = false
    @JvmField var isRestored: Boolean = false
    /**
     * Assigned in onCreateView, so any view access before that throws.
     */
    lateinit var binding: PremiumPurchaseBinding
    // Hold the SKU id from the config until the store returns the matching PurchaseItem
    @JvmField var sku1Id: Any? = null
     @JvmField var sku2Id: Any? = null
    @JvmField var sku3Id: Any? = null
    /**
     * Stays null until onViewCreated. onPurchaseClicked checks for null before launching a
     * purchase.
     */
    var billingClient: BillingClientLifecycle? = null
    /**
     * Stays empty until a PurchaseItem is clicked. onStop sends it under two keys.
     */
    var selectedProductId:String=""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PremiumPurchaseBinding.inflate(inflater, container, false)
        val s1 = SpannableStringBuilder()
        val sp = UnderlineSpan()
        // The builder is still empty, so start is 0 and the underline covers the whole restore
        // text.
        val start: Int = s1.length
        s1.append(getString(R.string.restore_purchase))
        s1.setSpan(sp, start, s1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        (binding.txtRestorePurchase).text = SpannedString(s1)
        return binding.root
    }

    override fun onDestroy() {
        // The connection is ended only when the client reports ready. Because this runs in
        // onDestroy, the client lives beyond the view.
        billingClient?.let {
            if (it.isReady()) {
                it.billingClient.endConnection()
            }
        }
        super.onDestroy()
    }

    override fun onBillingDone() {
        // Hides the loader that onViewCreated shows before it connects.
        dismissLoader()
    }

    override fun queryProducts() {
        val m = adManager.config
        // Nothing is queried when there is no config or the list is empty.
        if (m != null && m.list.isNotEmpty()) {
            // Keeps the config order and, unlike onViewCreated, takes every entry whatever its
            // status: three entries give three SKUs.
            val skuList = ArrayList(m.list.map { it.sku })

            billingClient?.queryStoreProductDetailsList(skuList, "subs",
                object : BillingClientLifecycle.ListHolder {
                    override fun onFailure() {
                        // A failed query hides the loader and shows the billing error message.
                        dismissLoader()
                        activity?.showMessage(getString(R.string.wrong_with_billing))
                    }

                    override fun onSuccess(list: MutableList<PurchaseItem?>?) {
                        // The replacement (slot and plan text, DispatchRunnable kind 15) runs on
                        // the UI thread, where the click handlers read the slot fields.
                        activity?.runOnUiThread(DispatchRunnable(15, this@PremiumPurchaseFragment, list))
                    }

                })

            // Queries the same SKUs as in-app products. This answer also goes through kind 15, so
            // the list that arrives later does its replacement last.
            billingClient?.queryStoreProductDetailsList(skuList, "inapp",
                object : BillingClientLifecycle.ListHolder {
                    override fun onFailure() {
                        dismissLoader()
                        activity?.showMessage(getString(R.string.wrong_with_billing))
                    }

                    override fun onSuccess(list: MutableList<PurchaseItem?>?) {
                        activity?.runOnUiThread(DispatchRunnable(15, this@PremiumPurchaseFragment, list))
                    }

                })
            // Gives the client an EmptyStateCallback, whose methods do nothing. This happens after
            // both queries have started.
            billingClient?.setStateListener(EmptyStateCallback())

        }
    }

    override fun onProductPurchased(productId: String, state: SubscriptionState?) {
        // The grant runs on the UI thread (ActionRunnable kind 7); a null state grants nothing.
        Logger.debug(logTag, "onProductPurchased: called :: ${state?.id}")
        activity?.runOnUiThread(ActionRunnable(7, state, this))
    }

    override fun onStart() {
        super.onStart()
        // Starts the timed "Purchase" event only if Countly is initialised. onStop ends it under
        // the same key.
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().events().startEvent("Purchase")
        }
    }

    override fun onStop() {
        super.onStop()
        // For example, after clicking product "x" with no error, the map holds restore false,
        // purchase false, error false and "x" under both pack keys.
        val m = HashMap<String, Any>()
        m["remove_ads_restore"] = isRestored
        m["remove_ads_purchase"] = isPurchased
        m["remove_ads_purchase_error"] = purchaseError
        m["remove_ads_purchase_pack"] = selectedProductId
        m["remove_ads_purchase_selected_pack"] = selectedProductId
        m["flavour"]= EventTracker.flavour
        if (Countly.sharedInstance().isInitialized)
            // Ends the event with a count of 1 and a sum of 0.0.
            Countly.sharedInstance().events().endEvent("Purchase", m, 1, 0.0)
    }

    fun onPurchaseClicked(item: Any?) {
        // Both the wrapper and the client inside it must exist, or the click only shows the error
        // message.
        if (billingClient == null || billingClient?.billingClient == null) {
            activity?.showMessage(getString(R.string.wrong_with_billing))
            return
        }

        if (item is PurchaseItem) {
            // A PurchaseItem whose productId is null throws here.
            selectedProductId = item.productId!!
            val event = hashMapOf<String, Any>()
                .apply {
                    put("name", "$selectedProductId Click")
                    put("flavour", EventTracker.flavour)
                }
            if (Countly.sharedInstance().isInitialized)
                Countly.sharedInstance().events()
                    .recordEvent("PURCHASE ", event)
            // isSubscription chooses "subs" or "inapp". A false return from launchPurchaseFlow
            // shows the error message.
            if (item.isSubscription) {
                if (billingClient?.launchPurchaseFlow(
                        requireActivity(),
                        item.productId!!,
                        "subs"
                    ) == false
                ) {
                    activity?.showMessage(getString(R.string.wrong_with_billing))
                }
            } else {
                if (billingClient?.launchPurchaseFlow(
                        requireActivity(),
                        item.productId!!,
                        "inapp"
                    ) == false
                ) {
                    activity?.showMessage(getString(R.string.wrong_with_billing))
                }
            }
        } else {
            // Anything that is not a PurchaseItem lands here, including null from a slot that was
            // never filled.
            activity?.showMessage(getString(R.string.wrong_with_billing))
        }
    }

    override fun onBillingError(c: Int) {
        Logger.debug(logTag, "onBillingError: $c")
        // The flag is set on the calling thread right away. The toast is posted to the UI thread.
        purchaseError = true
        activity?.runOnUiThread {
            // If the fragment has left its activity by the time the toast runs, it is skipped.
            Toast.makeText(activity ?: return@runOnUiThread, "ERROR", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val m = HashMap<String, Any>()
        m["name"] = "Premium"
        m["flavour"]= EventTracker.flavour
        if (Countly.sharedInstance().isInitialized)
            Countly.sharedInstance().events()
                .recordEvent("FRAGMENT", m)
        // A new client is made each time the view is created. The loader shows until onBillingDone
        // or a query failure hides it.
        billingClient = BillingClientLifecycle(requireActivity(), this)
        showLoading()
        billingClient!!.startConnection()
        // On TV, each button takes its drawable state from its parent layout, so a focused slot
        // also shows its button as focused.
        if (adManager.isTvDevice) {
            (binding.btnPurchaseNow1).isDuplicateParentStateEnabled = true
            (binding.btnPurchaseNow2).isDuplicateParentStateEnabled = true
            (binding.btnPurchaseNow3).isDuplicateParentStateEnabled = true
        }
        binding.ivClose.setOnClickListener { activity?.onBackPressed() }
        val m1 = adManager.config
        // An entry with status false leaves its SKU null, and its layout's visibility is not
        // changed here.
        if (m1?.list != null) {
            if(m1.list.isNotEmpty()){
                m1.list.getOrNull(0)?.let { dt ->
                    if (dt.status) {
                        sku1Id = dt.sku
                        binding.layoutSub1.visibility = View.VISIBLE
                        binding.txtPlan1.text = dt.title
                        binding.txtSubDes1.text = dt.description
                    }
                }
                if (m1.list.size > 1) {
                    m1.list[1].let { dt2 ->
                        if (dt2.status) {
                            sku2Id = dt2.sku
                            binding.layoutSub2.visibility = View.VISIBLE
                            binding.txtPlan2.text = dt2.title
                            binding.txtSubDes2.text = dt2.description
                        }
                    }
                    if (m1.list.size > 2) {
                        m1.list[2].let { dt3 ->
                            if (dt3.status) {
                                sku3Id = dt3.sku
                                binding.layoutSub3.visibility = View.VISIBLE
                                binding.txtPlan3.text = dt3.title
                                binding.txtSubDes3.text = dt3.description
                            }
                        }
                    }
                }
            }else{
                binding.txtRestorePurchase.tag = "NODATA"
            }
        }else{
            binding.txtRestorePurchase.tag = "NODATA"
        }
        binding.txtRestorePurchase.setOnClickListener(RestoreClickListener(this, 2))
        binding.layoutSub1.let {
            // All three slots share the one focusListener instance. The restore text gets its own
            // FocusScaleListener.
            it.onFocusChangeListener = focusListener
        }
        binding.layoutSub2.let {
            it.onFocusChangeListener = focusListener
        }
        binding.layoutSub3.let {
            it.onFocusChangeListener = focusListener
        }
        binding.txtRestorePurchase.onFocusChangeListener = FocusScaleListener()
        // If the first slot is not visible, requestFocus returns false and focus does not move.
        binding.layoutSub1.requestFocus()
        // Each handler reads the slot field when it is clicked, so a later replacement by a
        // PurchaseItem is picked up.
        binding.layoutSub1.setOnClickListener {
            onPurchaseClicked(sku1Id)
        }
        binding.layoutSub2.setOnClickListener {
            onPurchaseClicked(sku2Id)
        }
        binding.layoutSub3.setOnClickListener {
            onPurchaseClicked(sku3Id)
        }
        binding.btnPurchaseNow1.setOnClickListener {
            onPurchaseClicked(sku1Id)
        }
        binding.btnPurchaseNow2.setOnClickListener {
            onPurchaseClicked(sku2Id)
        }
        binding.btnPurchaseNow3.setOnClickListener {
            onPurchaseClicked(sku3Id)
        }
    }
    /**
     * Created with the fragment itself, so it already exists when onViewCreated assigns it.
     */
    val focusListener = ReverseFocusScaleListener()

    // Ignores both outcomes of the state callback
    class EmptyStateCallback : BillingClientLifecycle.StateCallback {
        override fun onFailure() {}

        override fun onSuccess() {}
    }

}
