/*
 * Inflates change_language_dialog and looks up recyclerLanguage once, so callers reach the list
 * without searching the view tree again.
 */
package com.purple.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.purple.tools.R;

/** The views of change_language_dialog: the list of languages under its title. */
public final class ChangeLanguageDialogBinding {
    public final View root;
    public final RecyclerView recyclerLanguage;

    private ChangeLanguageDialogBinding(View root) {
        this.root = root;
        this.recyclerLanguage = root.findViewById(R.id.recyclerLanguage);
    }

    public static ChangeLanguageDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes aren't applied here and the
        // caller must attach the view itself, for example as a dialog's content.
        return new ChangeLanguageDialogBinding(inflater.inflate(R.layout.change_language_dialog, null, false));
    }
}
