/*
 * Asks the API for a string on a background thread and hands the view a result on the main thread.
 * The result is the response with dp appended, or "false" when the response is "false", empty or
 * an error. The API is injected on the first view attach, so getGoldluckData works only after
 * that. The subscription is disposed when the presenter is destroyed.
 */
package per.goldluck.ama.goldluck_mvp.goldluck_presenters

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import moxy.InjectViewState
import moxy.MvpPresenter

import per.goldluck.ama.GoldluckApplication
import per.goldluck.ama.goldluck_api.GoldluckApi
import per.goldluck.ama.goldluck_mvp.goldluck_views.GoldluckMainActivityView

@InjectViewState
class GoldluckMainActivityPresenter : MvpPresenter<GoldluckMainActivityView>() {

    @Inject lateinit var goldluckApi: GoldluckApi

    private var goldluckDisposable: Disposable? = null

    //при ответе "false", пустом ответе или ошибке во view передаётся "false"
    fun getGoldluckData(dp: String) {
        // The request key is fixed and dp only changes the result, e.g. response "abc" with dp
        // "xyz" gives "abcxyz".
        goldluckDisposable = goldluckApi.getGoldluckData("goldluck")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != "false" && it != "") {
                        viewState.setGoldluckUrl(it + dp)
                    } else viewState.setGoldluckUrl("false")}, {
                    viewState.setGoldluckUrl("false")
                })
    }

    override fun onFirstViewAttach() {
        // Injection runs first so goldluckApi is set; using it before the first attach throws for
        // an uninitialized lateinit.
        GoldluckApplication.goldluckComponent.inject(this)
        super.onFirstViewAttach()
    }

    override fun onDestroy() {
        goldluckDisposable?.dispose()
        super.onDestroy()
    }
}
