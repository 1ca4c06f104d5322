/*
 * Wraps an inflated ad row and finds its template view once, when it is bound. bind is the only
 * way to create one.
 */
package viewbinding;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.purple.tools.R;

/** View holder of native_ads_item: the native-ad template in Settings' ad row. */
public final class NativeAdBinding {
    public final View root;
    public final TemplateView templateView;

    private NativeAdBinding(View root) {
        this.root = root;
        // findViewById returns null when the inflated layout has no view with this id.
        this.templateView = root.findViewById(R.id.templateView);
    }

    public static NativeAdBinding bind(View root) {
        return new NativeAdBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
