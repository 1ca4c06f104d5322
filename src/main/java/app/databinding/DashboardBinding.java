/*
 * Holds the dashboard screen's dialog container, horizontal grid, included header binding and
 * touch-blocking view as final fields. They are set once by the constructor from views that a
 * subclass has already found in the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

public abstract class DashboardBinding extends PlainBinding {

    public final FrameLayout dialogContainer;
    public final HorizontalGridView dashGrid;
    public final HeaderLayoutBinding header;
    public final View touchBlock;

    public DashboardBinding(Object _bindingComponent, View _root, FrameLayout frmDialog, HorizontalGridView hgvDash, HeaderLayoutBinding includeHeaderLayout, View touchBlockView) {
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.dialogContainer = frmDialog;
        this.dashGrid = hgvDash;
        this.header = includeHeaderLayout;
        this.touchBlock = touchBlockView;
    }

    
}
