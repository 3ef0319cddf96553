/*
 * Builds the header of the enterprise home screen. Its title opens city selection, its back view
 * finishes the host activity, and its top layout is sized to the status bar plus the title bar.
 * initView2 binds the nullable view fields and registers this instance as their click listener, so
 * onClick branches on the clicked view's id and reports each click through
 * SensorsDataAutoTrackHelper. Both methods also run the shared GuardState check between steps.
 */
package enterprise.home.controls.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.ShadowDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.enterprise.home.fragments.EnterpriseHomeControlsPresenter
import com.briletia.passenger.module.entrance.R
import guard.GuardState

open class EnterpriseHomeControlsFragment() : SinglePresenterActivity<EnterpriseHomeControlsPresenter>(), View.OnClickListener {
    /**
     * These nullable fields are set in initView2 and then read with !!, so a view id missing from
     * the layout fails with NullPointerException at first use.
     */
    var topLayout: LinearLayout? = null
    var titleBarLayout: RelativeLayout? = null
    var titleView: TextView? = null
    var topBackView: View? = null
    /**
     * Stays 0 until initView2 runs while an activity is attached.
     */
    var topBarHeight: Int = 0

    override fun getLayoutId(): Int
        = R.layout.fragment_enterprise_home_controls

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Known modes pass a value to the guard callback; any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        topLayout = view.findViewById(R.id.home_top_layout)
        titleBarLayout = view.findViewById(R.id.fl_top_title)
        titleView = view.findViewById(R.id.tx_head_title)
        topBackView = view.findViewById(R.id.id_top_back_detail)
        ShadowDrawable.applyTo(topBackView!!, 2)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Both views share this listener, and onClick tells them apart by id.
        topBackView!!.setOnClickListener(this)
        titleView!!.setOnClickListener(this)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Without an attached activity the status bar height can't be read, so sizing is skipped
        // and topBarHeight stays 0.
        if (activity != null) {
            val statusBarHeight = ScreenUtils2.getStatusBarHeight(activity!!)
            // Falls back to 144 when the title bar has no layout params
            topBarHeight = statusBarHeight + (titleBarLayout!!.layoutParams?.height ?: 144)
            // With a 72 px status bar and a 144 px title bar, the top layout becomes 216 px tall.
            // The height may be a negative constant such as WRAP_CONTENT (-2), so with a 0 status
            // bar the sum is -2 and the layout is left unchanged.
            if (topBarHeight > 0) {
                // The params are read, changed and set back so the view applies the new height.
                val layoutParams = topLayout!!.layoutParams
                layoutParams.height = topBarHeight
                topLayout!!.layoutParams = layoutParams
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // If clearing the callback throws, the click is still reported before the exception is
        // rethrown.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> try {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                } catch (e: Throwable) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    throw e
                }
            }
        }
        // The back view finishes the host activity if there is one, reports the click, and returns
        // so the final report below doesn't fire a second time.
        if (view.id == R.id.id_top_back_detail) {
            if (activity != null) {
                activity!!.finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        if (view.id == R.id.tx_head_title) {
            // Opens the city picker route with the home-screen origin and the enterprise car type,
            // using a slide transition built from the context.
            ARouter.getInstance()
                    .build("/select_city/home")
                    .withInt(
                            "FROM_TYPE",
                            CityChooseFromType.HOME.ordinal
                    )
                    .withInt(
                            "CAR_TYPE",
                            CarType.getType(CarType.ENTERPRISE)
                    )
                    .withOptionsCompat(AppCommonUtils.makeSlideOptions(context))
                    .navigation()
        }
        // Reached for the title view and for any other id, so each such click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {

        @JvmField
        val DEFAULT_MODE = 0
    }

}
