package per.goldluck.ama.goldluck_api

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface GoldluckApi {
    @GET("per/{name}.json")
    fun getGoldluckData(@Path("name") goldluckPath: String): Single<String>
}
