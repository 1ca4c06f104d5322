package app.settings2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.CommonUtils;
import com.purple.tools.R;

import java.util.HashMap;
import java.util.Objects;

import ly.count.android.sdk.Countly;

/**
 * Types 0 and 1 both buy the first product. Any other type checks whether any of the three
 * products is already owned and reports the result.
 */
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
                // Any exception during the check is only printed, so the user then sees no message
                // at all.
                try {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("name", "Restore Click");
                    hashMap.put("flavour", CommonUtils.flavour);
                    Countly countly = Countly.sharedInstance();
                    // The click event is recorded only when Countly is initialized; otherwise it
                    // is skipped.
                    if (countly.isInitialized()) {
                        countly.events().recordEvent("PURCHASE ", hashMap);
                    }
                    b4.e_2 billing = fragment.billing;
                    // With no billing object, or a null c on it, the user is told billing went
                    // wrong and nothing is checked.
                    if (billing != null && billing.c != null) {
                        Object sku1 = fragment.sku1Id;
                        b4.l_2 details1 = null;
                        // Only a b4.l_2 entry yields a product ID. Any other object, or null,
                        // gives a null ID for that slot.
                        if (sku1 instanceof b4.l_2) {
                            details1 = (b4.l_2) sku1;
                        }
                        String productId1 = details1 == null ? null : details1.a;
                        Object sku2 = fragment.sku2Id;
                        b4.l_2 details2 = null;
                        if (sku2 instanceof b4.l_2) {
                            details2 = (b4.l_2) sku2;
                        }
                        String productId2 = details2 == null ? null : details2.a;
                        Object sku3 = fragment.sku3Id;
                        b4.l_2 details3 = null;
                        if (sku3 instanceof b4.l_2) {
                            details3 = (b4.l_2) sku3;
                        }
                        String productId3 = details3 == null ? null : details3.a;
                        // A purchase of any of the three products counts as restored.
                        boolean purchased = false;
                        b4.b_2 cache = billing.e;
                        // The lookups run in order 1, 2, 3 and stop at the first product found.
                        // f() is called on the cache before each lookup.
                        cache.f();
                        if (cache.b.containsKey(productId1)) {
                            purchased = true;
                        } else {
                            b4.e_2 billing2 = fragment.billing;
                            // billing is read again from the fragment here. requireNonNull throws
                            // if it became null, and the catch below swallows that.
                            Objects.requireNonNull(billing2);
                            b4.b_2 cache2 = billing2.e;
                            cache2.f();
                            if (cache2.b.containsKey(productId2)) {
                                purchased = true;
                            } else {
                                b4.e_2 billing3 = fragment.billing;
                                Objects.requireNonNull(billing3);
                                b4.b_2 cache3 = billing3.e;
                                cache3.f();
                                if (cache3.b.containsKey(productId3)) {
                                    purchased = true;
                                }
                            }
                        }
                        if (purchased) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                String string = fragment.getString(R.string.restore_success);
                                androidx.activity.w_2.i0(activity, string);
                            }
                            // isRestored is set only on success; a failed check leaves it
                            // unchanged.
                            fragment.isRestored = true;
                        } else {
                            FragmentActivity activity2 = fragment.getActivity();
                            if (activity2 != null) {
                                String string2 = fragment.getString(R.string.you_havent_purchased);
                                androidx.activity.w_2.i0(activity2, string2);
                            }
                        }
                    } else {
                        FragmentActivity activity3 = fragment.getActivity();
                        if (activity3 != null) {
                            String string3 = fragment.getString(R.string.wrong_with_billing);
                            androidx.activity.w_2.i0(activity3, string3);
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
