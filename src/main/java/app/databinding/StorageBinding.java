package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StorageBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    public final ConstraintLayout root;
    public final View colorView;
    public final TextView storageValue;
    public final TextView storageTitle;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * imgStorageColor, txtStorage and txtStorageTitle are stored in colorView, storageValue and
     * storageTitle. Position, not name, decides which field gets which view.
     */
    public StorageBinding(Object _bindingComponent, View _root, ConstraintLayout rootParam, View imgStorageColor, TextView txtStorage, TextView txtStorageTitle) {
        super(0, _root, _bindingComponent);
        this.root = rootParam;
        this.colorView = imgStorageColor;
        this.storageValue = txtStorage;
        this.storageTitle = txtStorageTitle;
    }

    
}
