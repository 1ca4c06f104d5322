/*
 * Maps an ActionEvent's type to one of three DAOs of the HelperDataBase and either deletes or
 * inserts its target there. Each call builds a DAO operation, sets SchedulerProvider.scheduler
 * through subscribeOn and subscribes, so the method returns without waiting for the database work.
 * Any type other than the three listed throws IllegalStateException.
 */
package app.database.ops

import android.content.Context
import com.filemanager.database.HelperDataBase
import events.ActionEvent
import events.OperationType
import operation.FileOperationData
import operation.FolderOperationData
import operation.PathOperationData
import schedulers.SchedulerProvider

class DatabaseOperationRunner(context: Context, helperDataBase: HelperDataBase) {
    /**
     * Set once in init from the constructor argument; every DAO call in this class goes through
     * it.
     */
    val database: HelperDataBase

    /**
     * Deletes event.target from the DAO picked by the event type, so VIA_FILE goes to fileDao();
     * the target is passed as it stands, without wrapping.
     */
    fun executeOperation(event: ActionEvent) {
        when (event.type) {
            OperationType.VIA_FOLDER -> {
                database.folderDao().delete(event.target).subscribeOn(SchedulerProvider.scheduler).subscribe()
            }
            OperationType.VIA_FILE -> {
                database.fileDao().delete(event.target).subscribeOn(SchedulerProvider.scheduler).subscribe()
            }
            OperationType.VIA_PATH -> {
                database.pathDao().delete(event.target).subscribeOn(SchedulerProvider.scheduler).subscribe()
            }
            else -> throw IllegalStateException("Unidentified operation!")
        }
    }

    /**
     * Inserts event.target after wrapping it in the data class that matches the type, so VIA_PATH
     * builds PathOperationData(event.target) for pathDao().
     */
    fun executeOperationWithModel(event: ActionEvent) {
        when (event.type) {
            OperationType.VIA_FOLDER -> {
                database.folderDao().insert(FolderOperationData(event.target)).subscribeOn(SchedulerProvider.scheduler).subscribe()
            }
            OperationType.VIA_FILE -> {
                database.fileDao().insert(FileOperationData(event.target)).subscribeOn(SchedulerProvider.scheduler).subscribe()
            }
            OperationType.VIA_PATH -> {
                database.pathDao().insert(PathOperationData(event.target)).subscribeOn(SchedulerProvider.scheduler).subscribe()
            }
            else -> throw IllegalStateException("Unidentified operation!")
        }
    }

    init {
        this.database = helperDataBase
    }
}
