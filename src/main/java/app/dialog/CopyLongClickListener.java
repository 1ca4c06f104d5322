/*
 * Long-press handler that copies the stored text to the clipboard and shows a short toast; mode 0
 * labels the copied value with the name string, and every other mode labels it with the date
 * string.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.purple.tools.R;

import files.FileOperations;

public final class CopyLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Context context;
    public final String text;

    public CopyLongClickListener(Context context, String text, int mode) {
        this.mode = mode;
        this.context = context;
        this.text = text;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both branches copy the same text; the mode only changes the toast label.
        switch (this.mode) {
            case 0:
                {
                    Context context = this.context;
                    String text = this.text;
                    FileOperations.copyToClipboard(context, text);
                    // The label and the copied notice are joined by one space, both read from the
                    // context's resources.
                    Toast.makeText(context,
                            context.getString(R.string.name) + " " + context.getString(R.string.properties_copied_clipboard), Toast.LENGTH_SHORT)
                            .show();
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            default:
                {
                    Context context = this.context;
                    String text = this.text;
                    FileOperations.copyToClipboard(context, text);
                    Toast.makeText(context,
                            context.getString(R.string.date) + " " + context.getString(R.string.properties_copied_clipboard), Toast.LENGTH_SHORT)
                            .show();
                    return false;
                }
        }
    }
}
