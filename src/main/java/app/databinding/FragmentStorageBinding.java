/*
 * Declares the storage screen's binding type. The Impl subclass finds the views, and this
 * constructor stores each one in a public final field for the fragment to read, with no lookup of
 * its own. It adds no variables or observed fields, so PlainBinding's defaults cover the rest of
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.VerticalGridView;

import com.github.guilhe.views.CircularProgressView;

import ads.AdBinding;

/**
 * Base for the storage layout. Subclasses look up the views and pass them in. Every field is final
 * and assigned once in the constructor.
 */
public abstract class FragmentStorageBinding extends PlainBinding {

    /**
     * Can be null when the layout has no ad container view; the same holds for vastAd.
     */
    public final AdBinding adContainerView;
    public final FrameLayout listStorage;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View storageLayout;
    public final CircularProgressView storageProgress;
    public final TextView txtInternalStorageTotal;
    public final TextView txtInternalStorageUsed;
    public final TextView txtStoragePercent;
    public final AdBinding vastAd;
    public final VerticalGridView vgvInternalStorage;

    /**
     * The parameter order is part of the contract with subclasses. Several parameters are
     * TextViews, so a reordering still compiles.
     */
    public FragmentStorageBinding(final Object _bindingComponent, final View _root,
        final AdBinding adContainerView,
        final FrameLayout listStorage,
        final View storageLayout,
        final CircularProgressView storageProgress,
        final TextView txtInternalStorageTotal,
        final TextView txtInternalStorageUsed,
        final TextView txtStoragePercent,
        final AdBinding vastAd,
        final VerticalGridView vgvInternalStorage) {
        // Zero local fields means nothing is observed, which matches PlainBinding.onFieldChange
        // always returning false.
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.adContainerView = adContainerView;
        this.listStorage = listStorage;
        this.storageLayout = storageLayout;
        this.storageProgress = storageProgress;
        this.txtInternalStorageTotal = txtInternalStorageTotal;
        this.txtInternalStorageUsed = txtInternalStorageUsed;
        this.txtStoragePercent = txtStoragePercent;
        this.vastAd = vastAd;
        this.vgvInternalStorage = vgvInternalStorage;
    }

    /**
     * There are zero variables, and PlainBinding.setVariable rejects every id.
     */
    public static final int dataVariableCount = 0;

    /**
     * DataBindingUtil inflates fragment_storage and returns the binding class mapped to it, which
     * is checked against this type on return.
     */
    public static FragmentStorageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, com.purple.tools.R.layout.fragment_storage, parent, attachToParent);
    }
}
