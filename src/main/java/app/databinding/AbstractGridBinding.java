package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

/**
 * Base for layouts that expose a single HorizontalGridView. It passes 0 to the ViewDataBinding
 * constructor.
 */
public abstract class AbstractGridBinding extends ViewDataBinding {

    public final HorizontalGridView gridView;

    public AbstractGridBinding(final Object _bindingComponent, final View _root,
        final HorizontalGridView gridView) {
        super(0, _root, _bindingComponent
              );
        this.gridView = gridView;
    }

    public static final int dataVariableCount = 0;
}
