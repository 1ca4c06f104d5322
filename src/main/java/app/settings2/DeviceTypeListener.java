/*
 * Keeps the stored device type in step with the intro screen's radio group. On every change it
 * writes "TV" when the rdTv button is checked and "Mobile" otherwise. The checked ID passed in is
 * ignored and the button's own state decides, so checking any other button in the group gives
 * "Mobile".
 */
package app.settings2;

import android.widget.RadioGroup;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.databinding.IntroFragmentBinding;
import app.filemanager.AppUtils;

public final class DeviceTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final IntroFragment fragment;
    public final IntroFragmentBinding binding;

    public DeviceTypeListener(IntroFragment introFragment, IntroFragmentBinding introFragmentBinding) {
        this.fragment = introFragment;
        this.binding = introFragmentBinding;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        fragment.getAdManager().setDeviceType(((MaterialRadioButton) binding.rdTv).isChecked() ? "TV" : "Mobile");
        // AppUtils.isTvDevice is refreshed on every change, after deviceType is stored.
        AppUtils.isTvDevice = fragment.getAdManager().isTvDevice();
    }
}
