/*
 * A plain holder for the sort dialog's views, filled by a caller that found them; no lookup or
 * null check happens here. SortButtonListener reads chkOnlyThisFolder's checked state through it
 * at click time and passes it to DialogUtils.saveSortPreference.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of sort_dialog: the four sort types, "only this folder", ascending, descending and exit. */
public final class SortDialogBinding {
    public final ConstraintLayout root;
    public final CheckBox chkOnlyThisFolder;
    public final View line;
    public final LinearLayout radio1, radio2, radio3, radio4;
    public final RadioButton radioButton1, radioButton2, radioButton3, radioButton4;
    public final Button tvAscending, tvDescending;
    public final TextView tvExit;

    /**
     * The fourteen arguments include runs of four LinearLayouts, four RadioButtons and two
     * Buttons. Order alone decides which view lands in each numbered field, so a swap still
     * compiles.
     */
    public SortDialogBinding(ConstraintLayout root, CheckBox chkOnlyThisFolder, View line, LinearLayout radio1, LinearLayout radio2,
            LinearLayout radio3, LinearLayout radio4, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3,
            RadioButton radioButton4, Button tvAscending, Button tvDescending, TextView tvExit) {
        this.root = root;
        this.chkOnlyThisFolder = chkOnlyThisFolder;
        this.line = line;
        this.radio1 = radio1;
        this.radio2 = radio2;
        this.radio3 = radio3;
        this.radio4 = radio4;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.tvAscending = tvAscending;
        this.tvDescending = tvDescending;
        this.tvExit = tvExit;
    }
}
