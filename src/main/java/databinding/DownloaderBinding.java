/*
 * Holds the views of the downloader screen, passed in whole through the constructor, so this class
 * does no inflating or lookups itself. The download-by-code and download-by-URL sections each have
 * their own container, input, progress bar, percentage text and label. The role-named fields are
 * not separate views: each is the same object as one of the layout fields, so setting a listener
 * or text through either name changes the same view.
 */
package databinding;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of downloader_fragment. The download-by-URL listeners name some views by their role:
 * secondInput/thirdInput (the next focus after the code and the URL field), urlInput, btnDownload,
 * progressBar and tvStatus.
 */
public final class DownloaderBinding {
    public final ScrollView root, scrollView;
    public final ConstraintLayout clCodeDownload, clUrlDownload;
    public final LinearLayoutCompat consCode;
    public final EditText etCode;
    public final TextInputEditText etUrl, urlInput;
    public final LinearProgressIndicator percentageProgressBar, percentageProgressBarUrl, progressBar;
    public final TextView textProgressPercentage, textProgressPercentageUrl, txtCodeDownload, txtUrlDownload;
    public final TextView secondInput, thirdInput, btnDownload, tvStatus;

    /**
     * Arguments follow the layout's view order, not the field order; root comes first and
     * scrollView ninth, and since both are ScrollViews, swapping them still compiles.
     */
    public DownloaderBinding(ScrollView root, ConstraintLayout clCodeDownload, ConstraintLayout clUrlDownload, LinearLayoutCompat consCode,
            EditText etCode, TextInputEditText etUrl, LinearProgressIndicator percentageProgressBar,
            LinearProgressIndicator percentageProgressBarUrl, ScrollView scrollView, TextView textProgressPercentage,
            TextView textProgressPercentageUrl, TextView txtCodeDownload, TextView txtUrlDownload) {
        this.root = root;
        this.clCodeDownload = clCodeDownload;
        this.clUrlDownload = clUrlDownload;
        this.consCode = consCode;
        this.etCode = etCode;
        this.etUrl = etUrl;
        this.percentageProgressBar = percentageProgressBar;
        this.percentageProgressBarUrl = percentageProgressBarUrl;
        this.scrollView = scrollView;
        this.textProgressPercentage = textProgressPercentage;
        this.textProgressPercentageUrl = textProgressPercentageUrl;
        this.txtCodeDownload = txtCodeDownload;
        this.txtUrlDownload = txtUrlDownload;
        // thirdInput and btnDownload below both end up as txtUrlDownload, so a click listener set
        // through one replaces one set through the other.
        this.secondInput = txtCodeDownload;
        this.thirdInput = txtUrlDownload;
        this.urlInput = etUrl;
        this.btnDownload = txtUrlDownload;
        this.progressBar = percentageProgressBarUrl;
        this.tvStatus = textProgressPercentageUrl;
    }
}
