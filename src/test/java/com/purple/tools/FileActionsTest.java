/*
 * Exercises the file manager's per-item menu, its sort dialog, and the hidden-path and grid-folder
 * records stored in the database. It reuses FileManagerTest's fixture files, its root and
 * openFiles, and its list helpers listed, rows and shownList. Each test opens FileManagerActivity
 * on a folder under the storage root and finds dialogs by fragment tag. It idles the main looper
 * so posted dialog work runs, and polls with waitFor wherever loading happens off the main thread.
 * make reassigns fm.root while writing extra files, and every test that uses it calls it before
 * openFolder builds paths from that root.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.waitFor;
import static com.purple.tools.FileManagerTest.listed;
import static com.purple.tools.FileManagerTest.rows;
import static com.purple.tools.FileManagerTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.GeneralDialogFragment;
import app.dialog.PropertiesDialogFragment;
import app.filemanager.AppUtils;
import app.dialog.SortDialogFragment;
import app.language.ConfirmDialog;
import com.filemanager.ui.activities.FileManagerActivity;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.util.List;
import operation.GridOperationData;
import operation.HiddenOperationData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The file list's item menu (open with, properties, delete, share), sort, and hidden paths / grid folders. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest extends StandInTest {
    /**
     * One FileManagerTest instance per test holds the root and opens Files, so make and openFolder
     * work on the same directory.
     */
    private final FileManagerTest fm = new FileManagerTest();

    /** Opens Files on FileManagerTest's files, then the folder [dir] under the storage root. */
    private FileManagerActivity openFolder(String dir) throws Exception {
        FileManagerActivity files = fm.openFiles(false);
        files.goToPath(new File(fm.root, dir).getPath());
        shownList(files);
        return files;
    }

    /** Long-presses the row [name] of the open folder and picks [action] in the item menu. */
    private static void itemAction(FileManagerActivity files, String name, String action) throws Exception {
        RecyclerView list = shownList(files);
        // Creates a detached holder and binds it to the row's adapter index instead of finding a
        // laid-out one, so no layout pass is needed before the long press.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, rows(list, "").indexOf(name));
        row.itemView.performLongClick();
        // The long press shows ItemDialog through posted work; idling first lets the tag lookup
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = (RecyclerView) ((DialogFragment) files.getSupportFragmentManager().findFragmentByTag("ItemDialog")).getView();
        // texts taps the action row while reading, and the assertion also fixes the menu to
        // exactly these four entries in this order.
        assertEquals(List.of("Open with", "Properties", "Delete", "Share"), texts(menu, action));
        // Lets the tapped action's follow-up, such as a dialog or a started intent, run before the
        // caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of a list of text rows; [tap] taps the row with that text. */
    private static List<String> texts(RecyclerView list, String tap) {
        List<String> texts = new java.util.ArrayList<>();
        // A single holder is reused for every index, so each bind overwrites the previous one
        // while the texts are collected in adapter order.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.getAdapter().bindViewHolder(row, i);
            texts.add(((android.widget.TextView) row.itemView.findViewById(R.id.textView)).getText().toString());
        }
        // Rebinds to the wanted row, because after the loop the holder still shows the last row.
        list.getAdapter().bindViewHolder(row, texts.indexOf(tap));
        row.itemView.performClick();
        return texts;
    }

    private static ConfirmDialog deleteDialog(FileManagerActivity files) throws InterruptedException {
        // The confirmation is shown asynchronously under the tag CommonDialog, so the test waits
        // for it before casting.
        waitFor(() -> files.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null);
        return (ConfirmDialog) files.getSupportFragmentManager().findFragmentByTag("CommonDialog");
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndTheListUpdates_noKeepsIt() throws Exception {
        FileManagerActivity files = openFolder("Docs");
        File file = new File(fm.root, "Docs/a.txt");
        itemAction(files, "a.txt", "Delete");
        deleteDialog(files).binding.btnNo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answering No must leave the file on disk.
        assertTrue(file.exists());

        itemAction(files, "a.txt", "Delete");
        deleteDialog(files).binding.btnYes.performClick();
        // The file is checked right after Yes without waiting, but the list refresh is awaited;
        // afterwards only the folder sub remains in Docs.
        assertFalse(file.exists());
        waitFor(() -> listed(files).equals(List.of("sub")));
    }

    @Test
    public void openWithOffersTheTypesAndAnUnknownTypeOpensAsAnyType_shareSendsTheFile() throws Exception {
        // An empty file with an extension the type list has no entry for.
        make("Docs/data.qqq", 0);
        FileManagerActivity files = openFolder("Docs");
        for (String[] pick : new String[][] {{"a.txt", "Image", "image/*"}, {"data.qqq", "Other", "*/*"}}) {
            itemAction(files, pick[0], "Open with");
            GeneralDialogFragment openAs = (GeneralDialogFragment) files.getSupportFragmentManager().findFragmentByTag("OpenAs");
            assertEquals(List.of("Text", "Image", "Video", "Audio", "Database", "Other"), texts(openAs.binding.list, pick[1]));
            Intent chooser = shadowOf(files).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the real view intent in EXTRA_INTENT.
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(pick[2], view.getType());
            // The content URI repeats the file's path under the storage root after the external
            // segment.
            assertEquals("content://com.purple.tools/external/Docs/" + pick[0], view.getData().toString());
            // Clears the dialog's posted work before the next round long-presses again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        itemAction(files, "a.txt", "Share");
        // Share also goes through a chooser; the inner intent is an ACTION_SEND with the file in
        // EXTRA_STREAM and a type taken from .txt.
        Intent send = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("content://com.purple.tools/external/Docs/a.txt", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void propertiesShowNameLocationRealSizeDateAndTheStoragePie_longPressCopiesAValue() throws Exception {
        make("Docs/big.bin", 1234);
        FileManagerActivity files = openFolder("Docs");
        File file = new File(fm.root, "Docs/big.bin");
        // Threads alive before the dialog opens are recorded, so the later wait only counts pool-
        // threads, the prefix used by Executors' default thread factory, that the dialog started.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        itemAction(files, "big.bin", "Properties");
        PropertiesDialogFragment properties = (PropertiesDialogFragment) files.getSupportFragmentManager().findFragmentByTag("PropertiesDialog");
        // The expected size is formatted the same way for this context, and it is waited for
        // because the text fills in later.
        String size = Formatter.formatFileSize(files, 1234);
        waitFor(() -> properties.binding.t7.getText().toString().equals(size));
        assertEquals("big.bin", properties.binding.t5.getText().toString());
        assertEquals(file.getPath(), properties.binding.t6.getText().toString());
        assertEquals(AppUtils.formatDateTime(files, file.lastModified()), properties.binding.t8.getText().toString());
        waitFor(() -> properties.binding.chart.getData() != null);
        // The pie's center text is the total label, a newline, and the formatted total space of
        // the volume the file is on.
        assertEquals(files.getString(R.string.total) + "\n" + Formatter.formatFileSize(files, file.getTotalSpace()), properties.binding.chart.getCenterText().toString());
        // The dialog's task threads end once the size and the pie are done.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("pool-") && !before.contains(t)));

        // A long press on the size row copies its shown value, so the clipboard must hold the same
        // formatted size.
        properties.binding.propertiesDialogSize.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) files.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(size, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Makes [name] under the storage root with [size] bytes. */
    private void make(String name, int size) throws Exception {
        // The assignment inside the constructor argument moves fm.root to the external storage
        // directory before the path is built.
        File file = new File(fm.root = android.os.Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // Writes size zero bytes, so the file length equals size, and size 0 gives an empty file.
        java.nio.file.Files.write(file.toPath(), new byte[size]);
    }

    /** Opens the sort dialog of the open folder, picks the type row [row] and "only this folder", then ascending or descending. */
    private static void sort(FileManagerActivity files, int row, boolean onlyThisFolder, boolean descending) {
        // The dialog is shown through posted work, so the looper is idled before the SortDialog
        // tag lookup.
        files.findViewById(R.id.sortButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SortDialogFragment dialog = (SortDialogFragment) files.getSupportFragmentManager().findFragmentByTag("SortDialog");
        // row indexes getRadioRows, and getFirst is the view in that row that receives the click.
        dialog.getRadioRows()[row].getFirst().performClick();
        // The checkbox is set directly rather than clicked, so its state is fixed whatever it was
        // before.
        dialog.binding.chkOnlyThisFolder.setChecked(onlyThisFolder);
        (descending ? dialog.binding.tvDescending : dialog.binding.tvAscending).performClick();
        // Runs the posted work from the ascending or descending tap before the callers wait on the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortBySizeReordersTheListAndOnlyThisFolderKeepsItsOwnOrder() throws Exception {
        make("Docs/big.bin", 100);
        make("Docs/c.txt", 10);
        make("Docs/sub/s1", 1);
        // sub holds s1 with 1 byte and s2 with 2 bytes, so a descending size sort there gives s2
        // then s1.
        make("Docs/sub/s2", 2);
        FileManagerActivity files = openFolder("Docs");
        // Before any sort, the folder comes first and the files follow in name order.
        waitFor(() -> listed(files).equals(List.of("sub", "a.txt", "big.bin", "c.txt")));
        sort(files, 2, false, true);
        // Row 2, descending, for all folders: big.bin (100 bytes) comes before c.txt (10 bytes),
        // which comes before the fixture's a.txt, while sub stays first.
        waitFor(() -> listed(files).equals(List.of("sub", "big.bin", "c.txt", "a.txt")));

        sort(files, 0, true, false);
        // Row 0 with only this folder returns Docs to name order.
        waitFor(() -> listed(files).equals(List.of("sub", "a.txt", "big.bin", "c.txt")));
        // The shared sortby value is read to check the choice kept for all folders; the
        // folder-only choice must not overwrite it.
        assertEquals("6", PreferenceManager.getDefaultSharedPreferences(files).getString("sortby", ""));
        files.goToPath(new File(fm.root, "Docs/sub").getPath());
        // sub has no sort of its own, so it still follows the earlier descending size order.
        waitFor(() -> listed(files).equals(List.of("s2", "s1")));

        // A quick card's list (Documents) follows the sort too.
        files.openMediaGrid(3, 1);
        // c.txt before a.txt shows the card's list follows the all-folders size order, not Docs'
        // folder-only choice.
        waitFor(() -> listed(files).equals(List.of("c.txt", "a.txt")));
        sort(files, 0, false, false);
        // Row 0 applied to all folders turns the card's list to name order.
        waitFor(() -> listed(files).equals(List.of("a.txt", "c.txt")));
    }

    @Test
    public void hiddenPathsAndGridFoldersComeFromTheDatabaseAfterARestart() throws Exception {
        FileManagerActivity files = openFolder("");
        String photo = new File(fm.root, "photo.jpg").getPath();
        // Writes straight through the DAOs on the io scheduler; blockingAwait holds the test until
        // each insert is done, before the restart reads them.
        files.repository.database.hiddenDao().insert(new HiddenOperationData(photo)).subscribeOn(Schedulers.io()).blockingAwait();
        files.repository.database.gridDao().insert(new GridOperationData(new File(fm.root, "Docs").getPath()))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // The activity already open still lists photo.jpg, so the new record only takes effect
        // once an activity loads the records.
        assertTrue(listed(files).contains("photo.jpg"));

        // A fresh activity has to load the hidden and grid records from the database.
        FileManagerActivity again = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.listRecentFiles)).getAdapter() != null);
        // The recent-files rows are sorted before comparing, because their order is not what this
        // test checks.
        assertEquals(List.of("a.txt", "app.apk"), rows(again.findViewById(R.id.listRecentFiles), "").stream().sorted().toList());
        again.goToPath(fm.root.getPath());
        waitFor(() -> listed(again).contains("Docs"));
        assertFalse(listed(again).contains("photo.jpg"));
        again.goToPath(new File(fm.root, "Docs").getPath());
        waitFor(() -> listed(again).contains("a.txt"));
        // Docs was stored as a grid folder, so its list switches to a GridLayoutManager.
        assertTrue(((RecyclerView) again.findViewById(R.id.fileList)).getLayoutManager() instanceof GridLayoutManager);
    }
}
