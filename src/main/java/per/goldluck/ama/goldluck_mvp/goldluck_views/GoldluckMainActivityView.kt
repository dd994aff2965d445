/*
 * Declares the single view command; AddToEndSingleStrategy keeps only the latest setGoldluckUrl
 * call for replay to a newly attached view.
 */
package per.goldluck.ama.goldluck_mvp.goldluck_views

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface GoldluckMainActivityView : MvpView {
    fun setGoldluckUrl(url: String)
}
