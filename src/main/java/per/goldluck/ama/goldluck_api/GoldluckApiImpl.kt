package per.goldluck.ama.goldluck_api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class GoldluckApiImpl {

    fun getGoldluckApi(): GoldluckApi {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("goldluck.config.url", "https://app-data.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(GoldluckApi::class.java)
    }
}
