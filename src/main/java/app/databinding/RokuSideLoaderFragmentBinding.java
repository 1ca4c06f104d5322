/*
 * Finds the sideloader screen's views by id when bind is called and keeps them in final fields.
 * Two fields are aliases, not extra views: codeInput is etCode and nextInput is txtCodeDownload,
 * so either name reaches the same object. Ids missing from the tree leave null fields, and an
 * alias of a null field is null too.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.purple.tools.R;

/** The views of roku_side_loader_fragment. The code field is also reached as codeInput. */
public final class RokuSideLoaderFragmentBinding {
    public final LinearLayout root;
    public final EditText etCode;
    public final EditText codeInput;
    public final TextView txtCodeDownload;
    public final View nextInput;
    public final View frameOk;
    public final View clCodeDownload;
    public final LinearProgressIndicator percentageProgressBar;
    public final TextView textProgressPercentage;
    public final RecyclerView listHistoryCode;
    public final TextView txtSelectFile;
    public final TextView wifi;
    public final ImageView ivRefresh;
    public final RecyclerView listView1;

    private RokuSideLoaderFragmentBinding(View root) {
        // The cast runs before any lookup, so a root that is not a LinearLayout makes bind throw
        // ClassCastException.
        this.root = (LinearLayout) root;
        this.etCode = root.findViewById(R.id.etCode);
        // Same object as etCode, so text set through one field shows through the other.
        this.codeInput = etCode;
        this.txtCodeDownload = root.findViewById(R.id.txtCodeDownload);
        // The IME "next" action of the code field moves on to its download button.
        this.nextInput = txtCodeDownload;
        this.frameOk = root.findViewById(R.id.frameOk);
        this.clCodeDownload = root.findViewById(R.id.clCodeDownload);
        this.percentageProgressBar = root.findViewById(R.id.percentage_progressBar);
        this.textProgressPercentage = root.findViewById(R.id.text_progress_percentage);
        this.listHistoryCode = root.findViewById(R.id.listHistoryCode);
        this.txtSelectFile = root.findViewById(R.id.txtSelectFile);
        this.wifi = root.findViewById(R.id.wifi);
        this.ivRefresh = root.findViewById(R.id.ivRefresh);
        this.listView1 = root.findViewById(R.id.listView1);
    }

    public static RokuSideLoaderFragmentBinding bind(View root) {
        return new RokuSideLoaderFragmentBinding(root);
    }

    /**
     * Returns the root already typed as LinearLayout; the class does not implement ViewBinding.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
