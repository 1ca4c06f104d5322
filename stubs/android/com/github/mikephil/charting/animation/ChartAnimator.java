// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.animation;

/** The phase a chart draws its data at (0 to 1); an ObjectAnimator on "phaseY" drives it. */
public class ChartAnimator {
    private float phaseY = 1f;

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phase) {
        phaseY = phase;
    }
}
