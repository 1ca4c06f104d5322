/*
 * Declares the settings-row binding. Ten final view fields are set once by the constructor, and a
 * static inflate helper builds the row layout through DataBindingUtil and returns it as this type.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class SettingsRowBinding extends PlainBinding {

    public static final int DEFAULT_FLAGS;

    public final FrameLayout adContainer;
    public final ConstraintLayout root;
    public final View greenDot;
    public final Group groupCard;
    public final TextView statusText;
    public final ImageView settingIcon;
    public final TextView titleText;
    public final View leftMarginView;
    public final View rightMarginView;
    public final View rowSettingView;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * rootParam is stored in the field root as the row's ConstraintLayout, passed separately from
     * the _root view given to the superclass. The component is cast, so a non-null object of
     * another type throws ClassCastException.
     */
    public SettingsRowBinding(Object _bindingComponent, View _root, FrameLayout adContainer, ConstraintLayout rootParam, View greenDot, Group groupCard, ImageView settingIcon, View leftMarginView, View rightMarginView, View rowSettingView, TextView titleText, TextView statusText) {
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.adContainer = adContainer;
        this.root = rootParam;
        this.greenDot = greenDot;
        this.groupCard = groupCard;
        this.settingIcon = settingIcon;
        this.leftMarginView = leftMarginView;
        this.rightMarginView = rightMarginView;
        this.rowSettingView = rowSettingView;
        this.titleText = titleText;
        this.statusText = statusText;
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic result is inferred from the return type. If the binding DataBindingUtil
        // makes for this layout is not a SettingsRowBinding, the cast fails with
        // ClassCastException. With attachToParent true, the row is added to parent.
        return DataBindingUtil.inflate(inflater, com.purple.tools.R.layout.row_setting, parent, attachToParent);
    }
}
