/*
 * A Koin module with one shared OkHttpClient, which is injected into the single ApiRepository.
 */
package app.network.di

import api.ApiRepository
import okhttp3.OkHttpClient
import org.koin.dsl.module

object NetworkModule {
    val networkModule = module {
        single { OkHttpClient() }
        single { ApiRepository(get()) }
    }
}
