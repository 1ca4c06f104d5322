package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ads.AdBinding;

/**
 * Plain holder of row views, not a ViewDataBinding, so it keeps no dirty flags and sets no tag on
 * the root. Every field is final and set once; five are AdBinding wrappers.
 */
public final class SettingsItemViews {
    public final ConstraintLayout root;
    public final AdBinding leftIcon;
    public final AdBinding rightIcon;
    public final View divider;
    public final SwitchMaterial toggleSwitch;
    public final TextView labelText;
    public final TextView valueText;
    public final AdBinding topRow;
    public final AdBinding middleRow;
    public final AdBinding bottomRow;

    public SettingsItemViews(ConstraintLayout root, AdBinding leftIcon, AdBinding rightIcon, View divider, SwitchMaterial toggleSwitch, TextView labelText, TextView valueText, AdBinding topRow, AdBinding middleRow, AdBinding bottomRow) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.divider = divider;
        this.toggleSwitch = toggleSwitch;
        this.labelText = labelText;
        this.valueText = valueText;
        this.topRow = topRow;
        this.middleRow = middleRow;
        this.bottomRow = bottomRow;
    }

    
}
