/*
 * Inflates fragment_settings_time_format with a plain LayoutInflater and looks up each view by id
 * once, in the private constructor, so inflate is the only way to get an instance. Unlike the data
 * binding classes, it sets no tag and keeps no pending state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.purple.tools.R;

/** The views of fragment_settings_time_format: the 12/24-hour choice and the time-zone rows. */
public final class FragmentSettingsTimeFormatBinding {
    public final View root;
    public final RadioGroup radioGroup;
    public final RadioButton rb12Hr;
    public final RadioButton rb24Hr;
    public final TextView tvBtnBack;
    public final TextView tvBtnReset;
    public final View rlTimeZone;
    public final TextView txtTimeZoneName;
    public final TextView tvChangetimezone;
    public final TextView tvResettimezone;

    /**
     * findViewById returns null for an id that is not in the tree. Its generic result is cast to
     * each field's type, so a view of another class throws ClassCastException.
     */
    private FragmentSettingsTimeFormatBinding(View root) {
        this.root = root;
        this.radioGroup = root.findViewById(R.id.radioGroup);
        this.rb12Hr = root.findViewById(R.id.rb12Hr);
        this.rb24Hr = root.findViewById(R.id.rb24Hr);
        this.tvBtnBack = root.findViewById(R.id.tv_btn_back);
        this.tvBtnReset = root.findViewById(R.id.tv_btn_reset);
        this.rlTimeZone = root.findViewById(R.id.rlTimeZone);
        this.txtTimeZoneName = root.findViewById(R.id.txtTimeZoneName);
        this.tvChangetimezone = root.findViewById(R.id.tv_changetimezone);
        this.tvResettimezone = root.findViewById(R.id.tv_resettimezone);
    }

    public static FragmentSettingsTimeFormatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater.inflate returns parent instead of the
        // inflated layout, so root becomes the parent and the lookups search the whole parent.
        return new FragmentSettingsTimeFormatBinding(inflater.inflate(R.layout.fragment_settings_time_format, parent, attachToParent));
    }
}
