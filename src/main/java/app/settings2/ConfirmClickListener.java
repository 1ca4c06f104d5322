/*
 * Handles two buttons of the sideload screen, chosen by the type passed at construction. Type 0
 * starts a device scan, and any other type submits the entered code. Before a submit, the code
 * field must be non-empty and the ad manager's config must supply a non-empty sideload URL. Either
 * failure shows a short toast and stops. Only when both hold is the keyboard hidden and the code
 * text passed to startCodeDownload.
 */
package app.settings2;

import android.view.View;
import android.widget.Toast;

import com.purple.tools.R;
import com.bellatra.models.ModelOfConfig;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int type;

    public final RokuSideloadFragment fragment;

    public ConfirmClickListener(RokuSideloadFragment rokuSideloadFragment, int i) {
        this.type = i;
        this.fragment = rokuSideloadFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                fragment.scanDevices();
                return;
            }
            default: {
                CharSequence text = fragment.getBinding().codeInput.getText();
                // A null or empty field also moves focus back to the code input.
                if (!(text != null && text.length() != 0)) {
                    Toast.makeText(fragment.requireActivity(), R.string.code_error, 0).show();
                    fragment.getBinding().codeInput.requestFocus();
                    return;
                }
                // A missing config is handled the same way as a blank sideload URL.
                ModelOfConfig config = fragment.getAdManager().getConfig();
                String sideLoadUrl;
                if (config == null) {
                    sideLoadUrl = null;
                } else {
                    sideLoadUrl = config.getSideLoadUrl();
                }
                if (sideLoadUrl == null || sideLoadUrl.length() == 0) {
                    Toast.makeText(fragment.requireActivity(), R.string.not_available_now, 0).show();
                    return;
                }
                fragment.hideKeyboard(view);
                fragment.startCodeDownload(fragment.getBinding().codeInput.getText().toString());
                return;
            }
        }
    }
}
