/*
 * Runs the app as a whole rather than testing it: it starts every local server once per class,
 * launches the manifest's launcher activity, and then steps simulated time forward. After each
 * step it follows any in-app activity starts, ends a visible video early, and collects the visible
 * fragments and texts of the current screen, including any showing dialog. A screenshot and a text
 * dump are written only when that combination changes. The run ends when the current activity
 * finishes or after the last step.
 */
package com.purple.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.VideoView;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.ConfigServer;
import stubs.CountlyServer;
import stubs.RokuDeviceServer;
import stubs.SpeedTestServer;

/**
 * The start command's host (not a test; surefire's default patterns skip it):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the config stand-in, launches the manifest's launcher activity under the app's own
 * Application, waits as a person would, saves each new screen to target/screens/NN-Activity.png
 * and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class StartApp {

    /**
     * Steps 0 to 40 inclusive, so 41 captures. Each step after the first advances the main looper
     * by 500 ms, about 20 s of simulated time in all.
     */
    private static final int STEPS = 40;
    private static final long STEP_MS = 500;
    /**
     * The step at which a visible video is completed: 6 × 500 ms = 3 s of simulated time.
     */
    private static final int VIDEO_STEPS = 6;

    private static ConfigServer server;
    private static SpeedTestServer speedTest;
    private static RokuDeviceServer roku;
    private static CountlyServer countly;

    // Runs before Robolectric creates the Application, so the app sees the property from the start.
    @BeforeClass
    public static void startServers() throws Exception {
        server = new ConfigServer();
        server.start();
        System.setProperty("tools.config.url", server.configUrl());
        System.setProperty("tools.ipapi.url", server.ipapiUrl());
        speedTest = new SpeedTestServer();
        speedTest.start();
        System.setProperty("tools.speedtest.url", speedTest.listUrl());
        roku = new RokuDeviceServer();
        roku.start();
        System.setProperty("tools.roku.host", roku.hostPort());
        countly = new CountlyServer();
        countly.start();
        server.setCountly(countly.baseUrl());
        System.out.println("config server: " + server.configUrl());
    }

    @AfterClass
    public static void stopServers() {
        // The null checks cover startServers failing partway, which leaves the later servers
        // unset.
        System.clearProperty("tools.config.url");
        System.clearProperty("tools.ipapi.url");
        System.clearProperty("tools.speedtest.url");
        System.clearProperty("tools.roku.host");
        if (server != null) server.stop();
        if (speedTest != null) speedTest.stop();
        if (roku != null) roku.stop();
        if (countly != null) countly.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package is fixed, so only this app's own launcher activities can match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        // If the manifest declares several launcher activities, the first match is used.
        launch.setClassName(app, found.get(0).activityInfo.name);
        System.out.println("launching " + launch.getComponent().getClassName()
                + " under " + app.getClass().getName());

        // Old screenshots are removed so that numbering restarts at 01 without leftovers.
        // listFiles returns null when the directory does not exist yet.
        File[] old = new File("target/screens").listFiles();
        if (old != null) for (File f : old) f.delete();

        ActivityController<? extends Activity> current = start(launch);
        String shown = null;
        int shots = 0;
        for (int step = 0; ; step++) {
            // Step 0 captures the screen exactly as setup() left it, without advancing time.
            if (step > 0) {
                // The real sleep lets worker threads make progress. idleFor then advances the
                // looper clock and runs every task that has become due, including their posted
                // results.
                Thread.sleep(100); // let background threads run
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            }

            Intent next;
            // Drains every start request queued since the last step. Intents without a component,
            // or aimed at another package, are only logged.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null
                        || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                    System.out.println("started outside the app: " + next);
                    continue;
                }
                // The old activity is paused and stopped but destroyed only if it is finishing, so
                // an activity left on the back stack stays alive.
                current.pause().stop();
                if (current.get().isFinishing()) current.destroy();
                current = start(next);
            }
            Activity activity = current.get();
            // Ends the run when the screen on top has finished, for example after the user flow
            // closes the app.
            if (activity.isFinishing() || activity.isDestroyed()) {
                System.out.println(activity.getClass().getSimpleName() + " finished; stopping");
                break;
            }

            View decor = activity.getWindow().getDecorView();
            // Robolectric plays no media: a video on screen "ends" after three seconds.
            VideoView video = findVideo(decor);
            // Fires once, exactly at step VIDEO_STEPS, and only when the video is visible and has
            // a completion listener. null is passed because there is no real MediaPlayer.
            if (video != null && video.getVisibility() == View.VISIBLE && step == VIDEO_STEPS
                    && shadowOf(video).getOnCompletionListener() != null) {
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            }

            List<String> texts = new ArrayList<>();
            collectTexts(decor, texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing and has a window adds its texts and is drawn
            // into the shot.
            boolean dialogShown = dialog != null && dialog.isShowing() && dialog.getWindow() != null;
            if (dialogShown) collectTexts(dialog.getWindow().getDecorView(), texts);
            // The screen key is the activity class, the visible fragment names and all collected
            // texts. Any change, even a progress number, yields a new screenshot.
            String screen = activity.getClass().getName() + " " + visibleFragments(activity) + " " + texts;
            if (!screen.equals(shown)) {
                shown = screen;
                // Zero-padded counter plus the activity's simple name, for example
                // 03-DashboardActivity.
                String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
                File png = screenshot(decor, dialogShown ? dialog.getWindow().getDecorView() : null, name);
                System.out.println("== screen " + name + " (" + png + ") fragments "
                        + visibleFragments(activity));
                for (String t : texts) System.out.println("   " + t);
            }
            // Checked after the capture, so the last step's screen is still saved.
            if (step == STEPS) break;
        }
    }

    /**
     * Depth-first search in child order; returns the first VideoView found, or null.
     */
    private static VideoView findVideo(View v) {
        if (v instanceof VideoView) return (VideoView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoView found = findVideo(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Loads the activity class named by the intent's component. setup() drives it through create,
     * start and resume, so its views exist before the first capture.
     */
    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>)
                Class.forName(intent.getComponent().getClassName());
        System.out.println("-> " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Only support-library fragments of a FragmentActivity are listed; other activities give an
     * empty list.
     */
    private static List<String> visibleFragments(Activity activity) {
        List<String> names = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            addFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), names);
        }
        return names;
    }

    /**
     * Parents come before their children. An invisible fragment is skipped together with all its
     * child fragments.
     */
    private static void addFragments(List<Fragment> fragments, List<String> names) {
        for (Fragment f : fragments) {
            if (!f.isVisible()) continue;
            names.add(f.getClass().getSimpleName());
            addFragments(f.getChildFragmentManager().getFragments(), names);
        }
    }

    /**
     * isShown is false when the view or any ancestor is hidden, so hidden subtrees are pruned.
     * Buttons are TextViews, so their labels are included; empty texts are dropped.
     */
    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    /** Draws the decor view (and a showing dialog, centred on top) at the display size. */
    private static File screenshot(View decor, View dialogDecor, String name) throws Exception {
        DisplayMetrics dm = decor.getResources().getDisplayMetrics();
        int w = dm.widthPixels, h = dm.heightPixels;
        // The decor is measured and laid out only when its size differs from the display's, for
        // example before a first layout pass.
        if (decor.getWidth() != w || decor.getHeight() != h) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        // With the w1280dp-h720dp mdpi qualifiers, one dp is one pixel, so the bitmap is 1280 ×
        // 720.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        if (dialogDecor != null && dialogDecor.getWidth() > 0) {
            // Centring takes half of the leftover space: a 600 px wide dialog on 1280 px is
            // shifted right by 340 px.
            canvas.translate((w - dialogDecor.getWidth()) / 2f, (h - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
