/*
 * Shows an advertisement as a full-width dialog. The factory packs a BusinessAdEntity into the
 * fragment arguments, initView reads it back, loads its image with rounded corners and wires the
 * image and the close button, and onDestroyView sends a show report for the ad. A tap on the image
 * opens the ad URL through the web view route and closes the dialog, while the close button only
 * closes it. Every entry point first runs the same Guard check, recording one entry in modes "0"
 * to "4" and otherwise clearing Guard.recorder under Guard.lock.
 */
package app.coupon.evaluate.callback

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.base.dialog.BaseMvpDialogFragment
import app.net.client.NetRequestHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.ads.bean.BusinessAdEntity
import com.briletia.passenger.business.evalate.ad.EvaluateAdDialogPresenter
import guard.Guard
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

open class EvaluateAdDialog : BaseMvpDialogFragment<EvaluateAdDialogPresenter>() {

    /**
     * Filled from the "_extra_ad" argument in initView, and stays null when the dialog was built
     * without an entity.
     */
    var adEntity: BusinessAdEntity? = null
    /**
     * Bound in initView, so reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var adImage: ImageView

    override fun getLayoutId(): Int {
        return R.layout.dialog_evaluate_ad
    }

    /**
     * Returns true on every path; the Guard check only decides whether an entry is recorded first.
     */
    override fun isFullWidth(): Boolean {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> {
                    Guard.recorder!!.record(arrayOf(1))
                    return true
                }
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        return true
    }

    override fun initView() {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        if (arguments != null) {
            // The key must match the one written by withAdEntity; if the entry is missing,
            // adEntity stays null.
            adEntity = arguments?.getSerializable("_extra_ad") as BusinessAdEntity?
        }
        // The layout must already be inflated, because rootView is force-unwrapped here.
        adImage = rootView!!.findViewById(R.id.ad_content_iv)
        adImage.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                if (Guard.recorder != null) {
                    when (Guard.mode) {
                        "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                        else -> synchronized(Guard.lock) {
                            Guard.recorder = null
                        }
                    }
                }
                // Navigation and dismissal happen only when there is an entity with a non-empty
                // adUrl; otherwise the tap leaves the dialog open.
                if (getAdEntity(this@EvaluateAdDialog) != null && !TextUtils.isEmpty(getAdEntity(this@EvaluateAdDialog)?.adUrl)) {
                    ARouter.getInstance().build("/t3go_web_view/home")
                            .withString("url", getAdEntity(this@EvaluateAdDialog)?.adUrl)
                            .withBoolean("key_isImmerse", false)
                            .navigation()
                    dismiss()
                }
                // This runs whether or not the ad was opened, so every tap on the image is
                // tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        val entity = adEntity
        // With no entity, an empty string is passed to Glide in place of the image URL.
        Glide.with(this).load(if (entity == null) "" else entity.imageUrl)
                .transform(RoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.dp_8), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .into(adImage)
        // The close button dismisses the dialog without opening the ad.
        rootView!!.findViewById<View>(R.id.dismiss).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Guard.recorder != null) {
                    when (Guard.mode) {
                        "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                        else -> synchronized(Guard.lock) {
                            Guard.recorder = null
                        }
                    }
                }
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    /**
     * Sends the show report each time the view is destroyed, not when the dialog first appears.
     */
    override fun onDestroyView() {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        super.onDestroyView()
        val presenter = presenter
        val entity = adEntity
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        // Report that the popup was shown
        val list = ArrayList<AdReqEntity>()
        // With no entity the list stays empty, but the report is still sent.
        if (entity != null) {
            list.add(AdReqEntity(entity.uuid, entity.popupType))
        }
        // This is the endpoint path for the show report; the popups list carries at most one uuid
        // and popupType pair.
        val map = ModelNetMap("common/v2/ad/popupShowReport", "")
        map.put("popups", list)
        // The response goes to PopupReportCallback, which only logs it.
        NetRequestHandler.getInstance(null).request(map, PopupReportCallback(presenter))
    }

    companion object {

        /**
         * Builds the dialog with the entity stored in its arguments under "_extra_ad", so initView
         * restores it from the arguments rather than from a constructor parameter.
         */
        @JvmStatic
        fun withAdEntity(businessAdEntity: BusinessAdEntity?): EvaluateAdDialog {
            if (Guard.recorder != null) {
                when (Guard.mode) {
                    "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                    else -> synchronized(Guard.lock) {
                        Guard.recorder = null
                    }
                }
            }
            val args = Bundle()
            args.putSerializable("_extra_ad", businessAdEntity)
            val dialogFragment = EvaluateAdDialog()
            dialogFragment.arguments = args
            return dialogFragment
        }

        /**
         * Returns the dialog's adEntity on every path; the image click listener reads the entity
         * through this method.
         */
        @JvmStatic
        fun getAdEntity(dialog: EvaluateAdDialog): BusinessAdEntity? {
            if (Guard.recorder != null) {
                when (Guard.mode) {
                    "0", "1", "2", "3", "4" -> {
                        Guard.recorder!!.record(arrayOf(1))
                        return dialog.adEntity
                    }
                    else -> synchronized(Guard.lock) {
                        Guard.recorder = null
                    }
                }
            }
            return dialog.adEntity
        }
    }
}
