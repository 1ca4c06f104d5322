/*
 * Carries out the action picked from an app's options dialog: it is a function of (DialogFragment,
 * DialogItem), so it can be passed straight in as the click callback. Each call first dismisses
 * the dialog, then branches on the chosen item to open the app's system settings page, delete its
 * file, launch it, copy its APKs to a backup folder, uninstall it, or open its store page.
 * Contexts, strings and activity launches all come from actions.fragment; the activity given to
 * the constructor is used only for the fragment manager of the system-uninstall confirmation. When
 * item is null, every branch except Info does nothing.
 */
package app.fileactions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogItem
import app.language.ConfirmDialog
import app.util.MiscUtils
import com.filemanager.asynchronous.services.CopyService
import com.filemanager.ui.activities.FileManagerActivity
import com.purple.tools.R
import storage.model.StorageType
import java.io.File

class DialogItemAction(private val activity: FragmentActivity, private val actions: FileActionHandler, val item: AppItem?) : (DialogFragment, DialogItem) -> Unit {

    override fun invoke(dialog: DialogFragment, dialogItem: DialogItem) {
        // The dialog is dismissed before any branch runs, and dismissing with state loss allowed
        // means this works even after the host has saved its state.
        dialog.dismissAllowingStateLoss()
        when (dialogItem){
            DialogItem.Info -> {
                // Info is the one branch that requires a non-null item, because its package name
                // builds the package: URI that the app-details settings screen needs.
                val parse = Uri.parse(String.format("package:%s", item!!.packageName))
                actions.fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, parse))
            }
            DialogItem.DeleteApp -> {
                item?.let {
                    val filesToRemove: ArrayList<File> = ArrayList<File>()
                    filesToRemove.add(File(item.path))
                    // The app's own file is wrapped in a one-element list, because deleteFiles
                    // takes a list.
                    FileOperations.deleteFiles(actions.fragment.activity, filesToRemove)
                }
            }
            DialogItem.OpenApp -> {
                item?.let {
                    val intent = actions.getIntent(item.packageName)
                    // getIntent may return null, for example when the package has nothing to
                    // launch; in that case the user sees the not_allowed toast and no activity is
                    // started.
                    intent?.let {
                        actions.fragment.startActivity(intent)
                    } ?: kotlin.run {
                        Toast.makeText(actions.fragment.context,actions.fragment.getString(com.purple.tools.R.string.not_allowed),Toast.LENGTH_LONG).show()
                    }
                }
            }
            DialogItem.Apk -> {
                item?.let {
                    val origSource = File(item.path)
                    val apkFilesPair = ArrayList<BaseFile>()
                    val folder = Environment.getExternalStorageDirectory().path
                    val backupDestination = "$folder/app_backup"
                    val destList = File(backupDestination)
                    if (!destList.exists() || !destList.isDirectory) {
                        // Creates the backup folder under the external storage root when it is
                        // missing or is not a directory.
                        destList.mkdirs()
                    }
                    val intent = Intent(actions.fragment.context, CopyService::class.java)
                    val baseFile: BaseFile = FileInfos.fromFile(origSource, true)
                    val marketApp = item.packageName
                    val pk1 = marketApp.indexOf("_")
                    // indexOf returns -1 when there is no underscore, so substring(0) keeps the
                    // whole package name. For "com.example.notes" with name "Notes", the base APK
                    // is copied as "Notes_com.example.notes.apk".
                    val pkg2 = marketApp.substring(pk1 + 1)
                    val apkName = item.name
                    val newName = "${apkName}_${pkg2}"
                    baseFile.newName = MiscUtils.concat2(newName, ".apk")
                    apkFilesPair.add(baseFile)
                    if (item.splitApks != null) {
                        for (splitApk in item.splitApks) {
                            val splitApkPath = File(splitApk)
                            val splitApkFile: BaseFile = FileInfos.fromFile(splitApkPath, true)
                            val splitName = splitApkPath.name.lowercase()
                            // With the same base name, a split at ".../split_config.arm64_v8a.apk"
                            // is lowercased, loses ".apk" and keeps "arm64_v8a", so it becomes
                            // "Notes_com.example.notes_arm64_v8a.apk".
                            val res = if (splitName.endsWith(".apk")) {
                                splitName.substring(0, splitName.length - 4)
                            } else {
                                splitName
                            }
                            // Each split is named after the last dotted segment of its file name
                            val splitMarketPackage = res.substring(res.lastIndexOf('.') + 1)
                            splitApkFile.newName = "${newName}_${splitMarketPackage}.apk"
                            apkFilesPair.add(splitApkFile)
                        }
                    }
                    // CopyService reads the files to copy, the target folder and the mode from
                    // these extras. The toast reports how many files are queued, which is the base
                    // APK plus any splits.
                    intent.putParcelableArrayListExtra("FILE_PATHS", apkFilesPair)
                    intent.putExtra("COPY_DIRECTORY", destList.path)
                    intent.putExtra("MODE", 0)
                    Toast.makeText(
                        actions.fragment.context,
                        actions.fragment.getString(
                            R.string.copyingapks,
                            apkFilesPair.size,
                            destList.path
                        ), Toast.LENGTH_LONG
                    ).show()
                    ServiceLauncher.start(actions.fragment.context, intent)
                }
            }
            DialogItem.UnInstall -> {
                item?.let {
                    val baseFile = BaseFile(item.path)
                    baseFile.storageType = StorageType.ROOT
                    // A non-system app is uninstalled the normal way. The return leaves invoke
                    // entirely, not only the let block.
                    if (!item.isSystem) {
                        FileOperations.uninstallApp(actions.fragment.context, item.packageName)
                        return
                    }
                    // Uninstalling a system app needs rootmode to be on in the host, which must be
                    // a FileManagerActivity. Otherwise only a toast is shown.
                    if (!(actions.fragment.requireActivity() as FileManagerActivity).getBoolean("rootmode")) {
                        Toast.makeText(
                            actions.fragment.context,
                            actions.fragment.getString(R.string.enablerootmde),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // The user must confirm first. Only a tap on the positive button runs
                    // UninstallClick, and it runs on the file marked with the ROOT storage type.
                    val dialog = ConfirmDialog(ConfirmDialog.CommonDialogBuilder(
                        actions.fragment.requireContext(),
                        126
                    ).apply {
                        content =
                            actions.fragment.getString(R.string.unin_system_apk)
                        title =
                            actions.fragment.getString(R.string.warning)
                        negativeText =
                            actions.fragment.getString(R.string.no)
                        positiveText =
                            actions.fragment.getString(R.string.yes)
                        onNegativeClick = NoOpClick
                        onPositiveClick = UninstallClick(baseFile, actions)
                    })
                    dialog.showDialog(activity.supportFragmentManager)
                }
            }
            DialogItem.MarketPage -> {
                item?.let {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The market: scheme is tried first. If no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the same intent is reused
                    // with the https store URL.
                    try {
                        intent.data = Uri.parse(String.format("market://details?id=%s", item.packageName))
                        actions.fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        intent.data =
                            Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s", item.packageName))
                        actions.fragment.startActivity(intent)
                    }
                }
            }
            else -> {}
        }
    }
}
