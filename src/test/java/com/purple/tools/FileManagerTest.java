/*
 * Drives the file manager through Robolectric, from the dashboard's Files entry to folder lists
 * and back again. openFiles builds a small tree on the emulated external storage, registers MIME
 * types and storage volumes, and starts FileManagerActivity from the intent the dashboard
 * launched. rows, listed and shownList read a RecyclerView by binding every adapter position into
 * one view holder, so tests see names as the adapter shows them and can tap one. Each test calls
 * openFiles first, because root and dashboard are set only there.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.downloader.FileManagerHomeFragment;
import app.language.ConfirmDialog;
import app.settings2.PremiumPurchaseFragment;
import com.bellatra.activities.DashboardActivity;
import com.filemanager.ui.activities.FileManagerActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.StorageVolumeBuilder;
import settings.AppSettings;

/** Files (menu id 10): the file manager's home, its folder lists and the way back to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest extends StandInTest {
    /**
     * Primary external storage directory, set by openFiles; tests build expected paths and sizes
     * from it, so it stays null until openFiles runs.
     */
    File root;
    /**
     * Dashboard that launched Files; the back-navigation test later hands it the file manager's
     * result.
     */
    private DashboardActivity dashboard;

    /** Makes Docs/a.txt, Docs/.hidden, Docs/sub, Empty, app.apk and photo.jpg, a storage volume on them (and an SD card), then opens Files. */
    FileManagerActivity openFiles(boolean sdCard) throws Exception {
        root = Environment.getExternalStorageDirectory();
        // FileProvider keeps each authority's roots for the process: drop the previous test's storage folder.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // mkdirs creates Docs and Docs/sub in one call; Empty gets no children, for the
        // empty-folder test.
        new File(root, "Docs/sub").mkdirs();
        new File(root, "Empty").mkdirs();
        // Each file is created with zero bytes; .hidden starts with a dot, and the Docs listing
        // checked later shows only sub and a.txt.
        for (String name : new String[] {"Docs/a.txt", "Docs/.hidden", "app.apk", "photo.jpg"}) {
            new File(root, name).createNewFile();
        }
        // apk and txt are mapped here so the APK quick card and the viewer intent's text/plain
        // type have a MIME type to work from.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        loadConfig();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StorageManager storage = (StorageManager) dashboard.getSystemService(Context.STORAGE_SERVICE);
        // Drops any volumes already registered, so the home cards see only those added below:
        // internal first, then the SD card.
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("internal", root, "Internal shared storage",
                android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).build());
        // mkdir returns false when card already exists, and then no SD card volume is added.
        if (sdCard && new File(root, "card").mkdir()) {
            shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("card", new File(root, "card"), "SD card",
                    android.os.Process.myUserHandle(), "mounted").setIsRemovable(true).build());
        }
        open(dashboard, "Files");
        // Files is opened with startActivityForResult, and Robolectric only records the intent, so
        // the activity is built by hand from that intent.
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(1005, started.requestCode);
        FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class, started.intent).setup().get();
        // The first storage card turns visible once home has loaded; waiting here means callers
        // get a loaded screen.
        waitFor(() -> files.findViewById(R.id.cardStorage1).getVisibility() == View.VISIBLE);
        return files;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The names a list shows, each row bound as the list binds it; [tap] taps the row with that name. */
    static List<String> rows(RecyclerView list, String tap) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder of view type 0 is created and rebound for each position, so rows can be read
        // without a layout pass or scrolling.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.fileName)).getText().toString());
        }
        // An empty or absent name taps nothing, and with duplicate names indexOf picks the first.
        // The holder is rebound before the click because after the loop it holds the last row.
        if (names.contains(tap)) {
            adapter.bindViewHolder(row, names.indexOf(tap));
            row.itemView.performClick();
        }
        return names;
    }

    static List<String> listed(FileManagerActivity files) {
        RecyclerView list = files.findViewById(R.id.fileList);
        // A missing list or adapter counts as no rows, so waitFor can poll listed before a folder
        // fragment has appeared.
        return list == null || list.getAdapter() == null ? List.of() : rows(list, "");
    }

    static RecyclerView shownList(FileManagerActivity files) throws InterruptedException {
        // The && chain stops before getAdapter would be called on a list view that does not exist
        // yet.
        waitFor(() -> files.getFileListFragment() != null && files.findViewById(R.id.fileList) != null
                && ((RecyclerView) files.findViewById(R.id.fileList)).getAdapter() != null);
        return files.findViewById(R.id.fileList);
    }

    @Test
    public void homeShowsTheStorageCardsQuickCardsAndRecentFilesAndOtgAsksForTheFolder() throws Exception {
        FileManagerActivity files = openFiles(true);
        assertEquals("Internal shared storage", text(files, R.id.storageName1));
        assertEquals(files.getString(R.string.free_of_1, Formatter.formatFileSize(files, root.getUsableSpace()),
                Formatter.formatFileSize(files, root.getTotalSpace())), text(files, R.id.txtStorageDes1));
        // Used share is worked out in long arithmetic and truncated: with 100 bytes total and 74
        // usable, (100 - 74) * 100 / 100 gives 26%.
        assertEquals((root.getTotalSpace() - root.getUsableSpace()) * 100 / root.getTotalSpace() + "%", text(files, R.id.txtStoragePercent));
        waitFor(() -> text(files, R.id.storageName2).equals("SD card"));
        waitFor(() -> ((RecyclerView) files.findViewById(R.id.listRecentFiles)).getAdapter() != null);
        // Recent files hold the three regular files and no folders; sorting takes the list's own
        // order out of the check.
        assertEquals(List.of("a.txt", "app.apk", "photo.jpg"), rows(files.findViewById(R.id.listRecentFiles), "").stream().sorted().toList());

        // The APK quick card opens a list with only app.apk; back returns to home before the otg
        // path is tried.
        files.findViewById(R.id.cardApk).performClick();
        assertEquals(List.of("app.apk"), rows(shownList(files), ""));
        files.onBackPressed();

        FileManagerHomeFragment home = (FileManagerHomeFragment) files.getSupportFragmentManager().findFragmentByTag("home");
        // Opening otg:/ shows a ConfirmDialog, taken as the fragment at index 1 once the main
        // looper has run.
        home.openPath("otg:/");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ConfirmDialog) files.getSupportFragmentManager().getFragments().get(1)).binding.btnYes.performClick();
        // Confirming starts the system folder picker for a result; returning a tree URI stores it
        // as the OTG root in AppSettings.
        ShadowActivity.IntentForResult picker = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(223, picker.requestCode);
        shadowOf(files).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://usb/tree/1")));
        assertEquals(Uri.parse("content://usb/tree/1"), AppSettings.INSTANCE.getOtgRoot());
    }

    @Test
    public void pickingAFileHandsItsUriBack() throws Exception {
        // openFiles is called here only for its storage, MIME and provider setup; a second
        // activity is then built for ACTION_GET_CONTENT, where tapping a file returns it instead
        // of viewing it.
        openFiles(false);
        FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class, new Intent(Intent.ACTION_GET_CONTENT)).setup().get();
        waitFor(() -> ((RecyclerView) files.findViewById(R.id.listRecentFiles)).getAdapter() != null);
        rows(files.findViewById(R.id.listRecentFiles), "a.txt");
        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        // The URI uses authority com.purple.tools and root name external, followed by the file's
        // path under root.
        assertEquals("content://com.purple.tools/external/Docs/a.txt", shadowOf(files).getResultIntent().getData().toString());
    }

    @Test
    public void foldersOpenAndBackGoesUpThenHomeThenToTheDashboard() throws Exception {
        FileManagerActivity files = openFiles(false);
        // Tapping the internal card lists root, and the same rows call then taps Docs to open it.
        files.findViewById(R.id.cardStorage1).performClick();
        List<String> got = rows(shownList(files), "Docs"); assertTrue(got.toString(), got.containsAll(List.of("Docs", "Empty", "app.apk", "photo.jpg")));
        // Docs lists sub before a.txt and leaves .hidden out.
        waitFor(() -> listed(files).equals(List.of("sub", "a.txt")));
        rows(shownList(files), "a.txt");
        // Tapping a file starts ACTION_VIEW with the txt MIME type registered in openFiles and a
        // content URI.
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content://com.purple.tools/external/Docs/a.txt", view.getData().toString());

        // Back steps from Docs up to root, then from root to home, where neither a list fragment
        // nor the path bar remains, and finally finishes the activity.
        files.onBackPressed();
        waitFor(() -> listed(files).contains("Docs"));
        files.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(files.getFileListFragment());
        assertEquals(View.GONE, files.findViewById(R.id.pathBar).getVisibility());
        files.onBackPressed();
        assertTrue(files.isFinishing());

        // The dashboard is given the file manager's result by hand; an openPremium extra makes it
        // show PremiumPurchaseFragment in its content view.
        Intent result = new Intent().putExtra("openPremium", true);
        shadowOf(dashboard).receiveResult(new Intent(dashboard, FileManagerActivity.class), Activity.RESULT_OK, result);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PremiumPurchaseFragment);
    }

    @Test
    public void emptyAndUnreadableFoldersAndNoSecondStorage() throws Exception {
        FileManagerActivity files = openFiles(false);
        // Without an SD card only one volume exists, so the second card stays hidden.
        assertEquals(View.GONE, files.findViewById(R.id.cardStorage2).getVisibility());
        // goToPath opens a folder directly; an existing empty folder gives no rows and the
        // folder_empty text.
        files.goToPath(new File(root, "Empty").getPath());
        assertEquals(List.of(), rows(shownList(files), ""));
        assertEquals(files.getString(R.string.folder_empty), text(files, R.id.emptyText));
        // A path that was never created gives folder_unreadable instead; the test waits for it
        // because the text may appear after the listing attempt.
        files.goToPath(new File(root, "gone").getPath());
        waitFor(() -> text(files, R.id.emptyText).equals(files.getString(R.string.folder_unreadable)));
        // removePrefix keeps the leading slash: root + "/Docs/a.txt" with root removed gives
        // "/Docs/a.txt".
        assertEquals("/Docs/a.txt", app.filemanager.AppUtils.removePrefix(root + "/Docs/a.txt", root.getPath()));
    }
}
