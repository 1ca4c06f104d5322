// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing functions of chart animations. */
public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;
}
