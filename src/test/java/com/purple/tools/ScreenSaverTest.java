/*
 * Checks the idle screen saver. RxJava's computation scheduler is replaced by a TestScheduler, so
 * timers move only when a test advances the clock, and the main looper is idled for the same span
 * alongside it. Each test loads the config and sets key 11 to 1 before building a dashboard, a
 * ScreenSaverActivity or Home on a TV. Outcomes are read from the application's started intents,
 * the timer Disposable kept in AppData, and the player's media item and volume.
 */
package com.purple.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.data.AppData;
import app.data.SettingsPrefs;
import app.databinding.FragmentHomeBindingImpl;
import app.settings2.HomeFragment;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.activities.ScreenSaverActivity;
import com.bellatra.models.ModelOfConfig;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screen saver: the dashboard's idle timer, the full-screen stream, and Home's preview on a TV. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest extends StandInTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useClock() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AppFlowTest.loadConfig();
        SettingsPrefs.put(11, 1L); // one minute
    }

    private void pass(int seconds) {
        // The first idle lets posted work schedule on the clock before it moves. The Rx clock and
        // the main looper then advance by the same duration, so the two time sources stay in step.
        shadowOf(Looper.getMainLooper()).idle();
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The screen saver's start, past Home's location permission request. */
    private static Intent started() {
        Intent intent;
        // Intents without a component, such as Home's location permission request, are skipped.
        // The first explicit intent is returned, or null when none remains.
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static Disposable timer() {
        return AppData.getInstance().getScreenSaverTimer();
    }

    private void assertPlaysTheStream(Player player) {
        assertEquals(server.baseUrl() + "/stream.wav", player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    private static ActivityController<ScreenSaverActivity> screenSaver() {
        // I/O work runs on a trampoline, so whatever the activity schedules there completes during
        // setup().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return Robolectric.buildActivity(ScreenSaverActivity.class).setup();
    }

    @Test
    public void idleDashboardStartsTheScreenSaverAfterTheDelayAndInteractionPutsItOff() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // With a one-minute delay: 40 s pass, then a touch resets the timer; 40 s more, then the
        // broadcast resets it; after another 40 s nothing has started. Only 20 s later, 60 s after
        // the last reset, does the saver start.
        pass(40);
        dashboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pass(40);
        LocalBroadcastManager.getInstance(dashboard).sendBroadcast(new Intent("SCREEN_SAVER_RESET"));
        pass(40);
        assertNull(started());
        pass(20);
        Intent intent = started();
        assertEquals(ScreenSaverActivity.class.getName(), intent.getComponent().getClassName());
        // The start intent carries the config's stream URL in the screenSaverUrl extra.
        assertEquals(server.baseUrl() + "/stream.wav", intent.getStringExtra("screenSaverUrl"));
    }

    @Test
    public void screenSaverCountsDownThenPlaysTheStreamWithSound() {
        ScreenSaverActivity saver = screenSaver().get();
        TextView countdown = saver.findViewById(R.id.tvTimer);
        // After 1 s the countdown reads 5 s. Five more seconds hide it and start the stream at
        // full volume.
        pass(1);
        assertEquals("Screen saver starts in 5 s", countdown.getText().toString());
        pass(5);
        assertEquals(View.GONE, countdown.getVisibility());
        Player player = ((StyledPlayerView) saver.findViewById(R.id.playerView)).getPlayer();
        assertPlaysTheStream(player);
        assertEquals(1f, player.getVolume(), 0f);
    }

    @Test
    public void aTouchEndsTheScreenSaverAndTheIdleTimerRestarts() {
        ActivityController<ScreenSaverActivity> saver = screenSaver();
        saver.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A touch finishes the saver, and after destroy the idle timer exists again in AppData.
        assertTrue(saver.get().isFinishing());
        saver.pause().stop().destroy();
        assertNotNull(timer());
    }

    @Test
    public void homeOnATvCountsDownThenPlaysTheStreamMuted() {
        AppData.getInstance().setDeviceType("TV");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        FragmentHomeBindingImpl home = ((HomeFragment) AppFlowTest.shownScreen(dashboard)).getBinding();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the icon fades in, then the label
        // triggerActions runs the Rx actions already due without advancing the clock. The three
        // seconds that follow bring the text to "Starts in 1", and one more starts playback muted.
        clock.triggerActions();
        pass(3);
        assertEquals("Starts in 1", home.txtStartsIn.getText().toString());
        pass(1);
        assertEquals(View.GONE, home.frmPurpleMusic.getVisibility());
        assertPlaysTheStream(home.playerView.getPlayer());
        assertEquals(0f, home.playerView.getPlayer().getVolume(), 0f);
    }

    @Test
    public void noTimerWhenTheScreenSaverIsOffHasNoUrlOrIsSwitchedOff() {
        // Each of the three conditions prevents the timer on its own: the config flag off, an
        // empty URL, or key 10 false. A fresh dashboard is built after each change.
        ModelOfConfig config = AppData.getInstance().getConfig();
        config.setScreenSaver(false);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertNull(timer());
        config.setScreenSaver(true);
        config.setScreenSaverUrl("");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertNull(timer());
        config.setScreenSaverUrl(server.baseUrl() + "/stream.wav");
        SettingsPrefs.put(10, false);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertNull(timer());
    }

    @Test
    public void inTheBackgroundTheTimerRearmsInsteadOfStarting() throws Exception {
        // blankj counts started activities process-wide: earlier tests' activities were never stopped.
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        java.lang.reflect.Field instance = lifecycle.getDeclaredField("INSTANCE");
        java.lang.reflect.Field count = lifecycle.getDeclaredField("mForegroundCount");
        instance.setAccessible(true);
        count.setAccessible(true);
        count.setInt(instance.get(null), 0);
        Robolectric.buildActivity(DashboardActivity.class).setup().pause().stop();
        Disposable first = timer();
        // A full minute passes in the background: no activity is started, and a new Disposable
        // replaces the first, so the timer was rearmed.
        pass(60);
        assertNull(started());
        assertNotNull(timer());
        assertNotSame(first, timer());
    }
}
