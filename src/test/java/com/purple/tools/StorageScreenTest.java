/*
 * Robolectric tests of the Storage screen, driven through the dashboard. Each test builds the
 * dashboard with dashboard(), which replaces the storage volumes with one primary internal volume
 * and sets that volume's free and total bytes in the storage stats shadow. Before opening the
 * screen, the counting tests also grant the media permissions, register Media as the MediaStore
 * provider and write files into external storage. The test then reads the StorageFragment's
 * adapter, usually after waitFor. rows() turns the adapter's stats into "name count size" strings
 * so that their order and values can be compared.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.text.format.Formatter;
import app.databinding.FragmentStorageBinding;
import app.settings2.StorageFragment;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.models.StorageStat;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import ui.adapter.StorageAdapter;

/** The Storage screen: the internal storage ring and the categories counted from MediaStore and the files. */
@RunWith(RobolectricTestRunner.class)
public class StorageScreenTest extends StandInTest {
    /**
     * The three media read permissions. The tests that expect categories grant all of them before
     * the screen opens, and the refusal test grants none of them.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO};

    /** MediaStore as the system fills it: each collection's rows with their sizes. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets one SIZE column, with its rows picked by the URI path: a path
         * containing "audio" gives one 3,000,000-byte row, one containing "images" gives 1,000,000
         * and 2,000,000, and any other path gives one 50,000,000-byte row. Inserts, deletes and
         * updates change nothing and return null or 0.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.MediaColumns.SIZE});
            // The images rows add up to 3,000,000 bytes over 2 rows, which the first test expects
            // as "Images 2 3000000".
            long[] sizes = uri.getPath().contains("audio") ? new long[] {3_000_000L}
                    : uri.getPath().contains("images") ? new long[] {1_000_000L, 2_000_000L} : new long[] {50_000_000L};
            for (long size : sizes) rows.addRow(new Object[] {size});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes a file of the given number of zero bytes at the root of external storage. In the
     * first test, report.pdf (4,000) and book.epub (6,000) add up to the expected "Documents 2
     * 10000".
     */
    private static void file(String name, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            out.write(new byte[bytes]);
        }
    }

    /** The dashboard with an internal volume of these sizes. */
    private static DashboardActivity dashboard(long free, long total) throws Exception {
        return dashboard(free, total, "Internal shared storage");
    }

    /**
     * loadConfig runs before the activity is built. The volume and its byte counts go into the
     * shadows after setup() but before any test opens the Storage screen. The overload above
     * passes the English description; the second test passes a German one.
     */
    private static DashboardActivity dashboard(long free, long total, String description) throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StorageVolume internal = new StorageVolumeBuilder("internal", new File("/storage/emulated/0"),
                description, android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).build();
        // Clearing the list first leaves this volume as the only one, so a test that needs an SD
        // card adds it afterwards.
        shadowOf((StorageManager) dashboard.getSystemService(Context.STORAGE_SERVICE)).resetStorageVolumeList();
        shadowOf((StorageManager) dashboard.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(internal);
        shadowOf((android.app.usage.StorageStatsManager) dashboard.getSystemService(Context.STORAGE_STATS_SERVICE))
                .setStorageDeviceFreeAndTotalBytes(UUID.fromString(internal.getUuid()), free, total);
        return dashboard;
    }

    /**
     * Flattens each stat to "name count size" in adapter order, for example "Available -1
     * 20000000000" for 20 GB free.
     */
    private static List<String> rows(StorageAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (StorageStat stat : adapter.getStorageStats()) rows.add(stat.getName() + " " + stat.getCount() + " " + stat.getSize());
        return rows;
    }

    @Test
    public void showsTheRingAndTheCategoriesInTheirOrder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // Queries to the MediaStore authority now reach Media, so the media counts come from its
        // fixed rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        file("report.pdf", 4_000);
        file("book.epub", 6_000);
        file("tool.apk", 20_000);
        // 20 GB free of 32 GB total gives 12 GB used, which is checked below both as text and as
        // the ring's share.
        DashboardActivity dashboard = dashboard(20_000_000_000L, 32_000_000_000L);
        FragmentStorageBinding storage = ((StorageFragment) open(dashboard, "Storage")).binding;
        StorageAdapter adapter = (StorageAdapter) storage.vgvInternalStorage.getAdapter();
        // The categories are not all there when the screen opens, so the test waits until the
        // adapter holds all eight before reading them.
        waitFor(() -> adapter.getStorageStats().size() >= 8);

        assertEquals(Formatter.formatShortFileSize(dashboard, 12_000_000_000L), storage.txtInternalStorageUsed.getText().toString());
        // 12 / 32 is 37.5 percent, and the test expects the ring at exactly 37.
        assertEquals(37f, storage.storageProgress.getProgress(), 0f); // 12 of 32 GB
        List<String> rows = rows(adapter);
        assertEquals("Documents 2 10000", rows.get(0));
        assertEquals("APKs 1 20000", rows.get(1));
        assertEquals("Videos 1 50000000", rows.get(2));
        assertEquals("Audio 1 3000000", rows.get(3));
        assertEquals("Images 2 3000000", rows.get(4));
        // Usage access is on here, so the apps' sizes come as "Apps & Data", taken out of "Other".
        assertTrue(rows.get(5), rows.get(5).startsWith("Apps & Data "));
        assertTrue(rows.get(6), rows.get(6).startsWith("Other "));
        // Available carries -1 as its count and the free bytes as its size.
        assertEquals("Available -1 20000000000", rows.get(7));
        StorageStat apps = adapter.getStorageStats().get(5);
        StorageStat other = adapter.getStorageStats().get(6);
        // Apps & Data and Other together hold what is left of the 12 GB used after the counted
        // categories, however it is split between them: 12,000,000,000 − 10,000 − 20,000 −
        // 50,000,000 − 3,000,000 − 3,000,000 = 11,943,970,000 bytes.
        assertEquals(12_000_000_000L - 10_000 - 20_000 - 50_000_000 - 3_000_000 - 3_000_000, apps.getSize() + other.getSize());
        assertEquals(8, storage.listStorage.getChildCount()); // one bar segment a category
    }

    @Test
    public void inAnotherLanguageTheVolumesKeepTheirPlaceAndAnSdCardNamedBySerialIsReadItself() throws Exception {
        // The internal volume's description is German, so its sizes must be found without relying
        // on the English description text.
        DashboardActivity dashboard = dashboard(20_000_000_000L, 32_000_000_000L, "Interner gemeinsamer Speicher");
        // A removable, non-primary volume whose directory is named by its file-system UUID,
        // 1234-ABCD.
        StorageVolume sd = new StorageVolumeBuilder("public:179,1", new File("/storage/1234-ABCD"), "SD-Karte",
                android.os.Process.myUserHandle(), "mounted").setIsPrimary(false).setIsRemovable(true).setFsUuid("1234-ABCD").build();
        shadowOf((StorageManager) dashboard.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(sd);
        // The SD card's stats are keyed by its storage UUID: 16 GB free of 64 GB, so 48 GB used.
        shadowOf((android.app.usage.StorageStatsManager) dashboard.getSystemService(Context.STORAGE_STATS_SERVICE))
                .setStorageDeviceFreeAndTotalBytes(sd.getStorageUuid(), 16_000_000_000L, 64_000_000_000L);
        // StorageInfoUtils is called directly, without opening the screen. Each volume must keep
        // its own figures: 32 GB total and 12 GB used internal, 64 GB total and 48 GB used
        // external.
        com.bellatra.models.StorageInfo info = app.data.StorageInfoUtils.INSTANCE.getStorageInfo(dashboard);
        assertEquals(32_000_000_000L, info.getTotalInternalSize());
        assertEquals(12_000_000_000L, info.getUsedInternalSize());
        assertEquals(64_000_000_000L, info.getTotalExternalSize());
        assertEquals(48_000_000_000L, info.getUsedExternalSize());
    }

    @Test
    public void withoutMediaPermissionNothingIsCounted() throws Exception {
        // Home has its location already, so the storage request is the only one the system shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        DashboardActivity dashboard = dashboard(20_000_000_000L, 32_000_000_000L);
        FragmentStorageBinding storage = ((StorageFragment) open(dashboard, "Storage")).binding;
        // Opening the screen without the media permissions shows this toast and starts the
        // permission request read on the next line.
        assertEquals("Give permissions for use this feature", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        // The user refuses: nothing is counted.
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1, -1});
        // The test waits 300 ms and then runs the main looper, so work posted after the refusal
        // has run before the adapter is checked.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The rows serve as the failure message, so a failing run shows what was counted.
        assertTrue(rows((StorageAdapter) storage.vgvInternalStorage.getAdapter()).toString(),
                ((StorageAdapter) storage.vgvInternalStorage.getAdapter()).getStorageStats().isEmpty());
    }

    @Test
    public void aZeroTotalShowsNoneUsedAndZeroShares() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // Free and total are both 0, so no share can come from dividing by the total.
        DashboardActivity dashboard = dashboard(0, 0);
        FragmentStorageBinding storage = ((StorageFragment) open(dashboard, "Storage")).binding;
        StorageAdapter adapter = (StorageAdapter) storage.vgvInternalStorage.getAdapter();
        waitFor(() -> adapter.getStorageStats().size() >= 7);
        // The ring and every stat's percentage must be exactly 0, so a 0/0 share, which is NaN in
        // floating point, fails here.
        assertEquals(0f, storage.storageProgress.getProgress(), 0f);
        for (StorageStat stat : adapter.getStorageStats()) assertEquals(stat.getName(), 0.0, stat.getPercentage(), 0.0);
    }
}
