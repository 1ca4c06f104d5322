/*
 * Keeps the speed test screen's views as final fields and inflates the layout through
 * DataBindingUtil. The concrete subclass that DataBindingUtil creates calls the protected
 * constructor, which passes the component and root to PlainBinding with 0 and copies each view
 * into its field by position.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding of the speed test screen (fragment_speed_test) under the names SpeedTestFragment and its
 * label writers read. The parameters keep the layout's ids in the order FragmentSpeedTestBindingImpl passes
 * them.
 */
public abstract class FragmentSpeedTestBinding extends PlainBinding {
    public final AdBinding adContainerView1;
    public final AdBinding adContainerView2;
    public final ImageView speedNeedle;
    public final TextView downloadText;
    public final TextView pingText;
    public final TextView startButton;
    public final TextView statusText;
    public final TextView uploadText;
    public final AdBinding vastAd1;
    public final AdBinding vastAd2;
    public final View viewDownloadSpeed;
    public final View viewPing;
    public final View viewUploadSpeed;

    /**
     * Each view reaches its field by position: barImageView becomes speedNeedle and
     * txtSpeedTestInfo becomes statusText. Five parameters are TextView, so swapping two of them
     * still compiles.
     */
    protected FragmentSpeedTestBinding(Object bindingComponent, View root, AdBinding adContainerView1,
            AdBinding adContainerView2, ImageView barImageView, TextView downloadTextView, TextView pingTextView,
            TextView startButton, TextView txtSpeedTestInfo, TextView uploadTextView, AdBinding vastAd1,
            AdBinding vastAd2, View viewDownloadSpeed, View viewPing, View viewUploadSpeed) {
        // A non-null bindingComponent of another type makes this cast throw ClassCastException;
        // null passes through.
        super((DataBindingComponent) bindingComponent, root, 0);
        this.adContainerView1 = adContainerView1;
        this.adContainerView2 = adContainerView2;
        this.speedNeedle = barImageView;
        this.downloadText = downloadTextView;
        this.pingText = pingTextView;
        this.startButton = startButton;
        this.statusText = txtSpeedTestInfo;
        this.uploadText = uploadTextView;
        this.vastAd1 = vastAd1;
        this.vastAd2 = vastAd2;
        this.viewDownloadSpeed = viewDownloadSpeed;
        this.viewPing = viewPing;
        this.viewUploadSpeed = viewUploadSpeed;
    }

    public static FragmentSpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic result is inferred as FragmentSpeedTestBinding, so a different binding type
        // for this layout throws ClassCastException at the return.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_speed_test, parent, attachToParent);
    }
}
