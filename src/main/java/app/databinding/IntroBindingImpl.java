/*
 * Binds the intro layout. A 17-slot array filled from the static id table supplies the fourteen
 * views passed to IntroBinding. The binding then tags itself on the root, sets its dirty word to 1
 * and requests a rebind. executeBindings clears the word and hasPendingBindings tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.purple.tools.R;
import com.raltenor.views.FullScreenVideoView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import android.widget.FrameLayout;

public final class IntroBindingImpl extends IntroBinding {

    public long mDirtyFlags = -1L;
    /**
     * Slot numbers 1 to 16 must stay below the size 17 given to mapBindings, and slot 0 is the
     * root.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        // View ID -> Binding index map
        VIEW_ID_INDEX.put(R.id.videoView, 1);
        VIEW_ID_INDEX.put(R.id.splashBg, 2);
        VIEW_ID_INDEX.put(R.id.appLogo, 3);
        VIEW_ID_INDEX.put(R.id.frmIntro, 4);
        VIEW_ID_INDEX.put(R.id.introPager, 5);
        VIEW_ID_INDEX.put(R.id.dotsIndicator, 6);
        VIEW_ID_INDEX.put(R.id.btn_next, 7);
        VIEW_ID_INDEX.put(R.id.grpIAgree, 8);
        VIEW_ID_INDEX.put(R.id.imgAppIcon2, 9);
        VIEW_ID_INDEX.put(R.id.txtHeaderLayoutTitle, 10);
        VIEW_ID_INDEX.put(R.id.shieldLoader, 11);
        VIEW_ID_INDEX.put(R.id.flCheckBox, 12);
        VIEW_ID_INDEX.put(R.id.checkBoxIAgree, 13);
        VIEW_ID_INDEX.put(R.id.txtIAgreeMsg, 14);
        VIEW_ID_INDEX.put(R.id.btnIAgree, 15);
        VIEW_ID_INDEX.put(R.id.btnExit, 16);
    }

    private static Object[] bindings(View root) {
        return ViewDataBinding.mapBindings(null, root, 17, null, VIEW_ID_INDEX);
    }

    public IntroBindingImpl(DataBindingComponent component, View root) {
        this(component, root, bindings(root));
    }

    private IntroBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The casts follow IntroBinding's constructor, so slots are read out of order: 3 logo, 16
        // exit, 15 agree, 7 next, 13 checkbox, 6 dots, 12 checkbox frame, 4 intro frame, 8 agree
        // group, 5 pager, 11 loader, 2 splash, 14 message and 1 video. A slot whose view was not
        // found reaches its field as null.
        super(component, root, (ImageView) bindings[3], (TextView) bindings[16],
                (TextView) bindings[15], (ImageView) bindings[7],
                (AppCompatCheckBox) bindings[13], (WormDotsIndicator) bindings[6],
                (FrameLayout) bindings[12], (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[8], (ViewPager) bindings[5],
                (LottieAnimationView) bindings[11], (ImageView) bindings[2],
                (TextView) bindings[14], (FullScreenVideoView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock that the constructor and executeBindings write under.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

}
