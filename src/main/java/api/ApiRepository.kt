/*
 * Each public method returns a cold Flow. When it is collected, it runs one blocking OkHttp GET
 * through getJson on the IO dispatcher and emits the parsed result once.
 */
package api

import android.location.Location
import com.bellatra.models.PublicIpResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** The app's HTTP look-ups: public IP, IP geolocation and weather, each a one-shot JSON GET. */
class ApiRepository(private val client: OkHttpClient) {

    /**
     * A non-2xx response throws IOException, a missing body throws NullPointerException, and a
     * body that is not a JSON object throws from asJsonObject; use closes the response in every
     * case.
     */
    private fun getJson(url: String): JsonObject =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            JsonParser.parseString(response.body!!.string()).asJsonObject
        }

    fun fetchPublicIpAddress(url: String): Flow<PublicIpResponse> =
        flow { emit(Gson().fromJson(getJson(url), PublicIpResponse::class.java)) }.flowOn(Dispatchers.IO)

    fun fetchIp(url: String): Flow<JsonObject> = flow { emit(getJson(url)) }.flowOn(Dispatchers.IO)

    /**
     * The coordinates are appended as a query; for example, lat 51.5 and lon -0.1 give
     * apiUrl?lat=51.5&lon=-0.1. So apiUrl must carry no query of its own.
     */
    fun fetchWeather(location: Location, apiUrl: String): Flow<JsonObject> =
        flow { emit(getJson("$apiUrl?lat=${location.latitude}&lon=${location.longitude}")) }.flowOn(Dispatchers.IO)
}
