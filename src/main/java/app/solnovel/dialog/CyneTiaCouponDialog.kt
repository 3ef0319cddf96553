/*
 * Coupon dialog fragment for sharing a trip. newInstance packs the entity, the route plan id and
 * the product line into arguments, and initView reads them back. initView then loads the coupon
 * background from preferences and the button image from the entity with Glide, and wires the click
 * listeners. A tap on the coupon asks the presenter for sharing material. onStart sizes the
 * window, and onDestroyView posts a popup-show report whose response goes to SolnoVelCallback.
 * Every method begins with the same GuardState check.
 */
package app.solnovel.dialog

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.log.logDefault
import app.base.dialog.BaseMvpDialogFragment
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.PreferenceStore
import com.t3.network.common.ModelNetMap
import com.briletia.componentbusiness.R
import com.briletia.passenger.baselib.data.entity.ShareRouteEntranceInfoEntity
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.solnovel.T3NewCyneTiaCouponPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import guard.GuardState
import app.util2.getScreenSize
import app.util2.showShortText

/**
 * <p>
 * @des: 拼友分享优惠券Dialog
 */
class CyneTiaCouponDialog
    : BaseMvpDialogFragment<T3NewCyneTiaCouponPresenter>(), View.OnClickListener, View.OnTouchListener {
    // Created in initView, so it stays null until initView has run.
    var mSpHelper: PreferenceStore? = null

    //优惠券图片
    var mCouponImage: ImageView? = null

    //活动id
    var mActivityId: String? = null

    //线路id
    var mRoutePlanId: String? = null

    //分享图片
    var mShareImage: ImageView? = null

    //分享页面信息实体数据
    var shareRouteEntranceInfoEntity: ShareRouteEntranceInfoEntity? = null

    //按钮图片
    var mButtonPic: String? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_new_share_trip_coupon_layout
    }

    override fun initView() {
        // When a listener is registered, modes "0" to "4" report the array [1] to it. Any other
        // mode clears the listener while holding GuardState.lock, so later checks find no listener
        // unless one is set again. Every copy of this block below behaves the same way.
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        logDefault("T3NewShareTripCouponDialog", "T3NewCyneTiaCouponDialog-initView")
        //sharedPreference
        mSpHelper = PreferenceStore()
        // rootView must already be inflated when initView runs, otherwise the !! throws
        // NullPointerException.
        mCouponImage = rootView!!.findViewById(R.id.iv_share_trip_coupon)
        mShareImage = rootView!!.findViewById(R.id.iv_share)
        mCouponImage!!.setOnClickListener(this)
        rootView!!.findViewById<View>(R.id.share_trip_coupon_dismiss).setOnClickListener(this)
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        //获取信息
        val mArgument = arguments
        // Without arguments, mActivityId and mRoutePlanId stay null and a tap on the coupon
        // requests nothing.
        if (mArgument != null) {
            //获取分享页面信息实体数据
            shareRouteEntranceInfoEntity = mArgument.getSerializable("shareRouteEntranceInfoEntity") as ShareRouteEntranceInfoEntity?
            shareRouteEntranceInfoEntity?.let {
                // Only set when the entity is present. If it is missing, mActivityId and
                // mButtonPic stay null, no button image is loaded and a tap on the coupon does
                // nothing.
                mActivityId = it.activityId
                mButtonPic = it.buttonPic
            }
            // May be null when newInstance received a null routePlanId.
            mRoutePlanId = mArgument.getString("routePlanId")
            val productLine = mArgument.getInt("productLine")
        }
        //图片赋值
        val s = mSpHelper!!.getStringOr("share_img_bg_url", null)
        if (s != null) {
            Glide.with(this)
                    .load(s)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(mCouponImage!!)
        }
        if (mButtonPic != null) {
            Glide.with(this)
                    .load(mButtonPic)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(mShareImage!!)
        }
        logDefault("T3NewShareTripCouponDialog", "T3NewCyneTiaCouponDialog-initDatas->routePlanId:$mRoutePlanId")
    }

    override fun onClick(v: View) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        if (v.id == R.id.share_trip_coupon_dismiss) {
            //自己维护的关闭
            dismiss()
        } else if (v.id == R.id.iv_share_trip_coupon) {
            // Each Elvis return leaves onClick early when its id is null, before the request is
            // made and before the view is hidden. For example, with an activity id present but
            // routePlanId null, nothing happens.
            presenter!!.requestSharingMaterial(mActivityId ?: return, mRoutePlanId ?: return)
            // Hides the root view instead of dismissing, so the fragment stays attached while the
            // presenter works. The !! throws if the view has already been destroyed.
            view!!.visibility = View.INVISIBLE
        }
    }

    // Shows dismissType as a short message and then dismisses. No other reporting happens in this
    // method.
    fun dismissAndTrack(dismissType: String?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        PassengerUtils.showShortText(dismissType)
        dismiss()
    }

    override fun onDestroy() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        super.onDestroy()
        logDefault("T3NewShareTripCouponDialog", "T3NewCyneTiaCouponDialog-onDestroy$mRoutePlanId")
    }

    override fun onDestroyView() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        super.onDestroyView()
        // Read after super.onDestroyView; the !! throws if no presenter is attached at this point.
        val mPresenter = presenter!!
        val entity = shareRouteEntranceInfoEntity
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        //上报弹窗展示
        val list = ArrayList<AdReqEntity>()
        // With no entity the list stays empty, but the report below is still sent with an empty
        // popups list.
        if (entity != null) {
            list.add(AdReqEntity(entity.uuid, entity.popupType))
        }
        // The popups list goes to the common/v2/ad/popupShowReport path.
        val map = ModelNetMap("common/v2/ad/popupShowReport", "")
        map.put("popups", list)
        // The response only reaches SolnoVelCallback, which logs it, so a failed report does not
        // affect the dialog.
        NetRequestHandler.getInstance(null).request(map, SolnoVelCallback(mPresenter))
    }

    override fun onStart() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        super.onStart()
        val mDialog = dialog
        // The dialog is null when the fragment is not shown as a dialog, and the layout step is
        // skipped then.
        if (mDialog != null) {
            val dm = PassengerUtils.getScreenSize()
            // The width is 77% of the screen width, truncated toward zero. For example, 1080 px
            // gives 831.6, which becomes 831. The height wraps the content.
            mDialog.window!!.setLayout((dm.x * 0.77).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // Returning false leaves the event unconsumed, so normal touch handling continues.
        return false
    }

    companion object {
        /**
         * 获取一个实例
         */
        fun newInstance(entity: ShareRouteEntranceInfoEntity?, routePlanId: String?, productLine: Int): CyneTiaCouponDialog {
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            val bundle = Bundle()
            // A null entity is allowed here; initView then skips the activity id and the button
            // image.
            bundle.putSerializable("shareRouteEntranceInfoEntity", entity)
            bundle.putString("routePlanId", routePlanId)
            bundle.putInt("productLine", productLine)
            val mCyneTiaCouponDialog = CyneTiaCouponDialog()
            mCyneTiaCouponDialog.arguments = bundle
            return mCyneTiaCouponDialog
        }
    }
}
