/*
 * Handles a tap on a text row for a sort dialog (kind 1) or a spinner adapter (any other kind),
 * using the row position and item captured at construction. The sort dialog records the index and
 * then highlights the row's pair. The spinner adapter records the position and then reports the
 * item to its selection callback.
 */
package app.fileactions;

import android.view.View;

import app.dialog.SortDialogFragment;
import ui.adapter.SpinnerAdapter;

public final class TextClickListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;
    public final int position;
    public final Object item;

    public TextClickListener(TextListAdapter owner, CharSequence string, int position) {
        this.kind = 0;
        this.owner = owner;
        this.item = string;
        this.position = position;
    }

    public TextClickListener(Object owner, int position, int kind, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            // Kept out of the build: no text list hands its rows this listener (TextListAdapter sets its own row click):
            /*
            case 0: {
                TextListAdapter adapter = (TextListAdapter) owner;
                CharSequence item = (CharSequence) this.item;
                int intValue = position;
                adapter.getOnItemClick().invoke(item, intValue);
            } break;
            */
            case 1: {
                SortDialogFragment sortDialog = (SortDialogFragment) owner;
                int index = position;
                kotlin.Pair pair = (kotlin.Pair) item;
                sortDialog.setSelectedIndex(index);
                sortDialog.highlightRow(pair);
            } break;
            default:
                SpinnerAdapter spinnerAdapter = (SpinnerAdapter) owner;
                final int position = this.position;
                final Object item = this.item;
                spinnerAdapter.setSelectedPosition(position);
                // With no callback set, the tap still changes the selected position.
                if (spinnerAdapter.getOnItemSelected() != null) {
                    // The callback gets the item and its boxed position, so a tap on row 2 passes
                    // that row's item and 2.
                    spinnerAdapter.getOnItemSelected().invoke(item, Integer.valueOf(position));
                }
                break;
        }
    }
}
