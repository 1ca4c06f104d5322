/*
 * ViewModel constructed with an ApiRepository, holding a private mutable LiveData of storage
 * stats.
 */
package app.storage2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ApiRepository
import com.bellatra.models.StorageStat

class StorageViewModel(repository: ApiRepository) : ViewModel() {

    private val _storageData = MutableLiveData<List<StorageStat>>()

}
