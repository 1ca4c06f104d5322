/*
 * Fetches public IP details for a given address and publishes them three ways: into the shared
 * AppData, as a "CHANGE_PUBLIC_IP" bus message, and through publicIp LiveData. Before writing, it
 * repeats the AppData and config setup that BaseViewModel does, so the write never dereferences a
 * missing singleton.
 */
package app.storage2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.AppData
import app.data.MessageBus
import app.data.SettingsPrefs
import com.bellatra.models.PublicIpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import api.ApiRepository
import java.io.IOException
import java.util.concurrent.TimeoutException

class DashboardViewModel(private val repository: ApiRepository) : BaseViewModel(){
    val publicIp: MutableLiveData<PublicIpResponse> = MutableLiveData()
    // Home observes it with an empty observer; nothing posts to it.
    val vastAdLiveData: MutableLiveData<Any> = MutableLiveData()






    fun fetchPublicIpAddress(ip: String?) {
        // Null or empty input returns without making a request or touching the LiveData.
        if (ip.isNullOrEmpty()) return

        // viewModelScope runs on the main dispatcher, so collect and setValue run there, while
        // flowOn moves only the upstream request to IO.
        viewModelScope.launch {
            repository.fetchPublicIpAddress(ip)
                .flowOn(Dispatchers.IO)
                .retryWhen { cause, attempt ->
                    if ((cause is IOException || cause is TimeoutException) && attempt < 2) {
                        delay(500)
                        true
                    } else {
                        false
                    }
                }
                .catch { e ->
                    e.printStackTrace()
                }
                .collect { response ->
                    if (AppData.instance == null)
                        AppData.instance = AppData()
                    if (AppData.instance!!.config == null) {
                        try {
                            AppData.instance!!.config =
                                SettingsPrefs.loadConfigModel()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    AppData.instance!!.publicIp =
                            response
                    // Lazily create the shared message bus (double-checked locking)
                    var messageBus = MessageBus.instance
                    if (messageBus == null) {
                        synchronized(MessageBus::class.java) {
                            messageBus = MessageBus.instance
                            if (messageBus == null) {
                                MessageBus.instance = MessageBus()
                                messageBus = MessageBus.instance
                            }
                        }
                    }
                    // The bus message goes out before the LiveData update, so bus listeners
                    // already find AppData.publicIp set.
                    messageBus!!.post("CHANGE_PUBLIC_IP")
                    publicIp.setValue(response)
                }
        }
    }


}
