package app.fileactions;

import android.view.View;
// Kept out of the build: no built code creates these kinds; the archive viewer is not in the tree:
/*
import android.widget.Toast;

import com.purple.tools.R;
*/
import com.bellatra.models.MenuButton;

// Kept out of the build: no built code creates these kinds; the archive viewer is not in the tree:
/*
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.archive.ArchivePaths;
import app.filemanager.PathSelector;
import app.filesystem.BaseFile;
import app.holder.ArchiveEntryHolder;
import app.model.ArchiveEntry;
import app.pathpicker.PathListAdapter;
import storage.model.StorageType;
*/
import ui.adapter.MenuAdapter;

/**
 * kind 0 is an archive row: target is the ArchiveAdapter, entry the ArchiveEntry, extra the
 * holder. kind 1 is a path list: entry is a String[], extra the PathSelector, target the
 * PathListAdapter. Any other kind is a menu button: target is the MenuButton, entry the view
 * holder, extra the MenuAdapter. The generic constructor must be given a matching set, or the
 * casts throw.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final Object target, entry, extra;
    public final int position;
    public final int kind;

    public ItemClickListener(Object target, Object entry, Object extra, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.entry = entry;
        this.extra = extra;
        this.position = position;
    }

    // Kept out of the build: no built code creates these kinds; the archive viewer is not in the tree:
    /*
    public ItemClickListener(ArchiveAdapter target, ArchiveEntry entry, int position, ArchiveEntryHolder holder) {
        this.kind = 0;
        this.target = target;
        this.entry = entry;
        this.position = position;
        this.extra = holder;
    }
    */

    /**
     * True only if path, after canonicalisation resolves ".." and links, lies under baseDir. The
     * base gets a trailing separator so "/cache/ab" is not counted as inside "/cache/a". An
     * IOException counts as outside.
     */
            // Kept out of the build: no built code creates these kinds; the archive viewer is not in the tree:
            /*
    private static boolean isInsideDirectory(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
            */

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Kept out of the build: no built code creates these kinds; the archive viewer is not in the tree:
            /*
            case 0: {
                final ArchiveAdapter adapter = (ArchiveAdapter) target;
                final ArchiveEntry entry = (ArchiveEntry) this.entry;
                final int position = this.position;
                final ArchiveEntryHolder holder = (ArchiveEntryHolder) this.extra;
                if (entry.index == -1) {
                    adapter.fragment.navigateUp();
                } else {
                    // In selection mode a tap toggles selection instead of opening.
                    if (adapter.fragment.selectionMode) {
                        adapter.toggleSelection(holder.itemLayout, position);
                    } else if (entry.isDirectory) {
                        String path;
                        // Only one trailing slash is dropped, so "dir/sub/" opens as "dir/sub".
                        if (entry.path.endsWith("/")) {
                            path = entry.path;
                            path = path.substring(0, path.length() - 1);
                        } else {
                            path = entry.path;
                        }
                        adapter.fragment.openDirectory(path);
                    } else {
                        // extract the single entry into the external cache and open it afterwards
                        String cacheDirName = ArchivePaths.folderName(adapter.fragment.archiveFile.getName());
                        StringBuilder sb = new StringBuilder();
                        sb.append(adapter.fragment.getActivity().getExternalCacheDir().getPath());
                        sb.append(ArchivePaths.SEPARATOR);
                        sb.append(cacheDirName);
                        // Backslashes in entry names are replaced with ArchivePaths.SEPARATOR, so
                        // "a\b.txt" becomes a nested path under the archive's cache folder.
                        String extractedPath = new StringBuilder()
                                .append(sb.toString())
                                .append(ArchivePaths.SEPARATOR)
                                .append(entry.path.replaceAll("\\\\", ArchivePaths.SEPARATOR))
                                .toString();
                        // An entry whose resolved path leaves the archive's cache folder, for
                        // example via "../", is ignored. Nothing is recorded or extracted.
                        if (!isInsideDirectory(sb.toString(), extractedPath)) {
                            return;
                        }
                        BaseFile extractedFile = new BaseFile(extractedPath);
                        extractedFile.storageType = StorageType.FILE;
                        ((ArrayList) adapter.fragment.extractedFiles).add(extractedFile);
                        adapter.fragment.extracting = true;
                        Toast.makeText(adapter.fragment.getContext(), adapter.fragment.getContext().getString(R.string.please_wait_capital), Toast.LENGTH_SHORT).show();
                        adapter.extractor.extract(adapter.fragment.getActivity().getExternalCacheDir().getPath(), new String[]{entry.path});
                    }
                }
            }
            break;
            case 1: {
                String[] entries = (String[]) entry;
                PathSelector extra = (PathSelector) this.extra;
                PathListAdapter adapter = (PathListAdapter) target;
                int position = this.position;
                // An empty list has nothing to select.
                if (entries.length != 0) {
                    extra.selectPath(entries[position]);
                    adapter.timer.cancel();
                    adapter.timer.start();
                }
            }
            break;
            */
            default: {
                final MenuButton item = (MenuButton) target;
                final MenuAdapter.MenuViewHolder holder = (MenuAdapter.MenuViewHolder) entry;
                final MenuAdapter adapter = (MenuAdapter) extra;
                final int pos = position;

                // Id 10 and locked items always fire the callback, even when already selected.
                // They never move the selection highlight.
                if (item.getId() == 10 || holder.getBinding().lockView.getVisibility() == View.VISIBLE) {
                    adapter.getOnItemClick().invoke(adapter.getMenuButtons().get(pos));
                } else {
                    // Re-tapping the selected item does nothing. Otherwise both old and new rows
                    // are redrawn before the callback runs.
                    if (adapter.getSelectedPosition() != pos) {
                        adapter.notifyItemChanged(adapter.getSelectedPosition());
                        adapter.setSelectedPosition(pos);
                        adapter.notifyItemChanged(adapter.getSelectedPosition());
                        adapter.getOnItemClick().invoke(adapter.getMenuButtons().get(adapter.getSelectedPosition()));
                    }
                }
            }
        }

    }
}
