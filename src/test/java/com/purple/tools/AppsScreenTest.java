/*
 * Drives the dashboard's Apps screen against packages registered in Robolectric's shadow package
 * manager, and checks that only the non-system app is listed and that tapping its row starts that
 * app's main activity. The install helper adds each package together with a MAIN/LAUNCHER
 * activity. The test then loads the config, builds the dashboard, opens Apps through
 * AppFlowTest.open and polls with waitFor, because the list fills after the screen opens.
 * Reopening the screen after one package is swapped for another checks that the first row is
 * eventually rebound to the new list.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;
import app.settings2.AppsFragment;
import com.bellatra.activities.DashboardActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Apps screen: the installed user apps, and a tap on one launches it. */
@RunWith(RobolectricTestRunner.class)
public class AppsScreenTest extends StandInTest {

    /** Installs a package with a launcher activity. */
    static void install(String pkg, String label, boolean system) {
        // Registers pkg and gives it one activity named pkg + ".Main"; for example,
        // install("com.example.notes", ...) yields the component
        // com.example.notes/com.example.notes.Main that the tap assertion expects.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // This flag is the only difference between the two installs; the expected item count of 1
        // shows that the package installed with system true is left out.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.enabled = true;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // Installing the package alone gives it no activity, so the component is added before an
        // intent filter can be attached to it.
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Attaches the filter to that same component, so an ACTION_MAIN plus CATEGORY_LAUNCHER
        // resolution lands on pkg.Main.
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void showsTheUserAppsAndATapLaunchesOne() throws Exception {
        install("com.example.notes", "Notes", false);
        install("com.example.settings", "System settings", true);
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppsFragment apps = (AppsFragment) open(dashboard, "Apps");
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the wait
        // needs both a count of 1 and a bound holder before the click below can reach the row.
        waitFor(() -> apps.appsListAdapter.getItemCount() == 1
                && apps.binding.appsListGridView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Notes", apps.appsListAdapter.getCurrentList().get(0).getName());

        // getNextStartedActivity removes each intent it returns, so draining the queue here leaves
        // only the intent caused by the click.
        while (shadowOf(dashboard).getNextStartedActivity() != null) { } // what the dashboard started before
        apps.binding.appsListGridView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());

        // Opened again after Notes gave way to Maps: the last list shows first, then the new one.
        shadowOf(dashboard.getPackageManager()).removePackage("com.example.notes");
        install("com.example.maps", "Maps", false);
        // Visiting Home first makes the next open a return to Apps rather than a repeat of the
        // screen already shown.
        open(dashboard, "Home");
        AppsFragment again = (AppsFragment) open(dashboard, "Apps");
        // Reads the rendered text of row 0 rather than the adapter, so the wait ends only once the
        // on-screen row has been rebound to Maps.
        waitFor(() -> again.binding.appsListGridView.findViewHolderForAdapterPosition(0) != null && "Maps".contentEquals(((TextView)
                again.binding.appsListGridView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtAppName)).getText()));
    }
}
