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
 * Binding for the stats screen with 34 view fields. Most of them are TextViews, so a shifted
 * argument still compiles and only shows up as wrong content at runtime.
 */
public abstract class StatsBinding extends PlainBinding {

    public static final int DEFAULT_FLAGS;

    public final LineChart chart;
    public final FrameLayout frameContainer;
    public final View topDivider;
    public final Group group;
    public final View overlay;
    public final ImageView iconLeft;
    public final ImageView iconCenter;
    public final ImageView iconRight;
    public final StyledPlayerView playerView;
    public final LinearProgressIndicator progressPrimary;
    public final LinearProgressIndicator progressSecondary;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView labelOne;
    /**
     * labelTwo alone is typed AppCompatTextView; the view passed for txtTitle2 must be that
     * subtype.
     */
    public final AppCompatTextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final TextView labelEleven;
    public final TextView labelTwelve;
    public final TextView labelThirteen;
    public final AdBinding vastAd1;
    public final View rowOne;
    public final View rowTwo;
    public final View rowThree;
    public final View rowFour;
    public final View rowFive;

    static {
        // DEFAULT_FLAGS is fixed at 0 here and never reassigned.
        DEFAULT_FLAGS = 0;
    }

    /**
     * Parameter names differ from field names: ftvTitleDivider goes to topDivider, guideLine to
     * overlay, imgIcon* to icon*, txtValueN to valueN, txtTitleN to labelN, and vRowN to rowN. The
     * caller's argument order must match exactly.
     */
    public StatsBinding(Object _bindingComponent, View _root, LineChart chart, FrameLayout frameContainer, View ftvTitleDivider, Group group, View guideLine, ImageView imgIconLeft, ImageView imgIconCenter, ImageView imgIconRight, StyledPlayerView playerView, LinearProgressIndicator progressPrimary, LinearProgressIndicator progressSecondary, TextView txtValue1, TextView txtValue2, TextView txtValue3, TextView txtValue4, TextView txtTitle1, AppCompatTextView txtTitle2, TextView txtTitle3, TextView txtTitle4, TextView txtTitle5, TextView txtTitle6, TextView txtTitle7, TextView txtTitle8, TextView txtTitle9, TextView txtTitle10, TextView txtTitle11, TextView txtTitle12, TextView txtTitle13, AdBinding summaryHolder, View vRow1, View vRow2, View vRow3, View vRow4, View vRow5) {
        super((DataBindingComponent) _bindingComponent, _root, 0);
        this.chart = chart;
        this.frameContainer = frameContainer;
        this.topDivider = ftvTitleDivider;
        this.group = group;
        // The view passed as guideLine ends up in overlay; code reading overlay gets that view.
        this.overlay = guideLine;
        this.iconLeft = imgIconLeft;
        this.iconCenter = imgIconCenter;
        this.iconRight = imgIconRight;
        this.playerView = playerView;
        this.progressPrimary = progressPrimary;
        this.progressSecondary = progressSecondary;
        this.valueOne = txtValue1;
        this.valueTwo = txtValue2;
        this.valueThree = txtValue3;
        this.valueFour = txtValue4;
        this.labelOne = txtTitle1;
        this.labelTwo = txtTitle2;
        this.labelThree = txtTitle3;
        this.labelFour = txtTitle4;
        this.labelFive = txtTitle5;
        this.labelSix = txtTitle6;
        this.labelSeven = txtTitle7;
        this.labelEight = txtTitle8;
        this.labelNine = txtTitle9;
        this.labelTen = txtTitle10;
        this.labelEleven = txtTitle11;
        this.labelTwelve = txtTitle12;
        this.labelThirteen = txtTitle13;
        this.vastAd1 = summaryHolder;
        this.rowOne = vRow1;
        this.rowTwo = vRow2;
        this.rowThree = vRow3;
        this.rowFour = vRow4;
        this.rowFive = vRow5;
    }

    
}
