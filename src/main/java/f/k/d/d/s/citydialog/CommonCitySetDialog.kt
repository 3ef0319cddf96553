/*
 * Shows a dialog that asks the user to confirm the city passed in the "cityName" and "cityCode"
 * arguments as their common city. initView binds the close, other-city and confirm views and fills
 * in the city text, while onStart sizes the window and makes it non-cancelable. show records
 * exposure tracking. A click either dismisses the dialog, hands cityCode to the presenter, or
 * dismisses and routes to the hot-city selection screen; showSetSuccess and showSetFailed report
 * the outcome and dismiss. On dismissal a set callback is read as a ValueHolder and its config is
 * removed from PopQueue.
 */
package f.k.d.d.s.citydialog

import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.home.R
import com.briletia.passenger.home.dialog.commoncity.CommonCitySetPresenter

import app.base.dialog.BaseMvpDialogFragment
import app.popup.PopQueue
import app.util2.PassengerUtils
import app.home.controls.view.ValueHolder
import hook.HookRegistry
import app.util2.getScreenSize
import app.util2.showShortText
import app.util2.trackResourceStateClick
import app.util2.trackResourceStateExposure

class CommonCitySetDialog : BaseMvpDialogFragment<CommonCitySetPresenter>(),
    View.OnClickListener {
    /**
     * These lateinit views are assigned only in initView, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var closeView: View
    lateinit var cityNameView: TextView
    lateinit var otherCityButton: TextView
    lateinit var sureButton: TextView

    /**
     * Both values come from the fragment arguments in initView and stay null when no arguments
     * were passed.
     */
    var cityName: String? = null
    var cityCode: String? = null
    /**
     * The caller must set this to an object that is also a ValueHolder, because onDismiss casts
     * it; when it is null, onDismiss skips the PopQueue removal.
     */
    var callback: CitySetCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_city_set_layout
    }

    override fun initView() {
        // notify the registered hook, or drop it when the mode is not recognised
        if (HookRegistry.hook != null) {
            // Each of the modes "0" to "4" dispatches the same one-element array; clearing the
            // hook under the lock makes every later null check in this class skip the block.
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        // The !! throws NullPointerException if rootView is still null when initView runs.
        closeView = rootView!!.findViewById<View>(R.id.iv_close)
        cityNameView = rootView!!.findViewById<TextView>(R.id.tv_city_name)
        otherCityButton = rootView!!.findViewById<TextView>(R.id.tv_set_city_other)
        sureButton = rootView!!.findViewById<TextView>(R.id.tv_set_city_sure)

        closeView.setOnClickListener(this)
        otherCityButton.setOnClickListener(this)
        sureButton.setOnClickListener(this)
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        if (arguments != null) {
            cityName = requireArguments().getString("cityName")
            cityCode = requireArguments().getString("cityCode")
        }
        // cityName is substituted into the home_set_common_city format string, and a missing
        // argument passes null through unchanged.
        cityNameView.text =
            String.format(getString(R.string.home_set_common_city), cityName)
    }


    /**
     * 设置失败
     */
    fun showSetFailed(message: String?) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // generic failure text.
        PassengerUtils.showShortText(
            if (TextUtils.isEmpty(message)) getString(R.string.home_set_common_city_failed) else message
        )
        // Dismissing here also runs onDismiss, which releases the PopQueue entry.
        dismiss()
    }

    /**
     * 设置成功
     */
    fun showSetSuccess() {
        PassengerUtils.showShortText(getString(R.string.home_set_common_city_success))
        dismiss()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        // This generic click tracking runs for every click, including views that match none of the
        // branches below.
        PassengerUtils.trackResourceStateClick(
            "用车首页",
            "弹窗",
            "",
            "常用城市弹窗",
            1,
            ""
        )
        if (v.getId() == R.id.iv_close) { //关闭弹窗
            dismiss()
            TrackDataAPI.instance().track(
                "02",
                "0199.004.006.004"
            )
        } else if (v.getId() == R.id.tv_set_city_sure) { //设置常用城市
            // A null cityCode is sent as an empty code when the arguments lacked it.
            presenter!!.setResidentCity(cityCode ?: "")
            // Confirming does not dismiss the dialog; it stays open until showSetSuccess or
            // showSetFailed is called.
            TrackDataAPI.instance().track(
                "02",
                "0199.004.006.002"
            )
        } else if (v.getId() == R.id.tv_set_city_other) { //切换用车城市
            dismiss()
            TrackDataAPI.instance().track(
                "02",
                "0199.004.006.003"
            )
            // The selection screen opens with isSetCommonCity set to true, after this dialog has
            // already been dismissed.
            ARouter.getInstance().build("/select_hot_city/home")
                .withBoolean("isSetCommonCity", true)
                .navigation()
        }
        // Pairs with the @SensorsDataInstrumented annotation and runs after whichever branch was
        // taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        // The base dismissal runs before the callback handling below.
        super.onDismiss(dialog)
        if (this.callback != null) {
            // This throws ClassCastException if the callback implements CitySetCallback but not
            // ValueHolder.
            val config = (this.callback as ValueHolder).config
            if (HookRegistry.hook != null) {
                when (HookRegistry.mode) {
                    "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                    else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
                }
            }
            PopQueue.getInstance().removePop(config)
        }
    }

    override fun onStart() {
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        super.onStart()
        // The !! assumes the dialog already exists when onStart runs.
        val dialog: Dialog? = dialog
        dialog!!.getWindow()!!.setBackgroundDrawable(null)
        // With both flags false, neither the back key nor an outside touch closes the dialog, so
        // it closes only through the buttons or the success and failure methods.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The width is three quarters of the screen width, truncated: a screen 1081 px wide gives
        // 810.75, which becomes 810.
        dialog.getWindow()!!.setLayout(
            (PassengerUtils.getScreenSize().x * 0.75).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        super.show(manager, tag)
        // The exposure events are sent right after super.show queues the fragment, not after the
        // dialog is drawn.
        TrackDataAPI.instance().track(
            "01",
            "0199.004.006.001"
        )
        PassengerUtils.trackResourceStateExposure(
            "用车首页",
            "弹窗",
            "",
            "常用城市弹窗",
            1,
            ""
        )
    }

    /**
     * This interface declares no members; onDismiss relies on the implementing object also being a
     * ValueHolder.
     */
    interface CitySetCallback {

    }
}
