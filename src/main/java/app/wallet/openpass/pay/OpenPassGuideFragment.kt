/*
 * Shows a guide screen for password-free payment signing. It reads a background image URL and
 * guide text from the host activity's intent, lists pay methods in a RecyclerView, and wires the
 * top-bar, skip and item clicks to helper listeners. When a signing channel is chosen, launchPay
 * hands that channel's SDK payload to PayManager and marks the presenter for a delayed reload.
 * onSignSuccess then shows a success notice, moves the newly signed method into its place in the
 * adapter list, and schedules the screen to close. The signDialog field is shared by the loading,
 * success and cancel paths, and each path dismisses it and sets it to null before it is reused.
 */
package app.wallet.openpass.pay

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils2
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.Action1
import app.wallet.paytips.LoadingDialog2
import app.wx.WeChatHolder
import com.google.gson.Gson
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.PayMethodEntity
import com.briletia.passenger.wallet.entity.SignStatusEntity
import com.briletia.passenger.wallet.entity.T3NetComNoPassSignEntity
import com.briletia.passenger.wallet.fragment.T3OpenPassPayGuidePresenter
import guard.GuardState
import pay.PayManager
import wallet.ui.adapter.PayMethodAdapter
import com.bumptech.glide.Glide

/**
 * 方法入口检查：模式为 "0"~"4" 时通知回调，否则清空回调
 */
internal fun runGuard() {
    // Returns early when no listener is attached, so the mode is only checked while a listener is
    // set.
    if (GuardState.listener == null) return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.listener.onEvent(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.listener = null
        }
    }
}

/**
 * The view fields are assigned in initView2 and dereferenced with !! afterwards, so no other
 * method here may touch them before initView2 has run.
 */
open class OpenPassGuideFragment : SinglePresenterActivity<T3OpenPassPayGuidePresenter>() {
    private var mTitleView: TextView? = null
    private var mMenuView: TextView? = null
    private var mBackView: ImageView? = null
    private var mBgImageView: ImageView? = null
    private var mSkipView : Button? = null
    /**
     * guideContent and guideImageUrl come from intent extras and stay null when there is no
     * activity or the extra is absent.
     */
    private  var guideContent:String?=null
    private var guideImageUrl:String? = null
    private lateinit var mContentView: TextView


    /**
     * Reading this before initView2 assigns it throws UninitializedPropertyAccessException.
     */
    internal lateinit var payMethodAdapter: PayMethodAdapter
    /**
     * One dialog serves both the loading state from showSignDialog and the success state from
     * onSignSuccess; null means no dialog is held.
     */
    private var signDialog: LoadingDialog2?=null
    /**
     * Holds the GuideCloseTask that onSignSuccess posts, so that onDestroyView can remove it from
     * handler.
     */
    private var closeTask: Runnable? = null

    override fun getLayoutId(): Int {
        return R.layout.wallet_fragment_openpass_pay_guide
    }


    override fun initView2(view: View, savedInstanceState: Bundle?) {
        runGuard()
        if (activity != null) {
            // The !! on intent runs only after the null check on activity above.
            guideImageUrl = activity?.intent!!.getStringExtra("nopass_guide_image")
            guideContent = activity?.intent!!.getStringExtra("nopass_guide_content")
        }
        runGuard()
        mTitleView = view.findViewById(R.id.id_top_title)
        mMenuView = view.findViewById<TextView>(R.id.id_top_menu)
        mBackView = view.findViewById(R.id.id_top_back)
        mBgImageView = view.findViewById(R.id.bg_image)
        mSkipView = view.findViewById(R.id.btn_skip)
        mMenuView = view.findViewById<TextView>(R.id.id_top_menu)
        mContentView = view.findViewById(R.id.nopass_guide_tv)

        mMenuView!!.setVisibility(View.VISIBLE)
        mMenuView!!.setText(getString(R.string.no_secret_guide_descriptor))
        mBackView!!.setVisibility(View.VISIBLE)
        mTitleView!!.setVisibility(View.VISIBLE)
        mTitleView!!.setText(R.string.wallet_payment_guide_method)

        val recyclerView: RecyclerView = view.findViewById(R.id.recy_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        payMethodAdapter = PayMethodAdapter(context)
        recyclerView.adapter = payMethodAdapter
        // Caps the image at screen width and twice the screen height; on a 1080x2340 screen that
        // is 1080 by 4680.
        mBgImageView!!.maxWidth = ScreenUtils2.getScreenWidth()
        mBgImageView!!.maxHeight = ScreenUtils2.getScreenHeight() * 2
        Glide.with(requireContext()).load(guideImageUrl).into(mBgImageView!!)
        mContentView.text = guideContent

        // Runs last because initListener dereferences the views and payMethodAdapter assigned
        // above.
        initListener()

    }

    fun initListener() {
        runGuard()
        mMenuView!!.setOnClickListener(TopBarClickListener2(this))
        mBackView!!.setOnClickListener(TopBarClickListener2(this))
        payMethodAdapter.setItemClickListener(0, PayMethodClickListener(this))
        mSkipView!!.setOnClickListener(TopBarClickListener2(this))

    }

    /**
     * Given to showLoading as the dialog callback; when the dialog invokes it, it disposes the
     * presenter's work, drops the dialog and finishes the host activity.
     */
    private val dialogCallback = object :Action1<Any?>{
        override fun call(t: Any?) {
            runGuard()
            presenter?.destroyDispose();
            // Relies on signDialog still being set, because this callback is only attached through
            // showSignDialog.
            signDialog!!.dismiss();
            signDialog = null;
            activity!!.finish();

        }

    }

    /**
     * Message 0, sent 1500 ms after onSignSuccess shows its notice, dismisses the dialog; the null
     * check makes a late message do nothing if another path already cleared it.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            runGuard()
            super.handleMessage(msg)
            if (signDialog != null) {
                signDialog!!.dismiss()
                signDialog = null
            }
        }
    }




    override fun onDestroyView() {
        runGuard()
        // Removing the pending close task keeps GuideCloseTask from running after the view is
        // gone.
        closeTask?.let { handler.removeCallbacks(it) }
        closeTask = null
        super.onDestroyView()
    }

    /**
     * Throws instead of returning false when WeChatHolder.wxApi has not been created, so callers
     * must create it first.
     */
    fun isWxAppInstalled(): Boolean {
        runGuard()
        val wxApi = WeChatHolder.wxApi
        if (wxApi != null) {
            return wxApi.isWXAppInstalled
        } else {
            throw RuntimeException("crateWxApi first")
        }
    }

    /**
     * 取消签约loading
     */
    open fun dismissSignDialog() {
        runGuard()
        // Returns early when no dialog is held, so repeated calls do nothing.
        if (signDialog == null) return
        signDialog!!.dismiss()
        signDialog = null
    }

    /**
     * 处理银联支付
     */
    fun handleUnionPay(t3SignPay: T3NetComNoPassSignEntity) {
        runGuard()
        val unionPaySdkStr = t3SignPay.unionPaySdk
        // A null or empty unionPaySdk ends the call without starting the UnionPay web flow.
        if (TextUtils.isEmpty(unionPaySdkStr)) {
            return
        }
        PayManager.instance.payUnionWeb(unionPaySdkStr)
    }

    /**
     * 签约并进行支付
     */
    open fun launchPay(payChannel: Int, t3SignPay: T3NetComNoPassSignEntity?) {
        runGuard()
        // Closes any loading dialog before the payment flow is handed off.
        dismissSignDialog()
        // Channel 1 uses the Alipay scheme, 2 the WeChat score SDK, 3 payCmbSign and 8 UnionPay;
        // any other value starts nothing but still sets delayedReload.
        when (payChannel) {
            2 -> {
               runGuard()
               t3SignPay?.wxPaySdk?.let {
                   if(!TextUtils.isEmpty(it))
                   PayManager.instance.openWechatScore(it)
               }
            }
            1 -> {
                runGuard()
                t3SignPay?.aliPaySdk?.let {
                    if(!TextUtils.isEmpty(it))
                    PayManager.instance.payWithAlipayScheme(
                        it
                    )
                }
            }
            // Channels 8 and 3 require a non-null entity, unlike channels 1 and 2, which skip a
            // null one.
            8 -> handleUnionPay(t3SignPay!!)
            3 -> {
                runGuard()
                // Gson serializes a null payload to the text "null", so the check on the next line
                // uses getNetcomPaySdk's null result rather than the string.
                val netComPaySdk: String = Gson().toJson(t3SignPay!!.getNetcomPaySdk())
                if(t3SignPay.getNetcomPaySdk() != null && !TextUtils.isEmpty(netComPaySdk))
                PayManager.instance.payCmbSign(netComPaySdk)
            }
            else -> {

            }
        }
        // Set for every channel, including unknown ones.
        presenter.delayedReload = true
    }

    /**
     * 签约成功后的UI刷新
     */

    open fun onSignSuccess(payChannel: Int, signStatusInfo: SignStatusEntity?) {
        runGuard()
        var tempPayMethod: PayMethodEntity? = null
        var tempPayMethodList: MutableList<PayMethodEntity?>? = null
        // Closes the sign loading before the result is shown.
        dismissSignDialog()
        // A null status only refreshes the list and returns, so neither the success notice nor the
        // close task is scheduled.
        if (signStatusInfo == null) {
            payMethodAdapter.notifyDataSetChanged()
            return
        } else {
            if (signDialog != null) {
                signDialog!!.dismiss()
                signDialog = null
            }
            // LoadingDialog2 is reused as a success notice: the spinner is cancelled and hidden
            // and the status icon is shown.
            signDialog = LoadingDialog2(requireContext())
            signDialog!!.setMessage("签约成功")
            signDialog!!.loadingView.cancel()
            signDialog!!.loadingView.visibility = View.GONE
            signDialog!!.ivStatus.visibility = View.VISIBLE
            signDialog!!.show()
            handler.sendEmptyMessageDelayed(0, 1500)

            val itemsData = payMethodAdapter.items
            if (itemsData != null) {
                // Finds the first non-null item with the matching payChannel and removes it from
                // the live adapter list; the break right after removeAt stops the index loop
                // before it walks the shrunk list.
                for (i in itemsData.indices) {
                    if (itemsData[i] == null) continue

                    if (payChannel == itemsData[i]!!.payChannel) {
                        tempPayMethod = itemsData[i]
                        itemsData.removeAt(i)
                        break
                    }
                }

                // If no item matched, tempPayMethodList stays null and the adapter contents are
                // left as they are.
                if (tempPayMethod != null) {
                    tempPayMethodList = mutableListOf()
                    // Applies when the list is now empty or its head is unsigned (status 0): the
                    // signed method goes first with the server's first flag and the old head loses
                    // its flag, e.g. [B(0), C(0)] with A signed becomes [A(1), B(0), C(0)].
                    if (itemsData.isEmpty() || itemsData[0] != null && itemsData[0]!!.status == 0) { //第一个没有签约

                        tempPayMethod.status = 1
                        tempPayMethod.setFisrtFlag(signStatusInfo.isFirstFlag)
                        tempPayMethodList.add((tempPayMethod))
                        // getOrNull keeps this from failing when the removed item was the only
                        // one.
                        itemsData.getOrNull(0)?.setFisrtFlag(false)
                        tempPayMethodList.addAll(itemsData)
                        //第一个是签约快捷支付
                    } else if (itemsData[0] != null && 1 == itemsData[0]!!.status && itemsData[0]!!.isFisrtFlag()) {
                        // If the server marks the new method first, it takes the top slot and the
                        // old head loses its flag, e.g. [B(1,first), C] becomes [A(1,first), B(1),
                        // C]; otherwise A goes second behind B.
                        if (signStatusInfo.isFirstFlag!!) {
                            tempPayMethod.setFisrtFlag(true)
                            tempPayMethod.status = (1)
                            tempPayMethodList.add(tempPayMethod)
                            itemsData[0]!!.setFisrtFlag(false)
                            tempPayMethodList.add(itemsData[0])
                            for (i in 1 until itemsData.size) {
                                tempPayMethodList.add(itemsData[i])
                            }
                        } else {
                            tempPayMethodList.add(itemsData[0])
                            tempPayMethod.setFisrtFlag(false)
                            tempPayMethod.status = (1)
                            tempPayMethodList.add(tempPayMethod)
                            for (i in 1 until itemsData.size) {
                                tempPayMethodList.add(itemsData[i])
                            }
                        }
                    } else {
                        // Covers any head that matches neither case above; placement again follows
                        // isFirstFlag: top slot with the flag, or second slot without it.
                        if (signStatusInfo.isFirstFlag!!) {
                            tempPayMethod.setFisrtFlag(true)
                            tempPayMethod.status = (1)
                            tempPayMethodList.add(tempPayMethod)
                            itemsData[0]!!.setFisrtFlag(false)
                            // addAll puts the old head right after the new method, so the old head
                            // moves to second place.
                            tempPayMethodList.addAll(itemsData)
                        } else {
                            tempPayMethod.setFisrtFlag(false)
                            tempPayMethod.status = (1)
                            tempPayMethodList.add(itemsData[0])
                            tempPayMethodList.add(tempPayMethod)
                            for (i in 1 until itemsData.size) {
                                tempPayMethodList.add(itemsData[i])
                            }
                        }
                    }
                }
            }//更新签约状态

            // items is the same list already changed by removeAt, so it is cleared and refilled in
            // place with the new order.
            tempPayMethodList?.let {
                payMethodAdapter.items.clear()
                payMethodAdapter.items.addAll(tempPayMethodList)
                payMethodAdapter.notifyDataSetChanged()
            }

        }
        payMethodAdapter.notifyDataSetChanged()
        // Uses the same 1500 ms delay as the dismiss message, so the screen closes as the notice
        // goes away.
        closeTask = GuideCloseTask(this)
        handler.postDelayed(closeTask!!, 1500)
    }

    /**
     * 显示签约loading
     */
    open fun showSignDialog(mag: String?, onOutsideCancel: Boolean) {
        runGuard()
        // Creates a dialog only when none is held, so a success dialog still held in signDialog is
        // reused and switched to loading mode.
        if (signDialog == null) {
            signDialog = LoadingDialog2(requireContext())
        }
        signDialog!!.showLoading(mag, onOutsideCancel, dialogCallback, null)
        signDialog!!.show()
    }
}
