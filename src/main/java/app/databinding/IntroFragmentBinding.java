/*
 * Finds the intro page's views by id once, in the constructor that bind calls, and keeps them in
 * final fields; getRoot returns the view they were searched under. findViewById returns null for
 * an id absent from that tree, so each field may be null and callers should check before use.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.purple.tools.R;

/** View binding of intro_fragment: one intro page (device type choice or language list). */
public final class IntroFragmentBinding implements ViewBinding {
    private final View rootView;
    public final RadioGroup radioGroup;
    public final RadioButton rdTv;
    public final RadioButton rdMobile;
    public final RecyclerView recyclerLanguage;
    public final TextView txtDeviceOption;
    public final TextView txtDeviceDetectDesc;

    private IntroFragmentBinding(View rootView) {
        this.rootView = rootView;
        radioGroup = rootView.findViewById(R.id.radioGroup);
        rdTv = rootView.findViewById(R.id.rdTv);
        rdMobile = rootView.findViewById(R.id.rdMobile);
        recyclerLanguage = rootView.findViewById(R.id.recyclerLanguage);
        txtDeviceOption = rootView.findViewById(R.id.txtDeviceOption);
        txtDeviceDetectDesc = rootView.findViewById(R.id.txtDeviceDetectDesc);
    }

    /**
     * Lookups run here, so the layout must already be inflated; rootView is taken as is, with no
     * type check.
     */
    public static IntroFragmentBinding bind(View rootView) {
        return new IntroFragmentBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
