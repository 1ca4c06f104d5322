package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding for the home layout. It maps view ids to fixed slots and passes the views to
 * StatsBinding; besides the views, its only state here is mDirtyFlags.
 */
public final class HomeBinding extends StatsBinding  {

    /**
     * Maps each R.id to its slot in the bindings array. Slots run from 1 to 50 with no gaps, and
     * slot 0 is the root, which has no entry. A new id needs the next free slot and a larger count
     * in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero means nothing is pending. After construction it is read and written only inside
     * synchronized blocks on this object.
     */
    public long mDirtyFlags;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vastAd1, 1);
        sViewsWithIds.put(R.id.homeLayout, 2);
        sViewsWithIds.put(R.id.viewHomeLeft, 3);
        sViewsWithIds.put(R.id.txtNetworkInfo, 4);
        sViewsWithIds.put(R.id.viewWifi, 5);
        sViewsWithIds.put(R.id.imgWifi, 6);
        sViewsWithIds.put(R.id.txtWifiName, 7);
        sViewsWithIds.put(R.id.txtWifiStatus, 8);
        sViewsWithIds.put(R.id.viewLan, 9);
        sViewsWithIds.put(R.id.imgLan, 10);
        sViewsWithIds.put(R.id.txtLanName, 11);
        sViewsWithIds.put(R.id.txtLanStatus, 12);
        sViewsWithIds.put(R.id.txtHomeIpAddressTitle, 13);
        sViewsWithIds.put(R.id.txtHomeIpAddress, 14);
        sViewsWithIds.put(R.id.txtHomePublicIpTitle, 15);
        sViewsWithIds.put(R.id.txtHomePublicIp, 16);
        sViewsWithIds.put(R.id.txtHomeSsidTitle, 17);
        sViewsWithIds.put(R.id.txtHomeSsid, 18);
        sViewsWithIds.put(R.id.txtHomeMacIdTitle, 19);
        sViewsWithIds.put(R.id.txtHomeMacId, 20);
        sViewsWithIds.put(R.id.txtWifiLinkSpeedTitle, 21);
        sViewsWithIds.put(R.id.txtWifiLinkSpeed, 22);
        sViewsWithIds.put(R.id.viewCpuBg, 23);
        sViewsWithIds.put(R.id.cpuChart, 24);
        sViewsWithIds.put(R.id.txtCpu, 25);
        sViewsWithIds.put(R.id.txtCpuStorageUsed, 26);
        sViewsWithIds.put(R.id.progress3, 27);
        sViewsWithIds.put(R.id.txtCpuStorageTotal, 28);
        sViewsWithIds.put(R.id.viewHomeRight, 29);
        sViewsWithIds.put(R.id.txtPurpleMusic, 30);
        sViewsWithIds.put(R.id.playerView, 31);
        sViewsWithIds.put(R.id.gradient, 32);
        sViewsWithIds.put(R.id.ivPurpleMusic1, 33);
        sViewsWithIds.put(R.id.frmPurpleMusic, 34);
        sViewsWithIds.put(R.id.ivPurpleMusic, 35);
        sViewsWithIds.put(R.id.txtStartsIn, 36);
        sViewsWithIds.put(R.id.grpScreenSaver, 37);
        sViewsWithIds.put(R.id.videoBarrier, 38);
        sViewsWithIds.put(R.id.txtStorage, 39);
        sViewsWithIds.put(R.id.txtInternalStorage, 40);
        sViewsWithIds.put(R.id.txtInternalStorageUsed, 41);
        sViewsWithIds.put(R.id.txtInternalStorageTotal, 42);
        sViewsWithIds.put(R.id.progress1, 43);
        sViewsWithIds.put(R.id.txtExternalStorage, 44);
        sViewsWithIds.put(R.id.txtExternalStorageUsed, 45);
        sViewsWithIds.put(R.id.progress2, 46);
        sViewsWithIds.put(R.id.txtExternalStorageTotal, 47);
        sViewsWithIds.put(R.id.txtCpuStorage, 48);
        sViewsWithIds.put(R.id.txtCpuStorageUsedM, 49);
        sViewsWithIds.put(R.id.txtCpuStorageTotalM, 50);
    }

    public HomeBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // The count of 51 covers slot 0 for the root plus the 50 mapped ids. It must be larger
        // than the highest slot in sViewsWithIds, or that view has no place in the array.
        final Object[] bindings = ViewDataBinding.mapBindings(null, root, 51, null, sViewsWithIds);
        // Each cast must match the view type declared in the layout. A mismatch throws
        // ClassCastException while the binding is being built.
        final com.github.mikephil.charting.charts.LineChart cpuChart = (com.github.mikephil.charting.charts.LineChart) bindings[24];
        final android.widget.FrameLayout frmPurpleMusic = (android.widget.FrameLayout) bindings[34];
        final View gradient = (View) bindings[32];
        final androidx.constraintlayout.widget.Group grpScreenSaver = (androidx.constraintlayout.widget.Group) bindings[37];
        final View homeLayout = (View) bindings[2];
        final android.widget.ImageView imgLan = (android.widget.ImageView) bindings[10];
        final android.widget.ImageView imgWifi = (android.widget.ImageView) bindings[6];
        final android.widget.ImageView ivPurpleMusic = (android.widget.ImageView) bindings[35];
        final android.widget.ImageView ivPurpleMusic1 = (android.widget.ImageView) bindings[33];
        final com.google.android.exoplayer2.ui.StyledPlayerView playerView = (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[31];
        final com.google.android.material.progressindicator.LinearProgressIndicator progress1 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[43];
        final com.google.android.material.progressindicator.LinearProgressIndicator progress2 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[46];
        final com.google.android.material.progressindicator.LinearProgressIndicator progress3 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[27];
        final android.widget.TextView txtCpu = (android.widget.TextView) bindings[25];
        final android.widget.TextView txtCpuStorage = (android.widget.TextView) bindings[48];
        final android.widget.TextView txtCpuStorageTotal = (android.widget.TextView) bindings[28];
        final android.widget.TextView txtCpuStorageTotalM = (android.widget.TextView) bindings[50];
        final android.widget.TextView txtCpuStorageUsed = (android.widget.TextView) bindings[26];
        final android.widget.TextView txtCpuStorageUsedM = (android.widget.TextView) bindings[49];
        final android.widget.TextView txtExternalStorage = (android.widget.TextView) bindings[44];
        final android.widget.TextView txtExternalStorageTotal = (android.widget.TextView) bindings[47];
        final android.widget.TextView txtExternalStorageUsed = (android.widget.TextView) bindings[45];
        final androidx.appcompat.widget.AppCompatTextView txtHomeIpAddress = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        final android.widget.TextView txtHomeIpAddressTitle = (android.widget.TextView) bindings[13];
        final android.widget.TextView txtHomeMacId = (android.widget.TextView) bindings[20];
        final android.widget.TextView txtHomeMacIdTitle = (android.widget.TextView) bindings[19];
        final android.widget.TextView txtHomePublicIp = (android.widget.TextView) bindings[16];
        final android.widget.TextView txtHomePublicIpTitle = (android.widget.TextView) bindings[15];
        final android.widget.TextView txtHomeSsid = (android.widget.TextView) bindings[18];
        final android.widget.TextView txtHomeSsidTitle = (android.widget.TextView) bindings[17];
        final android.widget.TextView txtInternalStorage = (android.widget.TextView) bindings[40];
        final android.widget.TextView txtInternalStorageTotal = (android.widget.TextView) bindings[42];
        final android.widget.TextView txtInternalStorageUsed = (android.widget.TextView) bindings[41];
        final android.widget.TextView txtLanName = (android.widget.TextView) bindings[11];
        final android.widget.TextView txtLanStatus = (android.widget.TextView) bindings[12];
        final android.widget.TextView txtNetworkInfo = (android.widget.TextView) bindings[4];
        final android.widget.TextView txtPurpleMusic = (android.widget.TextView) bindings[30];
        final android.widget.TextView txtStartsIn = (android.widget.TextView) bindings[36];
        final android.widget.TextView txtStorage = (android.widget.TextView) bindings[39];
        final android.widget.TextView txtWifiLinkSpeed = (android.widget.TextView) bindings[22];
        final android.widget.TextView txtWifiLinkSpeedTitle = (android.widget.TextView) bindings[21];
        final android.widget.TextView txtWifiName = (android.widget.TextView) bindings[7];
        final android.widget.TextView txtWifiStatus = (android.widget.TextView) bindings[8];
        final androidx.constraintlayout.widget.Barrier videoBarrier = (androidx.constraintlayout.widget.Barrier) bindings[38];
        // Slot 1 may be empty. In that case vastAd1 is null rather than a bound AdBinding, so code
        // that uses the field must check for null.
        final AdBinding vastAd1 = bindings[1] != null ? AdBinding.bindVastAd((View) bindings[1]) : null;
        final View viewCpuBg = (View) bindings[23];
        final View viewHomeLeft = (View) bindings[3];
        final View viewHomeRight = (View) bindings[29];
        final View viewLan = (View) bindings[9];
        final View viewWifi = (View) bindings[5];
        // Arguments must follow the StatsBinding constructor order exactly. Many of them share a
        // type, so a swap would still compile and quietly wire the wrong view to a field.
        super(bindingComponent, root, cpuChart, frmPurpleMusic,
                gradient, grpScreenSaver, homeLayout, imgWifi,
                ivPurpleMusic, ivPurpleMusic1, playerView, progress1,
                progress3, txtCpuStorage, txtCpuStorageTotal, txtCpuStorageTotalM, txtCpuStorageUsed, txtCpuStorageUsedM, txtHomeIpAddress,
                txtHomeMacId, txtHomePublicIp, txtHomeSsid, txtInternalStorageTotal, txtInternalStorageUsed, txtLanName,
                txtLanStatus, txtStartsIn, txtWifiLinkSpeed, txtWifiName, txtWifiStatus, vastAd1,
                viewCpuBg, viewHomeLeft, viewHomeRight, viewLan, viewWifi);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root view is stored under the dataBinding key. The line above casts slot 0, so the
        // layout root must be a ConstraintLayout.
        root.setTag(com.purple.tools.R.id.dataBinding, this);
        // Setting the word to 1 under the lock makes f() report pending work until e() clears it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
