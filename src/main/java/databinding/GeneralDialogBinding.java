/*
 * Holds the views of a general dialog as passed in, with no inflating or lookups of its own.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of general_dialog: buttons, list, title and message. */
public final class GeneralDialogBinding {
    public final LinearLayout root;
    public final TextView btnNo, btnYes, tvTitle, txtMessage;
    public final RecyclerView list;

    /**
     * list sits between btnYes and tvTitle in the arguments, and the four TextViews share one
     * type, so a TextView in the wrong slot still compiles.
     */
    public GeneralDialogBinding(LinearLayout root, TextView btnNo, TextView btnYes, RecyclerView list, TextView tvTitle, TextView txtMessage) {
        this.root = root;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.list = list;
        this.tvTitle = tvTitle;
        this.txtMessage = txtMessage;
    }
}
