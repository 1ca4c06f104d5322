/*
 * Declares the home screen's views as final fields that a concrete binding fills once through the
 * constructor, which passes the component and root on to PlainBinding. FragmentHomeBindingImpl
 * looks each view up by slot and calls this constructor with them in a fixed order; after that the
 * fields are plain references to views in the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ads.AdBinding;

/**
 * Binding for the home screen (fragment_home) with 34 view fields. Most of them are TextViews, so a
 * shifted argument still compiles and only shows up as wrong content at runtime.
 */
public abstract class FragmentHomeBinding extends PlainBinding {

    public static final int DEFAULT_FLAGS;

    /**
     * Filled from slot 24; the layout's view must be a LineChart from the charting library, or the
     * subclass cast fails.
     */
    public final LineChart cpuChart;
    public final FrameLayout frmPurpleMusic;
    public final View gradient;
    /**
     * Filled from slot 37. Changing a ConstraintLayout Group's visibility applies to every view it
     * references.
     */
    public final Group grpScreenSaver;
    public final View homeLayout;
    public final ImageView imgWifi;
    public final ImageView ivPurpleMusic;
    public final ImageView ivPurpleMusic1;
    public final StyledPlayerView playerView;
    /**
     * The digits do not follow slot order: progress1 comes from slot 43 and progress3 from slot
     * 27.
     */
    public final LinearProgressIndicator progress1;
    public final LinearProgressIndicator progress3;
    public final TextView txtCpuStorage;
    public final TextView txtCpuStorageTotal;
    /**
     * txtCpuStorageTotalM and txtCpuStorageUsedM come from slots 50 and 49, apart from
     * txtCpuStorageTotal and txtCpuStorageUsed in slots 28 and 26.
     */
    public final TextView txtCpuStorageTotalM;
    public final TextView txtCpuStorageUsed;
    public final TextView txtCpuStorageUsedM;
    /**
     * txtHomeIpAddress alone is typed AppCompatTextView; the view passed for txtHomeIpAddress must be that
     * subtype.
     */
    public final AppCompatTextView txtHomeIpAddress;
    public final TextView txtHomeMacId;
    public final TextView txtHomePublicIp;
    public final TextView txtHomeSsid;
    public final TextView txtInternalStorageTotal;
    public final TextView txtInternalStorageUsed;
    public final TextView txtLanName;
    public final TextView txtLanStatus;
    public final TextView txtStartsIn;
    public final TextView txtWifiLinkSpeed;
    public final TextView txtWifiName;
    public final TextView txtWifiStatus;
    /**
     * The only field that holds a wrapper built from a view rather than the view itself, so it can
     * be null even when the layout inflated normally.
     */
    public final AdBinding vastAd1;
    public final View viewCpuBg;
    public final View viewHomeLeft;
    public final View viewHomeRight;
    public final View viewLan;
    public final View viewWifi;

    static {
        // DEFAULT_FLAGS is fixed at 0 here and never reassigned.
        DEFAULT_FLAGS = 0;
    }

    /**
     * Each parameter is named by its view id and goes to the field of that name. The caller's
     * argument order must match exactly.
     */
    public FragmentHomeBinding(Object _bindingComponent, View _root, LineChart cpuChart, FrameLayout frmPurpleMusic, View gradient, Group grpScreenSaver, View homeLayout, ImageView imgWifi, ImageView ivPurpleMusic, ImageView ivPurpleMusic1, StyledPlayerView playerView, LinearProgressIndicator progress1, LinearProgressIndicator progress3, TextView txtCpuStorage, TextView txtCpuStorageTotal, TextView txtCpuStorageTotalM, TextView txtCpuStorageUsed, TextView txtCpuStorageUsedM, AppCompatTextView txtHomeIpAddress, TextView txtHomeMacId, TextView txtHomePublicIp, TextView txtHomeSsid, TextView txtInternalStorageTotal, TextView txtInternalStorageUsed, TextView txtLanName, TextView txtLanStatus, TextView txtStartsIn, TextView txtWifiLinkSpeed, TextView txtWifiName, TextView txtWifiStatus, AdBinding vastAd1, View viewCpuBg, View viewHomeLeft, View viewHomeRight, View viewLan, View viewWifi) {
        // A non-null _bindingComponent of another type makes this cast throw ClassCastException;
        // the 0 goes to PlainBinding unchanged.
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.cpuChart = cpuChart;
        this.frmPurpleMusic = frmPurpleMusic;
        this.gradient = gradient;
        this.grpScreenSaver = grpScreenSaver;
        // The view passed as homeLayout ends up in homeLayout; code reading homeLayout gets that view.
        this.homeLayout = homeLayout;
        this.imgWifi = imgWifi;
        this.ivPurpleMusic = ivPurpleMusic;
        this.ivPurpleMusic1 = ivPurpleMusic1;
        this.playerView = playerView;
        this.progress1 = progress1;
        this.progress3 = progress3;
        this.txtCpuStorage = txtCpuStorage;
        this.txtCpuStorageTotal = txtCpuStorageTotal;
        this.txtCpuStorageTotalM = txtCpuStorageTotalM;
        this.txtCpuStorageUsed = txtCpuStorageUsed;
        this.txtCpuStorageUsedM = txtCpuStorageUsedM;
        this.txtHomeIpAddress = txtHomeIpAddress;
        this.txtHomeMacId = txtHomeMacId;
        this.txtHomePublicIp = txtHomePublicIp;
        this.txtHomeSsid = txtHomeSsid;
        this.txtInternalStorageTotal = txtInternalStorageTotal;
        this.txtInternalStorageUsed = txtInternalStorageUsed;
        this.txtLanName = txtLanName;
        this.txtLanStatus = txtLanStatus;
        this.txtStartsIn = txtStartsIn;
        this.txtWifiLinkSpeed = txtWifiLinkSpeed;
        this.txtWifiName = txtWifiName;
        this.txtWifiStatus = txtWifiStatus;
        this.vastAd1 = vastAd1;
        this.viewCpuBg = viewCpuBg;
        this.viewHomeLeft = viewHomeLeft;
        this.viewHomeRight = viewHomeRight;
        this.viewLan = viewLan;
        this.viewWifi = viewWifi;
    }

    
}
