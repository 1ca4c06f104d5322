/*
 * Holds the root view and text view of the item_text layout. inflate builds the row without
 * attaching it to parent, so the caller, such as a RecyclerView, attaches it.
 */
package app.fileactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.purple.tools.R;

/** The views of item_text: one tappable text row. */
public final class ItemTextBinding {
    public final View rootView;
    public final TextView textView;

    private ItemTextBinding(View rootView) {
        this.rootView = rootView;
        // The text view is looked up once here, so binding a row needs no further view searches.
        this.textView = rootView.findViewById(R.id.textView);
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ItemTextBinding(inflater.inflate(R.layout.item_text, parent, false));
    }
}
