/*
 * Shows the error state of an ongoing order page with a retry text. initView binds the retry view
 * and hides this view, so it stays hidden until something else shows it. initListener hands retry
 * taps to an ErrorViewClickListener built with this view.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.briletia.passenger.baselib.view.base.LifecycleRelativeLy
import com.briletia.passenger.module.brivitia.R
import app.ongoing.express.callback.DalraVanMarker
import app.util2.ViewUtils2
import app.ongoing.express.video.ErrorViewClickListener
import guard.GuardState

class OnGoingErrorView(context: Context?, attrs: AttributeSet?) :
    LifecycleRelativeLy(context!!, attrs, 0) {

    /**
     * Internal JvmField so same-module code can read it directly; setLoadDataErrorListener sets
     * it.
     */
    @JvmField internal var loadDataErrorListener: DalraVanMarker? = null

    private var retryTv: TextView? = null

    /**
     * Notifies the guard callback while the guard status is known, otherwise drops the callback.
     */
    private fun checkGuard() {
        val callback = GuardState.callback ?: return
        when (GuardState.status) {
            "0", "1", "2", "3", "4" -> callback.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }

    override fun initListener() {
        checkGuard()
        // The listener receives this view rather than the error listener, so a listener set later
        // is still reachable.
        ViewUtils2.setOnClick(retryTv, ErrorViewClickListener(this))
    }

    override fun initView() {
        checkGuard()
        retryTv = findViewById(R.id.retry_tv)
        ViewUtils2.setVisible(this, false)
    }

    override fun getLayoutId(): Int = R.layout.on_going_error_view

    /**
     * 设置 接口出错 的监听器
     */
    fun setLoadDataErrorListener(listener: DalraVanMarker?) {
        loadDataErrorListener = listener
    }

    /**
     * Yields "t3log_ongoing_OnGoingErrorView".
     */
    override fun getLogTag() = "t3log_${"ongoing"}_${OnGoingErrorView::class.java.simpleName}"
}
