/*
 * Abstract ViewDataBinding base that forwards a binding component and root view to the library
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {

    public BaseViewBinding(final Object _bindingComponent, final View _root
                          ) {
        super(0, _root, _bindingComponent
              );
    }

}
