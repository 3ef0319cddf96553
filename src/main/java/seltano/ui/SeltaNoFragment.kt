/*
 * Shows a screen telling the user that a city or area is not open, with a locate button, a
 * safety-center entry and a back button. initView2 finds the views, gives the back layout a shadow
 * and attaches one shared NotOpenClickListener to all three. It then reads the hint type and car
 * type from the arguments, passes the car type to the presenter, and picks one of three messages
 * from the hint type.
 */
package seltano.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.ScreenUtils2
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.ShadowDrawable
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.business.notopen.SeltaNoPresenter
import guard.GuardState

open class SeltaNoFragment : SinglePresenterActivity<SeltaNoPresenter>(){

    private var areaTipView: TextView? = null
    private var locateView: ImageView? = null
    private var safeCenterView: TextView? = null
    /**
     * Set in initView2, which also applies a shadow to it and uses it as the back button.
     */
    private var topBackLayout: FrameLayout? = null

    // 提示类型
    var hintType = defaultHintType

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // These ids must exist in fragment_not_open_service, because later non-null assertions
        // throw if any lookup returns null.
        areaTipView = view.findViewById(R.id.city_not_open)
        locateView = view.findViewById(R.id.iv_home_locate)
        safeCenterView = view.findViewById(R.id.iv_home_safeCentry)
        topBackLayout = view.findViewById(R.id.top_back_layout)
        ShadowDrawable.applyTo(topBackLayout!!, 2)

        val options: MutableMap<String, Any> = HashMap()
        options["left_decoration"] = ScreenUtils2.dpToPx(context, 3F)
        options["right_decoration"] = ScreenUtils2.dpToPx(context, 3F)
        options["top_decoration"] = ScreenUtils2.dpToPx(context, 10F)

        // A single listener serves all three views and tells them apart by view id.
        val listener = NotOpenClickListener(this)
        locateView!!.setOnClickListener(listener)
        safeCenterView!!.setOnClickListener(listener)
        topBackLayout!!.setOnClickListener(listener)

        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // With no arguments, hintType keeps its current value and presenter.carType is left
        // unchanged.
        arguments?.let {
            // A missing key falls back to defaultHintType, which selects the general message
            // below.
            hintType = it.getInt("keyHintType", defaultHintType)
            val carType = it.getSerializable("keyCarType") as CarType?
            presenter.carType = carType
        }
        // A hint type of 1 shows the origin message and 2 shows the destination message; any other
        // value, such as 0 or 7, shows the general area message.
        when (hintType) {
            1 ->
                // 起点城市/区域暂未开放
                areaTipView!!.text = getString(R.string.origin_area_not_open)
            2 ->
                // 终点城市/区域暂未开放
                areaTipView!!.text = getString(R.string.dest_area_not_open)
            else ->
                // 城市/区域暂未开放
                areaTipView!!.text = getString(R.string.area_not_open)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_not_open_service
    }

    companion object {
        /**
         * A value of 0 matches neither case in initView2, so it leads to the general area message.
         */
        val defaultHintType = 0
    }
}
