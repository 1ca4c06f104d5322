/*
 * A Koin module declaring two view models: DashboardViewModel, with one dependency resolved from
 * the graph, and MediaStatsQuery, which needs none.
 */
package app.network.di

import app.storage2.DashboardViewModel
import app.storage2.MediaStatsQuery
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ViewModelModule {
    val viewModelModule = module {
        viewModel { DashboardViewModel(get()) }
        viewModel { MediaStatsQuery() }
    }
}
