/*
 * Groups the developer option screen's views in one holder that cannot change after construction:
 * the public constructor takes each view, in parameter order, and stores it in the field of the
 * same name. The caller must find each view and build the AdBinding wrappers before calling it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ads.AdBinding;

/**
 * Plain holder of row views, not a ViewDataBinding, so it keeps no dirty flags and sets no tag on
 * the root. Every field is final and set once; five are AdBinding wrappers.
 */
public final class FragmentDeveloperOptionBinding {
    public final ConstraintLayout root;
    public final AdBinding adContainerView1;
    public final AdBinding adContainerView2;
    public final View devOptionLayout;
    public final SwitchMaterial switchDeveloper;
    public final TextView txtAdbDebugging;
    public final TextView txtUnknownSource;
    public final AdBinding vastAd1;
    public final AdBinding vastAd2;
    public final AdBinding vastAd3;

    /**
     * Nothing is checked for null, so a view that was not found becomes a null field and fails
     * only when it is read.
     */
    public FragmentDeveloperOptionBinding(ConstraintLayout root, AdBinding adContainerView1, AdBinding adContainerView2, View devOptionLayout, SwitchMaterial switchDeveloper, TextView txtAdbDebugging, TextView txtUnknownSource, AdBinding vastAd1, AdBinding vastAd2, AdBinding vastAd3) {
        this.root = root;
        this.adContainerView1 = adContainerView1;
        this.adContainerView2 = adContainerView2;
        this.devOptionLayout = devOptionLayout;
        this.switchDeveloper = switchDeveloper;
        this.txtAdbDebugging = txtAdbDebugging;
        this.txtUnknownSource = txtUnknownSource;
        this.vastAd1 = vastAd1;
        this.vastAd2 = vastAd2;
        this.vastAd3 = vastAd3;
    }

    
}
