package per.goldluck.ama.goldluck_mvp.goldluck_activitys

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import per.goldluck.ama.goldluck_mvp.goldluck_presenters.GoldluckMainActivityPresenter

class `GoldluckMainActivity$$PresentersBinder`: PresenterBinder<GoldluckMainActivity>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<in GoldluckMainActivity>>(GoldluckMainActivityPresenterBinder())


    inner class GoldluckMainActivityPresenterBinder: PresenterField<GoldluckMainActivity>("goldluckMainActivityPresenter", null, GoldluckMainActivityPresenter::class.java) {
        override fun bind(activity: GoldluckMainActivity, presenter: MvpPresenter<*>?) {
            activity.goldluckMainActivityPresenter = presenter as GoldluckMainActivityPresenter
        }

        override fun providePresenter(activity: GoldluckMainActivity): MvpPresenter<*> = activity.providerGoldluckPresenter()
    }
}
