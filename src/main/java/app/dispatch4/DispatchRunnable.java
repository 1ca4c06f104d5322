package app.dispatch4;

// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
*/
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import android.widget.ArrayAdapter;
*/
import android.widget.TextView;

import databinding.PremiumPurchaseBinding;
// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import app.dispatch3.TaskDispatcher;
import app.downloader.ActionItem;
*/
// Kept out of the build: no built code posts this kind; the download service is not in the tree:
/*
import app.downloader.ServiceCallback;
import files.FileItem;
*/
// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import app.menu.ActionBarController;
*/
import app.settings2.PremiumPurchaseFragment;
import app.settings2.SpeedTestFragment;
import app.settings3.DownloadThread;
import app.settings3.UploadThread;

// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import logging.Logger;
import events.ActionEvent;
*/
import billing.PurchaseItem;
import kotlin.jvm.internal.Intrinsics;

// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import com.filemanager.ui.activities.DatabaseViewerActivity;
import com.filemanager.ui.activities.FileManagerActivity;
*/
import com.bellatra.models.ModelOfConfig;
import com.bellatra.models.SkuData;

// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import java.io.File;
*/
import java.text.NumberFormat;
// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import java.util.ArrayList;
*/
import java.util.Iterator;
import java.util.List;

// Runs one of several deferred actions, chosen by type, on a target with one argument.
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The type picks both the action and the casts applied to target and argument; a pair that
        // does not match its type fails with ClassCastException when run, not when constructed. A
        // type with no branch does nothing.
        switch (this.type) {
            // Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
            /*
            case 2:
                DatabaseViewerActivity databaseViewerActivity = (DatabaseViewerActivity) this.target;
                File file = (File) this.argument;
                databaseViewerActivity.getExternalCacheDir();
                // An unreadable file only sets the flag; opening is still attempted, and any
                // failure is handled by the catch below.
                if (!file.canRead()) {
                    databaseViewerActivity.cannotRead = true;
                }
                try {
                    // Flag 1 is SQLiteDatabase.OPEN_READONLY. The path comes from the activity's
                    // databaseFile, while the file argument is used only for the readability check
                    // above.
                    SQLiteDatabase openDatabase = SQLiteDatabase.openDatabase(databaseViewerActivity.databaseFile.getPath(), null, 1);
                    databaseViewerActivity.database = openDatabase;
                    Cursor rawQuery = openDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                    // The database and cursor stay on the activity fields and are not closed here.
                    databaseViewerActivity.cursor = rawQuery;
                    ArrayList<String> arrayList = new ArrayList<>();
                    // With no tables, moveToFirst leaves the cursor after the last row, so the
                    // loop is skipped and the list is empty.
                    rawQuery.moveToFirst();
                    while (!rawQuery.isAfterLast()) {
                        int column = 0;
                        // The query selects only name, so each row adds exactly one entry.
                        while (column < rawQuery.getColumnCount()) {
                            arrayList.add(rawQuery.getString(column));
                            column++;
                        }
                        rawQuery.moveToNext();
                    }
                    databaseViewerActivity.tableNames = arrayList;
                    databaseViewerActivity.adapter = new ArrayAdapter<>(databaseViewerActivity, android.R.layout.simple_list_item_1, databaseViewerActivity.tableNames);
                } catch (Exception exception) {
                    Logger.log("DatabaseViewerActivity", "failed to load file in database viewer");
                    // finish() does not return early, so the UI-thread task below is posted after
                    // both success and failure.
                    databaseViewerActivity.finish();
                }
                databaseViewerActivity.runOnUiThread(new androidx.activity.FileManagerRunnable(databaseViewerActivity, 7));
                return;
            */
            // Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
            /*
            case 3:
                FileManagerActivity fileManagerActivity = (FileManagerActivity) this.target;
                ArrayList arrayList2 = (ArrayList) this.argument;
                // Null check on the activity before it is captured by the new task.
                fileManagerActivity.getClass();
                fileManagerActivity.runAction(new TaskDispatcher(2, fileManagerActivity, arrayList2), false);
                return;
            */
            // Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
            /*
            case 4:
                FileManagerActivity fileManagerActivity2 = (FileManagerActivity) this.target;
                ActionItem actionItem = (ActionItem) this.argument;
                fileManagerActivity2.eventBus.post(new ActionEvent(2, actionItem.getPayload()));
                return;
            */
            // Kept out of the build: no built code posts this kind; the download service is not in the tree:
            /*
            case 5:
                ServiceCallback.Connection.ServiceNotifications serviceNotifications = (ServiceCallback.Connection.ServiceNotifications) this.target;
                FileItem fileItem = (FileItem) this.argument;
                ServiceCallback.Connection connection = serviceNotifications.outer;
                connection.listener.onFileReady(fileItem, connection.extra);
                return;
            */
            // Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
            /*
            case 6:
                ActionBarController actionBarController = (ActionBarController) this.target;
                Intent intent = (Intent) this.argument;
                // The result comes back to the activity's onActivityResult with request code 223,
                // so the code checked there must match.
                actionBarController.activity.startActivityForResult(intent, 223);
                return;
            */
            case 15:
                PremiumPurchaseFragment premiumPurchaseFragment = (PremiumPurchaseFragment) this.target;
                List<PurchaseItem> list = (List) this.argument;
                Intrinsics.checkNotNullParameter(premiumPurchaseFragment, "this$0");
                // Called before the null check, so a null list still signals that loading
                // finished.
                premiumPurchaseFragment.onBillingDone();
                if (list != null) {
                    for (PurchaseItem purchaseItem : list) {
                        ModelOfConfig modelOfConfig = premiumPurchaseFragment.getAdManager().getConfig();
                        // Reached only for a non-empty list; a null config then throws here.
                        Intrinsics.checkNotNull(modelOfConfig);
                        // Position of the item's SKU in the configured SKU list, or -1 if absent.
                        Iterator<SkuData> it = modelOfConfig.getList().iterator();
                        int index = 0;
                        while (true) {
                            if (it.hasNext()) {
                                if (Intrinsics.areEqual(it.next().getSku(), purchaseItem.getProductId())) {
                                    break;
                                }
                                index++;
                            } else {
                                index = -1;
                                break;
                            }
                        }
                        // The slot follows the SKU's position in the configured list: 0 goes to
                        // sku1, 1 to sku2, 2 to sku3. An index of -1 or 3 and above is ignored.
                        // For example, with configured SKUs [A, B, C], an item with SKU C fills
                        // txtPlan3. If two items share a SKU, the later one overwrites the
                        // earlier.
                        if (index != 0) {
                            if (index != 1) {
                                if (index == 2) {
                                    PremiumPurchaseBinding premiumBinding = premiumPurchaseFragment.binding;
                                    if (premiumBinding == null) {
                                        // An unset binding raises
                                        // UninitializedPropertyAccessException; the throw null
                                        // after it is never reached.
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    premiumBinding.txtPlan3.setText(purchaseItem.getDisplayText());
                                    premiumPurchaseFragment.sku3Id = purchaseItem;
                                }
                            } else {
                                PremiumPurchaseBinding premiumBinding2 = premiumPurchaseFragment.binding;
                                if (premiumBinding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                premiumBinding2.txtPlan2.setText(purchaseItem.getDisplayText());
                                premiumPurchaseFragment.sku2Id = purchaseItem;
                            }
                        } else {
                            PremiumPurchaseBinding premiumBinding3 = premiumPurchaseFragment.binding;
                            if (premiumBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            premiumBinding3.txtPlan1.setText(purchaseItem.getDisplayText());
                            premiumPurchaseFragment.sku1Id = purchaseItem;
                        }
                    }
                    return;
                }
                return;
            case 16:
                SpeedTestFragment speedTestFragment = (SpeedTestFragment) this.target;
                UploadThread uploadThread = (UploadThread) this.argument;
                Intrinsics.checkNotNullParameter(speedTestFragment, "this$0");
                Intrinsics.checkNotNullParameter(uploadThread, "$uploadTest");
                // The needle turns from lastNeedleProgress to needleProgress degrees. Pivot type 1 is
                // Animation.RELATIVE_TO_SELF, so 0.5f/0.5f rotates it around its own centre.
                speedTestFragment.setSpinAnimation(new RotateAnimation(speedTestFragment.getLastNeedleProgress(), speedTestFragment.getNeedleProgress(), 1, 0.5f, 1, 0.5f));
                Animation animation = speedTestFragment.getSpinAnimation();
                animation.setInterpolator(new LinearInterpolator());
                Animation animation2 = speedTestFragment.getSpinAnimation();
                Intrinsics.checkNotNull(animation2);
                // 100 ms keeps each step short so consecutive updates follow each other closely.
                animation2.setDuration(100L);
                speedTestFragment.getBinding().speedNeedle.startAnimation(speedTestFragment.getSpinAnimation());
                TextView textView = speedTestFragment.getBinding().uploadText;
                StringBuilder sb = new StringBuilder();
                NumberFormat numberFormat = speedTestFragment.getFormat();
                // With a null format, StringBuilder appends the text "null", so the label reads
                // "null Mbps".
                textView.setText(sb.append(numberFormat != null ? numberFormat.format(uploadThread.currentSpeed()) : null).append(" Mbps").toString());
                return;
            case 17:
                SpeedTestFragment speedTestFragment2 = (SpeedTestFragment) this.target;
                DownloadThread downloadThread = (DownloadThread) this.argument;
                Intrinsics.checkNotNullParameter(speedTestFragment2, "this$0");
                Intrinsics.checkNotNullParameter(downloadThread, "$downloadTest");
                TextView textView2 = speedTestFragment2.getBinding().downloadText;
                StringBuilder sb2 = new StringBuilder();
                NumberFormat numberFormat2 = speedTestFragment2.getFormat();
                // The rate is converted with DownloadThread.toMbps before formatting; a null
                // format gives "null Mbps" as above.
                textView2.setText(sb2.append(numberFormat2 != null ? numberFormat2.format(DownloadThread.toMbps(downloadThread.rate)) : null).append(" Mbps").toString());
                return;
        }
    }
}
