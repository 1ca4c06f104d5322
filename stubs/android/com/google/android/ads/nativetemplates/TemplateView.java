/* Plain stand-in for Google's native-ad templates (source only, not served here), holding only the
 * members the app calls: an empty frame that takes the native ad it is given. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public final class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This does nothing here, while the real template fills its views with the ad's assets.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
