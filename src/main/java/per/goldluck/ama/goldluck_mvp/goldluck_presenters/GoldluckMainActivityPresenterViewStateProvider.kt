/*
 * Gives Moxy a new GoldluckMainActivityView$$State whenever the presenter needs a view state, so
 * commands sent while no view is attached are kept and replayed.
 */
package per.goldluck.ama.goldluck_mvp.goldluck_presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import per.goldluck.ama.goldluck_mvp.goldluck_views.`GoldluckMainActivityView$$State`

open class `GoldluckMainActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `GoldluckMainActivityView$$State`()
    }
}
