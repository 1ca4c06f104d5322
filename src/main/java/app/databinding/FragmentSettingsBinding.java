/*
 * Holds the settings screen's single horizontal grid and inflates fragment_settings through
 * DataBindingUtil; the concrete subclass finds the grid and passes it to the constructor.
 */
package app.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.HorizontalGridView;

/**
 * Base for layouts that expose a single HorizontalGridView. It passes 0 to the ViewDataBinding
 * constructor.
 */
public abstract class FragmentSettingsBinding extends PlainBinding {

    public final HorizontalGridView gridView;

    public FragmentSettingsBinding(final Object _bindingComponent, final View _root,
        final HorizontalGridView gridView) {
        // A non-null _bindingComponent of another type makes this cast throw ClassCastException.
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.gridView = gridView;
    }

    public static final int dataVariableCount = 0;

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result type is inferred as FragmentSettingsBinding, so a different binding type for
        // this layout throws ClassCastException at the return.
        return DataBindingUtil.inflate(inflater, com.purple.tools.R.layout.fragment_settings, parent, attachToParent);
    }
}
