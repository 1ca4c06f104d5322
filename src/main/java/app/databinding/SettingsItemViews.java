package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import layouts.IncludedLayoutBinding;

/**
 * Plain holder of row views, not a ViewDataBinding, so it keeps no dirty flags and sets no tag on
 * the root. Every field is final and set once; four are IncludedLayoutBinding wrappers.
 */
public final class SettingsItemViews {
    public final ConstraintLayout root;
    public final IncludedLayoutBinding leftIcon;
    public final IncludedLayoutBinding rightIcon;
    public final View divider;
    public final SwitchMaterial toggleSwitch;
    public final TextView labelText;
    public final TextView valueText;
    public final IncludedLayoutBinding topRow;
    public final IncludedLayoutBinding middleRow;
    public final IncludedLayoutBinding bottomRow;

    public SettingsItemViews(ConstraintLayout root, IncludedLayoutBinding leftIcon, IncludedLayoutBinding rightIcon, View divider, SwitchMaterial toggleSwitch, TextView labelText, TextView valueText, IncludedLayoutBinding topRow, IncludedLayoutBinding middleRow, IncludedLayoutBinding bottomRow) {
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
