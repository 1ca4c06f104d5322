/*
 * Starts the recent-files refresh by running DataLoader on the IO dispatcher. DataLoader switches
 * to Main itself for the view updates.
 */
package app.downloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateListCoroutine(private val fragment: FileManagerHomeFragment) {

    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            DataLoader(fragment).invokeSuspend()
        }
    }
}
