/*
 * Supplies ViewDataBinding's abstract hooks for bindings with nothing to bind, so a subclass adds
 * only hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's layout bindings: they bind views only, with no variables and no observed
 * fields, so invalidating just asks for a rebind.
 */
public abstract class PlainBinding extends ViewDataBinding {
    protected PlainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id, so no variable is ever accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // false means a field change never marks the binding dirty.
        return false;
    }
}
