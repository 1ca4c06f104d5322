/*
 * Declares the storage-row binding: a root layout, a color view, and value and title text views
 * held as final fields. An inflate helper creates the row layout through DataBindingUtil and
 * returns it as this type.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class StorageBinding extends PlainBinding {

    public static final int DEFAULT_FLAGS;

    public final ConstraintLayout root;
    public final View colorView;
    public final TextView storageValue;
    public final TextView storageTitle;

    static {
        DEFAULT_FLAGS = 0;
    }

    public StorageBinding(Object _bindingComponent, View _root, ConstraintLayout rootParam, View imgStorageColor, TextView txtStorage, TextView txtStorageTitle) {
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.root = rootParam;
        this.colorView = imgStorageColor;
        this.storageValue = txtStorage;
        this.storageTitle = txtStorageTitle;
    }

    /**
     * If the binding made for that layout is of another type, the inferred cast fails with
     * ClassCastException.
     */
    public static StorageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, com.purple.tools.R.layout.row_storage, parent, attachToParent);
    }
}
