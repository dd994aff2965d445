/*
 * Stands between the presenter and the real views: each setGoldluckUrl call is wrapped in a
 * command, recorded in viewCommands and then passed to every attached view.
 */
package per.goldluck.ama.goldluck_mvp.goldluck_views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `GoldluckMainActivityView$$State` : MvpViewState<GoldluckMainActivityView>(), GoldluckMainActivityView {

    override fun setGoldluckUrl(url: String) {
        val goldluckUrlCommand = SetGoldluckUrlCommand(url)
        // Recording comes before the view check so that, under AddToEndSingleStrategy, the newest
        // URL replaces any older one and is still replayed on attach when no view is present now.
        viewCommands.beforeApply(goldluckUrlCommand)

        if (hasNotView()) return

        for (itm in this.views) {
            itm.setGoldluckUrl(url)
        }

        viewCommands.afterApply(goldluckUrlCommand)
    }

    /**
     * Applies the stored url to a view that attaches later.
     */
    open inner class SetGoldluckUrlCommand(val url: String) : ViewCommand<GoldluckMainActivityView>("setGoldluckUrl", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GoldluckMainActivityView) {
            view.setGoldluckUrl(url)
        }
    }

}
