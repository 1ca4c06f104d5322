/*
 * Inflates the file manager home layout and looks up each view once, so the home screen can be
 * filled without further searches. One group is the two storage cards, each with name,
 * description, percentage and a circular progress view. The others are the shortcut cards by file
 * kind, the recent-files list with its empty state noFilesRelative, and the ad area with its
 * player view and placeholder text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.guilhe.views.CircularProgressView;
import com.purple.tools.R;

/** View holder of the file manager's home (layout file_manager_home). */
public final class FileManagerHomeBinding {
    /**
     * Typed as plain View, so only View methods such as click listeners and visibility reach them
     * without a cast.
     */
    public final View root, cardStorage1, cardStorage2, noFilesRelative, cardImage, cardDocument, cardMusic, cardApk, cardDownload, cardVideo, vastAd;
    public final TextView storageName1, storageName2, txtStorageDes1, txtStorageDes2, txtStoragePercent, txtStoragePercent2, adPlaceHolder;
    public final CircularProgressView storageProgress, storageProgress2;
    /**
     * A ConstraintLayout Flow helper: it arranges the views it references rather than views it
     * contains.
     */
    public final Flow flowQuick;
    public final RecyclerView listRecentFiles;
    public final StyledPlayerView playerView;

    private FileManagerHomeBinding(View root) {
        this.root = root;
        cardStorage1 = root.findViewById(R.id.cardStorage1);
        cardStorage2 = root.findViewById(R.id.cardStorage2);
        noFilesRelative = root.findViewById(R.id.noFilesRelative);
        cardImage = root.findViewById(R.id.cardImage);
        cardDocument = root.findViewById(R.id.cardDocument);
        cardMusic = root.findViewById(R.id.cardMusic);
        cardApk = root.findViewById(R.id.cardApk);
        cardDownload = root.findViewById(R.id.cardDownload);
        cardVideo = root.findViewById(R.id.cardVideo);
        vastAd = root.findViewById(R.id.vastAd);
        storageName1 = root.findViewById(R.id.storageName1);
        storageName2 = root.findViewById(R.id.storageName2);
        txtStorageDes1 = root.findViewById(R.id.txtStorageDes1);
        txtStorageDes2 = root.findViewById(R.id.txtStorageDes2);
        txtStoragePercent = root.findViewById(R.id.txtStoragePercent);
        txtStoragePercent2 = root.findViewById(R.id.txtStoragePercent2);
        adPlaceHolder = root.findViewById(R.id.adPlaceHolder);
        storageProgress = root.findViewById(R.id.storageProgress);
        storageProgress2 = root.findViewById(R.id.storageProgress2);
        flowQuick = root.findViewById(R.id.flowQuick);
        listRecentFiles = root.findViewById(R.id.listRecentFiles);
        playerView = root.findViewById(R.id.playerView);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent instead of the inflated layout,
     * so root would be the parent; the id lookups still find the children under it.
     */
    public static FileManagerHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FileManagerHomeBinding(inflater.inflate(R.layout.file_manager_home, parent, attachToParent));
    }
}
