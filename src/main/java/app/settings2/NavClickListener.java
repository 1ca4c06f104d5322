/*
 * Handles the premium screen's navigation button and second-plan button by type. Type 0 acts as a
 * back press on the hosting activity and does nothing when the fragment has no activity. Type 1
 * and every other type read sku2Id at click time and hand it to onPurchaseClicked, ignoring the
 * click while that slot is null.
 */
package app.settings2;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

public final class NavClickListener implements View.OnClickListener {
    public final int type;

    public final PremiumPurchaseFragment fragment;

    public NavClickListener(PremiumPurchaseFragment premiumPurchaseFragment, int i) {
        this.type = i;
        this.fragment = premiumPurchaseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Fragment fragment = this.fragment;
                // getActivity returns null when the fragment is not attached, which is why the
                // back press is guarded.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            case 1: {
                PremiumPurchaseFragment fragment = this.fragment;
                Object sku = fragment.sku2Id;
                if (sku != null) {
                    fragment.onPurchaseClicked(sku);
                    return;
                }
                return;
            }
            default: {
                PremiumPurchaseFragment fragment = this.fragment;
                Object sku = fragment.sku2Id;
                if (sku != null) {
                    fragment.onPurchaseClicked(sku);
                    return;
                }
                return;
            }
        }
    }
}
