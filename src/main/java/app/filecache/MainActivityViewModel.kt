/*
 * Caches file listings per path in a 50-entry LRU cache that lives as long as the view model.
 * Writes and evictions run on background coroutines. A five-slot list starts filled with nulls.
 */
package app.filecache

import android.app.Application
import androidx.collection.LruCache
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import h5.FileItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityViewModel(applicationContext: Application) : AndroidViewModel(applicationContext) {
    
    var pool = ArrayList<Any?>(5)
    

    /**
     * Capacity counts entries (one per path), since no size function is overridden.
     */
    var listCache = LruCache<String, List<FileItem>>(50)
    
    init {
        repeat(5){
            pool.add(null)

        }
}
    

    fun putInCache(path: String, list: ArrayList<FileItem>) {

        viewModelScope.launch(Dispatchers.Default) {
        listCache.put(path, list)
        }

    }

    

    fun evictPathFromListCache(path: String) {
        viewModelScope.launch(Dispatchers.IO)  {

            listCache.remove(path)}
        }
    
}
