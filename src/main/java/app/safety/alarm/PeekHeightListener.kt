package app.safety.alarm

import android.view.View
import android.view.ViewTreeObserver
import com.briletia.passenger.safety.T3SafeActivity

/**
 * Once the sheet is laid out, opens it to the height below the transparent top area; runs once.
 */
class PeekHeightListener(private val activity: T3SafeActivity, private val topView: View?) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rootView = T3SafeActivity.getRootView(activity) ?: return
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val peekHeight = T3SafeActivity.getViewHeight(activity, rootView) - T3SafeActivity.getViewHeight(activity, topView)
        T3SafeActivity.getBottomSheetBehavior(activity)?.peekHeight = peekHeight
    }
}
