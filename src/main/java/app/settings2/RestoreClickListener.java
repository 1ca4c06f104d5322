/*
 * Handles three buttons of the premium screen by type. Types 0 and 1 read the first product slot,
 * sku1Id, at click time and start its purchase, ignoring the click while the slot is null. Any
 * other type restores a past purchase. It records a "Restore Click" analytics event, maps each of
 * the three product slots to a product ID, and looks those IDs up in the billing client's map of
 * purchases. A match shows a success message, marks the fragment restored and grants the product.
 * No match, or no billing client, shows an error message instead.
 */
package app.settings2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.EventTracker;
import billing.BillingClientLifecycle;
import billing.PurchaseItem;
import billing.SubscriptionState;
import com.purple.tools.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ly.count.android.sdk.Countly;

public final class RestoreClickListener implements View.OnClickListener {
    public final int type;

    public final PremiumPurchaseFragment fragment;

    public RestoreClickListener(PremiumPurchaseFragment premiumPurchaseFragment, int i) {
        this.type = i;
        this.fragment = premiumPurchaseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                PremiumPurchaseFragment fragment = this.fragment;
                Object sku = fragment.sku1Id;
                if (sku != null) {
                    fragment.onPurchaseClicked(sku);
                    return;
                }
                return;
            }
            case 1: {
                PremiumPurchaseFragment fragment = this.fragment;
                Object sku = fragment.sku1Id;
                if (sku != null) {
                    fragment.onPurchaseClicked(sku);
                    return;
                }
                return;
            }
            default: {
                PremiumPurchaseFragment fragment = this.fragment;
                // Every step of the restore runs inside this try. Any exception from analytics,
                // billing or the fragment is printed, and the click ends with no message shown.
                try {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("name", "Restore Click");
                    hashMap.put("flavour", EventTracker.flavour);
                    Countly countly = Countly.sharedInstance();
                    // The event is sent only when the Countly SDK has been initialised; otherwise
                    // the restore continues without it.
                    if (countly.isInitialized()) {
                        countly.events().recordEvent("PURCHASE ", hashMap);
                    }
                    BillingClientLifecycle billing = fragment.getBillingClient();
                    // Both the lifecycle wrapper and its inner billing client must exist. If
                    // either is null, the user sees the wrong-with-billing message and no lookup
                    // runs.
                    if (billing != null && billing.getBillingClient() != null) {
                        Object sku1 = fragment.sku1Id;
                        PurchaseItem details1 = null;
                        // Only a PurchaseItem entry yields a product ID. Any other object, or null,
                        // gives a null ID for that slot.
                        if (sku1 instanceof PurchaseItem) {
                            details1 = (PurchaseItem) sku1;
                        }
                        String productId1 = details1 == null ? null : details1.getProductId();
                        Object sku2 = fragment.sku2Id;
                        PurchaseItem details2 = null;
                        if (sku2 instanceof PurchaseItem) {
                            details2 = (PurchaseItem) sku2;
                        }
                        String productId2 = details2 == null ? null : details2.getProductId();
                        Object sku3 = fragment.sku3Id;
                        PurchaseItem details3 = null;
                        if (sku3 instanceof PurchaseItem) {
                            details3 = (PurchaseItem) sku3;
                        }
                        String productId3 = details3 == null ? null : details3.getProductId();
                        // A purchase of any of the three products counts as restored.
                        SubscriptionState purchased = null;
                        Map<String, SubscriptionState> cache = billing.getPurchases();
                        // The lookups run in order 1, 2, 3 and stop at the first product found.
                        if (cache.containsKey(productId1)) {
                            purchased = cache.get(productId1);
                        } else {
                            BillingClientLifecycle billing2 = fragment.getBillingClient();
                            // The billing client is fetched again for each fallback lookup. If it
                            // has become null, requireNonNull throws, and the catch below prints
                            // the exception.
                            Objects.requireNonNull(billing2);
                            Map<String, SubscriptionState> cache2 = billing2.getPurchases();
                            // For example, with no entry for productId1 but one for productId2,
                            // purchased comes from this map and the third lookup is skipped.
                            if (cache2.containsKey(productId2)) {
                                purchased = cache2.get(productId2);
                            } else {
                                BillingClientLifecycle billing3 = fragment.getBillingClient();
                                Objects.requireNonNull(billing3);
                                Map<String, SubscriptionState> cache3 = billing3.getPurchases();
                                if (cache3.containsKey(productId3)) {
                                    purchased = cache3.get(productId3);
                                }
                            }
                        }
                        // A key that is present but maps to null still leaves purchased null, so
                        // that case gets the not-purchased message.
                        if (purchased != null) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                String string = fragment.getString(R.string.restore_success);
                                app.util.ShowMessageKt.showMessage(activity, string);
                            }
                            // isRestored is set only on success; a failed check leaves it
                            // unchanged. The restored product is granted as a purchase is.
                            fragment.isRestored = true;
                            // The stored state's own id is passed along with it, not the product
                            // ID that was looked up.
                            fragment.onProductPurchased(purchased.id, purchased);
                        } else {
                            // When the fragment has no activity, the not-purchased message is
                            // skipped and nothing else happens.
                            FragmentActivity activity2 = fragment.getActivity();
                            if (activity2 != null) {
                                String string2 = fragment.getString(R.string.you_havent_purchased);
                                app.util.ShowMessageKt.showMessage(activity2, string2);
                            }
                        }
                    } else {
                        FragmentActivity activity3 = fragment.getActivity();
                        if (activity3 != null) {
                            String string3 = fragment.getString(R.string.wrong_with_billing);
                            app.util.ShowMessageKt.showMessage(activity3, string3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
