/*
 * Holds direct references to the views of a dashboard row layout, so callers reach them without
 * looking them up by ID. A subclass finds the views in the inflated tree and hands them to this
 * constructor, which stores each in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DashRowBinding extends PlainBinding {

    /**
     * Zero matches the count passed to the base constructor below, so this binding watches no
     * observable fields.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final ConstraintLayout rootLayout;

    public final Group lockView;

    public final View rowDashLeftMargin;

    public final View rowDashRightMargin;

    public final View rowDashView;

    public final AppCompatImageView txtDashRowIcon;

    public final TextView txtDashRowName;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public DashRowBinding(Object _bindingComponent, View _root,
                          ConstraintLayout rootLayout, Group lockView, View rowDashLeftMargin, View rowDashRightMargin,
                          View rowDashView, AppCompatImageView txtDashRowIcon, TextView txtDashRowName) {
        // The component arrives as Object and is cast here; the 0 is the number of observable
        // fields to track.
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.lockView = lockView;
        this.rowDashLeftMargin = rowDashLeftMargin;
        this.rowDashRightMargin = rowDashRightMargin;
        this.rowDashView = rowDashView;
        this.txtDashRowIcon = txtDashRowIcon;
        this.txtDashRowName = txtDashRowName;
    }

}
