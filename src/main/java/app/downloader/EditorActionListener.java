/*
 * Handles the keyboard "next" action for one of two fragment types, chosen by mode. Mode 0 moves
 * focus in a DownloaderFragment to its third input. Any other mode moves focus in a
 * RokuSideloadFragment to its nextInput. In both cases the keyboard is hidden and true is returned
 * only when focus actually moved. The fragment is cast to the type the mode expects, so a mode
 * paired with the wrong fragment throws ClassCastException.
 */
package app.downloader;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.settings2.RokuSideloadFragment;
import databinding.DownloaderBinding;
import app.dispatch.DiscoveredDevice;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;

    public final Fragment fragment;

    /**
     * mode selects the branch in onEditorAction and must match the concrete type of fragment.
     */
    public EditorActionListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (this.mode) {
            case 0:
                DownloaderFragment downloaderFragment = (DownloaderFragment) this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloaderFragment, "this$0");
                // If the third input cannot take focus, false
                // leaves the action to default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    DownloaderBinding downloaderBinding = downloaderFragment.binding;

                    // The binding must already be set. Otherwise
                    // throwUninitializedPropertyAccessException throws, and the following throw
                    // null leaves the branch no fall-through path.
                    if (downloaderBinding != null) {

                        if (downloaderBinding.thirdInput.requestFocus()) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "v");
                            downloaderFragment.hideKeyboard(view);
                            return true;
                        }

                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return false;
            default:
                RokuSideloadFragment sideloadFragment = (RokuSideloadFragment) this.fragment;
                ArrayList<DiscoveredDevice> devices = RokuSideloadFragment.Companion.getDiscoveredDevices();
                Intrinsics.checkNotNullParameter(sideloadFragment, "this$0");
                // Because of short-circuiting, requestFocus runs only for IME_ACTION_NEXT; for
                // example, IME_ACTION_DONE returns false without touching focus.
                if (actionId != EditorInfo.IME_ACTION_NEXT || !sideloadFragment.getBinding().nextInput.requestFocus()) {
                    return false;
                }
                Intrinsics.checkNotNullExpressionValue(view, "v");
                sideloadFragment.hideKeyboard(view);
                return true;
        }
    }
}
