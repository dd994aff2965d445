package per.goldluck.ama.goldluck_di

import dagger.Component

import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckMainActivity
import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckShowActivity
import per.goldluck.ama.goldluck_mvp.goldluck_presenters.GoldluckMainActivityPresenter

@Component(modules = [GoldluckModule::class])
interface GoldluckComponent {
    fun inject (goldluckMainActivity: GoldluckMainActivity)
    fun inject (goldluckShowActivity: GoldluckShowActivity)
    fun inject (goldluckMainActivityPresenter: GoldluckMainActivityPresenter)
}
