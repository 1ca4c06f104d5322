/*
 * Inflates the premium purchase layout and finds its views once by id. The plans come as numbered
 * sets: layoutSubN, btnPurchaseNowN, txtPlanN and txtSubDesN with the same N belong to one plan,
 * for N from 1 to 3. Only the root is private and is reached through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.purple.tools.R;

/** The views of premium_purchase: the close button, up to three plans and the restore text. */
public final class PremiumPurchaseBinding {
    private final View root;
    public final View ivClose;
    public final TextView txtRestorePurchase;
    public final View layoutSub1;
    public final View layoutSub2;
    public final View layoutSub3;
    public final View btnPurchaseNow1;
    public final View btnPurchaseNow2;
    public final View btnPurchaseNow3;
    public final TextView txtPlan1;
    public final TextView txtPlan2;
    public final TextView txtPlan3;
    public final TextView txtSubDes1;
    public final TextView txtSubDes2;
    public final TextView txtSubDes3;

    /**
     * A missing id leaves its field null, because findViewById is used rather than a lookup that
     * throws.
     */
    private PremiumPurchaseBinding(View root) {
        this.root = root;
        this.ivClose = root.findViewById(R.id.ivClose);
        this.txtRestorePurchase = root.findViewById(R.id.txtRestorePurchase);
        this.layoutSub1 = root.findViewById(R.id.layoutSub1);
        this.layoutSub2 = root.findViewById(R.id.layoutSub2);
        this.layoutSub3 = root.findViewById(R.id.layoutSub3);
        this.btnPurchaseNow1 = root.findViewById(R.id.btnPurchaseNow1);
        this.btnPurchaseNow2 = root.findViewById(R.id.btnPurchaseNow2);
        this.btnPurchaseNow3 = root.findViewById(R.id.btnPurchaseNow3);
        this.txtPlan1 = root.findViewById(R.id.txtPlan1);
        this.txtPlan2 = root.findViewById(R.id.txtPlan2);
        this.txtPlan3 = root.findViewById(R.id.txtPlan3);
        this.txtSubDes1 = root.findViewById(R.id.txtSubDes1);
        this.txtSubDes2 = root.findViewById(R.id.txtSubDes2);
        this.txtSubDes3 = root.findViewById(R.id.txtSubDes3);
    }

    public View getRoot() {
        return root;
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent, so getRoot then gives the
     * parent rather than the layout's own root view.
     */
    public static PremiumPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new PremiumPurchaseBinding(inflater.inflate(R.layout.premium_purchase, parent, attachToParent));
    }
}
