package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;

import com.filemanager.ui.activities.FileManagerActivity;
// Kept out of the build: the rename and password dialogs, which the item menu never offers, need input and text-field classes that are not in the tree:
/*
import com.filemanager.ui.views.WarnableTextInputLayout;
*/
import com.purple.tools.R;

import app.database.ops.SortOps;
// Kept out of the build: the rename and password dialogs, which the item menu never offers, need input and text-field classes that are not in the tree:
/*

import app.dispatch3.ChunkDispatcher;
import app.dispatch3.PlayerDispatcher;
import app.dispatch3.TaskDispatcher;
*/

import app.downloader.MainFragment;
// Kept out of the build: the rename and password dialogs, which the item menu never offers, need input and text-field classes that are not in the tree:
/*

import app.fileactions.RowClickListener;
*/

import app.language.ConfirmDialog;

import app.storage.CancelAction;
import app.storage.DeleteAction;
// Kept out of the build: the rename and password dialogs, which the item menu never offers, need input and text-field classes that are not in the tree:
/*

import core.AppApplication;
*/

import model.SortEntry;

import filesystem.BaseFile;
// Kept out of the build: the rename and password dialogs, which the item menu never offers, need input and text-field classes that are not in the tree:
/*

import input.PasswordField;

import theme.ThemeUtils;

import ui.ThemedActivity;
*/

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Set;

public final class DialogUtils {

    public static final class FileSizeLabelFormatter extends ValueFormatter {
        public Context context;

        public FileSizeLabelFormatter(Context context) {
            this.context = context;
        }

        @Override
        public final String getPieLabel(float value, PieEntry entry) {
            String label = "";
            if (entry.getData() != null && entry.getData() instanceof String) {
                label = (String) entry.getData();
            }
            // The float is truncated toward zero before formatting, so 1536.9 is formatted as 1536
            // bytes.
            return new StringBuilder(label).append(Formatter.formatFileSize(context, (long) value)).toString();
        }
    }

    /**
     * The folder is added or removed before the membership test, so the test sees the updated set.
     * The set is always saved and the list reloaded.
     */
    public static void saveSortPreference(MainFragment fileList, SharedPreferences sharedPreferences, Set onlyThisFolderPaths, int sortType, boolean descending, boolean onlyThisFolder, String folder) {
        if (onlyThisFolder) {
            onlyThisFolderPaths.add(folder);
        } else {
            onlyThisFolderPaths.remove(folder);
        }
        if (descending) {
            // Descending choices are stored shifted by 4, so type 2 becomes 6.
            sortType += 4;
        }
        SortOps instance = SortOps.Companion.INSTANCE;
        if (onlyThisFolderPaths.contains(fileList.getCurrentPath())) {
            String path = fileList.getCurrentPath();
            SortEntry existing = null;
            try {
                // Any lookup failure is swallowed and treated as no entry, which leads to an
                // insert instead of an update.
                existing = (SortEntry) instance.database.sortDao().findByPath(path).subscribeOn(Schedulers.io()).blockingGet();
            } catch (Exception ignored) {
            }
            SortEntry sortEntry = new SortEntry(fileList.getCurrentPath(), sortType);
            if (existing == null) {
                instance.database.sortDao().insert(sortEntry).subscribeOn(Schedulers.io()).blockingAwait();
            } else {
                instance.database.sortDao().update(sortEntry).subscribeOn(Schedulers.io()).blockingAwait();
            }
        } else {
            String path = fileList.getCurrentPath();
            instance.database.sortDao().deleteByPath(path).subscribeOn(Schedulers.io()).blockingAwait();
            // The global "sortby" default changes only when the current folder is not in the set.
            sharedPreferences.edit().putString("sortby", String.valueOf(sortType)).apply();
        }
        sharedPreferences.edit().putStringSet("sortby_only_this", onlyThisFolderPaths).apply();
        fileList.reload(false);
    }

    /**
     * The results list starts empty. ShowDialogTask fills it before the dialog appears, and
     * DeleteAction receives that same list instance.
     */
    public static void showDeleteDialog(Context context, FileManagerActivity fileManagerActivity, ArrayList items) {
        ArrayList results = new ArrayList();
        ConfirmDialog.Builder commonDialogBuilder = new ConfirmDialog.Builder();
        commonDialogBuilder.setTitle(context.getString(R.string.dialog_delete_title));
        commonDialogBuilder.setContent(context.getString(R.string.dialog_delete_disclaimer));
        // toUpperCase() uses the default locale, so button labels follow the device language
        // rules.
        String negTxt = context.getString(R.string.cancel).toUpperCase();
        commonDialogBuilder.setNegativeText(negTxt);
        commonDialogBuilder.setPositiveText(context.getString(R.string.delete).toUpperCase());
        commonDialogBuilder.setOnPositiveClick(new DeleteAction(1, fileManagerActivity, results));
        commonDialogBuilder.setOnNegativeClick(new CancelAction(4));
        // Showing is deferred to the task, so this method returns before the dialog is visible.
        new ShowDialogTask(items, results, new ConfirmDialog(commonDialogBuilder), fileManagerActivity).execute(new Void[0]);
    }

    /**
     * Only builds the dialog; the caller must show it. Each resource id must name a string, or
     * getString throws.
     */
    public static ConfirmDialog buildConfirmDialog(Activity activity, int contentRes, int titleRes, int positiveRes, int negativeRes,
            kotlin.jvm.functions.Function1<? super androidx.fragment.app.DialogFragment, kotlin.Unit> positiveClick,
            kotlin.jvm.functions.Function1<? super androidx.fragment.app.DialogFragment, kotlin.Unit> negativeClick) {
        ConfirmDialog.Builder commonDialogBuilder = new ConfirmDialog.Builder();
        commonDialogBuilder.setContent(activity.getString(contentRes));
        commonDialogBuilder.setTitle(activity.getString(titleRes));
        commonDialogBuilder.setPositiveText(activity.getString(positiveRes));
        commonDialogBuilder.setOnPositiveClick(positiveClick);
        commonDialogBuilder.setOnNegativeClick(negativeClick);
        String negTxt = activity.getString(negativeRes);
        commonDialogBuilder.setNegativeText(negTxt);
        return new ConfirmDialog(commonDialogBuilder);
    }

    // Kept out of the build: the rename and password dialogs, which the item menu never offers, need input and text-field classes that are not in the tree:
    /*
   /**
    * The positive button's listener does nothing. Its click handling is replaced after show() by
    * a RowClickListener that receives the callback.
    */
    /*
   public static androidx.appcompat.app.e_2 showRenameDialog(FileManagerActivity fileManagerActivity, String hint, String text, String title, String positiveText, String neutralText, String negativeText, DialogCallback dialogCallback, PasswordField.Listener listener) {
       androidx.appcompat.app.e_2.a_2 builder = new androidx.appcompat.app.e_2.a_2(fileManagerActivity, R.style.dialogTheme);
       View inflate = fileManagerActivity.getLayoutInflater().inflate(R.layout.dialog_singleedittext, null);
       EditText singleLineEditField = (EditText) inflate.findViewById(R.id.singleedittext_input);
       singleLineEditField.setHint(hint);
       singleLineEditField.setText(text);
       WarnableTextInputLayout warnableTextInputLayout = (WarnableTextInputLayout) inflate.findViewById(R.id.singleedittext_warnabletextinputlayout);
       // Posted rather than run now, so focus is requested once the inflated view is attached.
       inflate.post(new RequestFocusRunnable(singleLineEditField, fileManagerActivity, 1));
       builder.setView(inflate);
       builder.setTitle(title);
       builder.setPositiveButton(positiveText, new DialogClickListener(0));
       // Neutral and negative buttons are added only when their texts are non-null.
       if (neutralText != null) {
           builder.setNeutralButton(neutralText, new DialogDismissListener(0));
       }
       if (negativeText != null) {
           builder.setNegativeButton(negativeText, new DialogCancelListener(0));
       }
       androidx.appcompat.app.e_2 create = builder.show();
       create.a.o.setOnClickListener(new RowClickListener(1, create, dialogCallback));
       PasswordField passwordField = new PasswordField(fileManagerActivity, singleLineEditField, warnableTextInputLayout, create.a.o, listener);
       // Only non-empty prefilled text is validated right away; an empty field starts unchecked.
       if (!TextUtils.isEmpty(text)) {
           singleLineEditField.getText();
           passwordField.validate();
       }
       return create;
   }

   public static void showPasswordDialog(Context context, FileManagerActivity fileManagerActivity, h3.g_2.d_2 submitListener, TaskDispatcher taskDispatcher) {
       h3.g_2.a_2 builder = new h3.g_2.a_2(context);
       View editFieldLayout = View.inflate(fileManagerActivity, R.layout.dialog_singleedittext, null);
       WarnableTextInputLayout textField = (WarnableTextInputLayout) editFieldLayout.findViewById(R.id.singleedittext_warnabletextinputlayout);
       EditText singleLineEditField = (EditText) editFieldLayout.findViewById(R.id.singleedittext_input);
       singleLineEditField.setHint(R.string.authenticate_password);
       // Text password input
       singleLineEditField.setInputType(129);
       editFieldLayout.post(new RequestFocusRunnable(singleLineEditField, fileManagerActivity, 0));
       builder.a(editFieldLayout, false);
       int tc = ThemeUtils.resolveColor(2, context);
       builder.w = tc;
       builder.z = false;
       builder.x = false;
       builder.b = context.getText(R.string.archive_password_prompt);
       builder.c(R.string.ok);
       builder.u = submitListener;
       builder.b(R.string.cancel);
       // A null dispatcher falls back to a new PlayerDispatcher.
       if (taskDispatcher != null) {
           builder.v = taskDispatcher;
       } else {
           builder.v = new PlayerDispatcher(4);
       }
       h3.g_2 materialDialog = new h3.g_2(builder);
       materialDialog.show();
       // Validation is bound to the positive button through the application's main activity
       // context, not the passed context. The instance is not kept.
       new PasswordField(AppApplication.getInstance().getMainActivityContext(), singleLineEditField, textField, materialDialog.c(h3.b_2.POSITIVE), new ChunkDispatcher(3));
   }

    */
    public static void showProperties(BaseFile baseFile, FileManagerActivity fileManagerActivity) {
        // Shown with the fragment tag "PropertiesDialog".
        new PropertiesDialogFragment(baseFile, fileManagerActivity).show(fileManagerActivity.getSupportFragmentManager(), "PropertiesDialog");
    }

    // Kept out of the build: the rename and password dialogs, which the item menu never offers, need input and text-field classes that are not in the tree:
    /*
   public interface DialogCallback {
       void onDialogCreated(androidx.appcompat.app.e_2 dialog);
   }
    */
}
