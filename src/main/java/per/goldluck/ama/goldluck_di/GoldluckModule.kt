package per.goldluck.ama.goldluck_di

import android.content.Context

import dagger.Module
import dagger.Provides

import per.goldluck.ama.goldluck_api.GoldluckApi
import per.goldluck.ama.goldluck_api.GoldluckApiImpl
import per.goldluck.ama.goldluck_utils.GoldluckSharedPreferencesWrapper

@Module
class GoldluckModule(private val context: Context) {

    @Provides
    fun goldluckApiProvider(): GoldluckApi = GoldluckApiImpl().getGoldluckApi()

    @Provides
    fun goldluckSharedPreferencesWrapperProvider(): GoldluckSharedPreferencesWrapper = GoldluckSharedPreferencesWrapper(context)
}
