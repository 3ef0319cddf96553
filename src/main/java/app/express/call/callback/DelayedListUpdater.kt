/*
 * Runnable that resizes the bottom sheet's peek height from the recommended product list once it
 * is posted. It is a no-op if the activity is already gone.
 */
package app.express.call.callback

import app.ui.animation.ExpressCallHelper
import guard.GuardState

/**
 * 功能描述: 延迟设置列表高度
 */
class DelayedListUpdater(
    private val presenter: ExpressCallConfirmFragment,
    private val mRecommendProductEntities: List<*>?,
    private val animate: Boolean,
    private val refresh: Boolean
) : Runnable {
    override fun run() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // getSizeLevel receives the list as given, which may be null, and maps it to a height
        // level. animate and refresh are passed straight through to autoSetPeekHeight.
        if (!presenter.isActivityGone()) presenter.autoSetPeekHeight(ExpressCallHelper.getSizeLevel(mRecommendProductEntities),animate,refresh)
    }


}
