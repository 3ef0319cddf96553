/*
 * Shows a single-picture promotional dialog built from an UpgradeCouponEntity and reports its
 * exposure, clicks and dismissal. onCreate reads the entity from the "_extra_ad" argument and
 * records an exposure with the jump URL. initView then loads the picture, wires the image and
 * close button to onClick, and sizes the image. Clicks go through dismissWithSource, which
 * notifies the reporter before dismissing. onDestroyView sends a final "dismiss" report and clears
 * the reporter. Nearly every method first calls checkGuardState.
 */
package ad.popup

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.util.CommonHelper
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.ads.callback.DataBinder
import app.base.dialog.BaseMvpDialogFragment
import app.order.ring.OrderRingUtil
import app.callback2.ServiceRouter
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.AdNewOnePicDialogFragmentPresenter
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.ads.bean.UpgradeCouponEntity
import com.briletia.passenger.business.view.flex.FlexImageView
import guard.GuardState
import app.util2.trackResourceStateClick
import app.util2.trackResourceStateExposure

class NewOnePicAdDialog : BaseMvpDialogFragment<AdNewOnePicDialogFragmentPresenter>(), View.OnClickListener {

    /**
     * Set in onCreate, or replaced by an empty entity when the argument is missing, so later code
     * treats it as non-null; onDestroyView relies on this with !!.
     */
    var adEntity : UpgradeCouponEntity? = null
    /**
     * Receives "new_user" events: a source string on explicit dismissal, then "dismiss" with an
     * AdReqEntity list when the view is destroyed.
     */
    var reporter: DataBinder<Any?, IntArray?>? = null

    override fun getLayoutId(): Int = R.layout.fragment_home_ads_new_one_pic_layout

    override fun initView() {
        checkGuardState()
        val imgBody = rootView!!.findViewById<FlexImageView>(R.id.img_body)
        adEntity?.let {
            // The load call is made only when extensionData exists and picUrlA is non-empty.
            if (it.extensionData != null && !TextUtils.isEmpty(it.extensionData.picUrlA)) {
                AppCommonUtils.loadImage(
                    context!!,
                    it.extensionData.picUrlA,
                    0,
                    R.drawable.ic_ads_new_one_pic,
                    imgBody
                )
            }
        }
        imgBody.setOnClickListener(this)
        val dismiss = rootView!!.findViewById<View>(R.id.dismiss)
        dismiss.setOnClickListener(this)
        checkGuardState()
        context?.let {
            val screenWith = ScreenUtils2.getScreenWidth()
            // Example: a screen width of 400 gives 358.4, which is converted by toPixels and then
            // truncated to a whole number.
            val mTargetWidth = ScreenUtils2.toPixels(it, (screenWith * 0.896).toFloat()).toInt().toFloat()
            if (mTargetWidth > 0) {
                // The image keeps a square aspect ratio
                imgBody.flexHelper!!.ratio = mTargetWidth / mTargetWidth
                imgBody.requestLayout()
            }

        }
        dialog?.setOnKeyListener(ReturnBackKeyListener(this))
    }

    /**
     * Returns the entity's jumpLinkUrl when it is non-empty; otherwise it returns the default
     * string that CommonHelper builds from "coupon". It is used both for the exposure in onCreate
     * and for the image click.
     */
    private fun buildJumpUrl(): String {
        var url = CommonHelper.appendValueAndString(StringBuilder(), "coupon")
        if (adEntity != null && adEntity!!.extensionData != null &&
            AppCommonUtils.isNotEmptyString(adEntity!!.extensionData.jumpLinkUrl)
        ) {
            url = adEntity!!.extensionData.jumpLinkUrl
        }
        return url
    }

    /**
     * The reporter gets "close" or "button" here, before dismiss() leads to the "dismiss" event
     * sent from onDestroyView.
     */
    fun dismissWithSource(source: String) {
        checkGuardState()
        reporter?.onBindData("new_user", source, null)
        dismiss()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        checkGuardState()
        if (v!!.id == R.id.dismiss) {
            TrackDataAPI.instance().track(
                "02",
                "0199.004.017.002",
                if (ServiceRouter.isLoggedIn()) "1" else "0"
            )
            dismissWithSource(source = "close")
        } else if (v.id == R.id.img_body) {
            checkGuardState()
            val entity = adEntity
            val uuid = if (entity == null) "" else entity.uuid
            // The jump URL is reported only for logged-in users; logged-out users get an empty
            // string.
            PassengerUtils.trackResourceStateClick("\u7528\u8f66\u9996\u9875", "\u5f39\u7a97", uuid, "\u65b0\u4eba\u5f39\u7a97", 1, if(ServiceRouter.isLoggedIn()) buildJumpUrl().toString() else "")
            dismissWithSource(source = "button")
            // The dialog is already dismissed, so a logged-out user is sent only to the login
            // check.
            if(!ServiceRouter.isLoggedIn()){
                ServiceRouter.checkLoginState(null)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuardState()
        super.onCreate(savedInstanceState)
        arguments?.let {
            adEntity = it.getSerializable("_extra_ad") as UpgradeCouponEntity?
        }
        // This fallback keeps buildJumpUrl and the !! in onDestroyView working when no argument
        // was supplied.
        if (adEntity == null) {
            adEntity = UpgradeCouponEntity()
        }
        checkGuardState()
        val entity = adEntity
        val popId = if (entity == null) "" else entity.uuid
        val url = buildJumpUrl()
        PassengerUtils.trackResourceStateExposure("\u7528\u8f66\u9996\u9875", "\u5f39\u7a97", popId, "\u65b0\u4eba\u5f39\u7a97", 1, url.toString())
    }

    override fun onDestroyView() {
        checkGuardState()
        super.onDestroyView()
        val data = arrayListOf<AdReqEntity>()
        // A single-element list carrying the entity's uuid and popupType.
        data.add(AdReqEntity(adEntity!!.uuid, adEntity!!.popupType))
        reporter?.onBindData("new_user", "dismiss", data)
        // Dropping the reporter stops any further events after this view is gone.
        reporter = null
        // Uses the application context from AppContext rather than the fragment's own context.
        OrderRingUtil.clearNotifiedFlags(AppContext.get())
    }

    /**
     * Passes 1 to the shared guard callback while its mode is "0" to "4";
     * for any other mode the callback is cleared under the shared lock.
     */
    private fun checkGuardState() {
        val callback = GuardState.callback
        if (callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    companion object{
        const val MODE_DEFAULT = 0
    }


    /**
     * Always returns true after the guard check.
     */
    override fun isFullWidth(): Boolean {
        checkGuardState()
        return true
    }

}
