/*
 * Emits into a LiveData builder scope the sizes of installed apps not flagged as system apps, one
 * Long per app in package-manager order. Each app's flags are read again through the application
 * context's package manager. An app whose lookup fails is kept as non-system.
 */
package app.storage2

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.LiveDataScope
import com.raltenor.utils.MyApplication
import app.data.AppSizeUtils

suspend fun LiveDataScope<List<Long>>.getAllAppsOccupiedStorage(packageManager: PackageManager) {


    val installedApplicationsList: MutableList<ApplicationInfo> =
        packageManager.getInstalledApplications(
            PackageManager.GET_META_DATA
        )

    val filteredInfos =  installedApplicationsList.filter { info ->

        val infoPackageName = info.packageName
        
        
        var isSystemApplication = false
        
        
        try {
            val packageManager = MyApplication.appContext
                    .packageManager
            val applicationInfo =
                packageManager.getApplicationInfo(infoPackageName!!, 0)

            //CHECK IF APPLICATION IS SYSTEM APPLICATION
            if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
            
                isSystemApplication = true
            
                }

        
        } catch (e: PackageManager.NameNotFoundException) {e.printStackTrace()}
        
        !isSystemApplication
    }

    val results = filteredInfos.map {
        AppSizeUtils.getAppSize(MyApplication.getInstance()!!, it)
    }






        // There is one emit after every size is computed, so observers get the full list, never
        // partial results.
        emit(results)

    






}
