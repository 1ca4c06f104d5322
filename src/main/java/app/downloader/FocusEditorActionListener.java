/*
 * On the keyboard "next" action in a DownloaderFragment field, moves focus to the second input,
 * hides the keyboard and consumes the action. The fragment's binding must be set before any action
 * arrives, or the call throws.
 */
package app.downloader;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import databinding.DownloaderBinding;

public final class FocusEditorActionListener implements TextView.OnEditorActionListener {

    public final DownloaderFragment fragment;

    public FocusEditorActionListener(DownloaderFragment downloaderFragment) {
        this.fragment = downloaderFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        DownloaderFragment downloaderFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloaderFragment, "this$0");
        // Any other action returns false so the default handling
        // runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            DownloaderBinding downloaderBinding = downloaderFragment.binding;

            // A null binding throws through throwUninitializedPropertyAccessException. The throw
            // null only ends the branch.
            if (downloaderBinding != null) {

                // If secondInput refuses focus, the keyboard stays open and false is returned at
                // the end.
                if (downloaderBinding.secondInput.requestFocus()) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "v");
                    downloaderFragment.hideKeyboard(textView);
                    return true;
                }

            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return false;
    }
}
