// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.components;

/** The chart's description. The app sets no text, so only the enabled flag is held. */
public class Description extends ComponentBase {
}
