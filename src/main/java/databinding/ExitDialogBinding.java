/*
 * Wraps a view that is already inflated and finds its title, message and two buttons by id once.
 * bind neither inflates nor checks, so a view without those ids leaves the matching fields null.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import com.purple.tools.R;

/** View binding of exit_dialog: title, message and the yes / no buttons of ConfirmDialog. */
public final class ExitDialogBinding {
    public final View root;
    public final TextView tvTitle;
    public final TextView txtMessage;
    public final TextView btnYes;
    public final TextView btnNo;

    private ExitDialogBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tvTitle);
        txtMessage = root.findViewById(R.id.txtMessage);
        btnYes = root.findViewById(R.id.btnYes);
        btnNo = root.findViewById(R.id.btnNo);
    }

    public static ExitDialogBinding bind(View view) {
        return new ExitDialogBinding(view);
    }
}
