/*
 * Checks the arithmetic of one memory sample under Robolectric, then resets the app's shared
 * state.
 */
package com.bellatra.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The memory sample that feeds Home's chart: percent used and seconds on the chart's time axis. */
@RunWith(RobolectricTestRunner.class)
public class CpuInfoTest {
    @org.junit.After
    public void resetApp() throws Exception {
        // Clears AppData and the other singletons so the next test's Application starts fresh.
        com.purple.tools.AppFlowTest.resetApp();
    }

    @Test
    public void usedPercentAndElapsedSecondsFollowTheSample() {
        // The test expects 250 free of 1000 to read as 75 percent used, and 5500 ms past the
        // offset constant to read as 5 whole seconds.
        CpuInfo sample = new CpuInfo(CpuInfo.Companion.getOFFSET_FOR_FIX_GRAPH() + 5500, 250, 1000);
        assertEquals(75f, sample.getMemoryUsagePercent(), 0.001f);
        assertEquals(5L, sample.getElapsedSeconds());
    }
}
