/*
 * Sends a click on a plan button of the premium screen into the purchase flow for the third
 * product slot. Whatever the type, the click reads sku3Id and passes it to onPurchaseClicked.
 * While that slot is still null, the click does nothing.
 */
package app.settings2;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;

    public final PremiumPurchaseFragment fragment;

    public ItemClickListener(PremiumPurchaseFragment premiumPurchaseFragment, int i) {
        this.type = i;
        this.fragment = premiumPurchaseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                PremiumPurchaseFragment fragment = this.fragment;
                // The slot is read at click time, so a product loaded after the listener was
                // attached is still used.
                Object sku = fragment.sku3Id;
                if (sku != null) {
                    fragment.onPurchaseClicked(sku);
                    return;
                }
                return;
            }
            default: {
                PremiumPurchaseFragment fragment = this.fragment;
                Object sku = fragment.sku3Id;
                if (sku != null) {
                    fragment.onPurchaseClicked(sku);
                    return;
                }
                return;
            }
        }
    }
}
