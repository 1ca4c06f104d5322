/*
 * Holds fourteen views of the intro screen as final fields assigned once in the constructor. A
 * subclass finds them in the inflated layout and passes them in, and callers reach the views only
 * through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.raltenor.views.FullScreenVideoView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public abstract class IntroBinding extends PlainBinding {

    public final ImageView appLogo;
    public final TextView btnExit;
    public final TextView btnIAgree;
    public final ImageView btnNext;
    public final AppCompatCheckBox checkBoxIAgree;
    public final WormDotsIndicator dotsIndicator;
    public final FrameLayout checkBoxFrame;
    public final ConstraintLayout introFrame;
    public final ConstraintLayout agreeGroup;
    public final ViewPager introPager;
    public final LottieAnimationView shieldLoader;
    public final ImageView splashBackground;
    public final TextView agreeMessage;
    public final FullScreenVideoView videoView;

    /**
     * Several parameters carry layout id names and are stored under other field names: flCheckBox
     * goes to checkBoxFrame, frmIntro to introFrame, grpIAgree to agreeGroup, splashBg to
     * splashBackground and txtIAgreeMsg to agreeMessage. The component is cast to
     * DataBindingComponent, so a non-null object of another type fails with ClassCastException.
     */
    public IntroBinding(Object _bindingComponent, View _root, ImageView appLogo, TextView btnExit, TextView btnIAgree, ImageView btnNext, AppCompatCheckBox checkBoxIAgree, WormDotsIndicator dotsIndicator, FrameLayout flCheckBox, ConstraintLayout frmIntro, ConstraintLayout grpIAgree, ViewPager introPager, LottieAnimationView shieldLoader, ImageView splashBg, TextView txtIAgreeMsg, FullScreenVideoView videoView) {
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.appLogo = appLogo;
        this.btnExit = btnExit;
        this.btnIAgree = btnIAgree;
        this.btnNext = btnNext;
        this.checkBoxIAgree = checkBoxIAgree;
        this.dotsIndicator = dotsIndicator;
        this.checkBoxFrame = flCheckBox;
        this.introFrame = frmIntro;
        this.agreeGroup = grpIAgree;
        this.introPager = introPager;
        this.shieldLoader = shieldLoader;
        this.splashBackground = splashBg;
        this.agreeMessage = txtIAgreeMsg;
        this.videoView = videoView;
    }

    
}
