/*
 * Acts as a one-argument callback whose behaviour is chosen by kind: kind 0 reports whether the
 * target string contains the argument string, and any other kind dismisses the given dialog and
 * then finishes the target HostActivity.
 */
package app.downloader;

import androidx.fragment.app.DialogFragment;

import activities.HostActivity;
import ee.l_2;

public final class DismissAndFinishAction implements l_2 {
    public final int kind;
    public final Object target;

    public DismissAndFinishAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // ee.l_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Example: target "report.pdf" with argument ".pdf" yields true; the result is
                // boxed as a Boolean object.
                return Boolean.valueOf(((String) this.target).contains((String) obj));
            default:
                HostActivity hostActivity = (HostActivity) this.target;
                DialogFragment dialogFragment = (DialogFragment) obj;
                int i = HostActivity.REQUEST_ID;
                hostActivity.getClass();
                // The dialog is dismissed before the activity finishes, and this branch returns
                // null.
                dialogFragment.dismiss();
                hostActivity.finish();
                return null;
        }
    }
}
