/*
 * Shows the wallet's payment-method screen: a top bar set up from intent extras, and a list of
 * PaySignEntity rows in PaySignAdapter. Clicks on rows and on the top bar go to helper listener
 * classes. The presenter calls back into onSignResult, which passes a channel's signing payload to
 * PayManager, and into onSignStatusChanged, which reorders the list after a channel is signed. One
 * LoadingDialog2 held in loadingDialog serves all of these paths. It is created when needed,
 * replaced when the success tip shows, and set to null after each dismiss so the next call builds
 * a fresh one.
 */
package app.wallet.openpass.pay

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.Action1
import app.mvp.lifecycle.SinglePresenterActivity
import wallet.ui.adapter.PaySignAdapter
import app.wallet.paytips.LoadingDialog2
import app.wallet.closepay.CloseFreePayDialog
import pay.PayManager
import app.wx.WeChatHolder
import com.google.gson.Gson
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.PaySignEntity
import com.briletia.passenger.wallet.entity.SignStatusEntity
import com.briletia.passenger.wallet.entity.T3NetComNoPassSignEntity
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.GuardState

// Lists the payment channels that can be signed for password-free payment and starts each channel's signing flow.
class OpenPassPayFragment : SinglePresenterActivity<T3OpenPassPayPresenter>() {
    lateinit var payTitleText: TextView
    lateinit var closeButton: TextView
    lateinit var backView: ImageView
    lateinit var signAdapter: PaySignAdapter
    /**
     * Read from the show_skip extra in initView2. When true, the menu view shows the skip label
     * instead of the description text.
     */
    @JvmField
    var showSkip = false
    @JvmField
    var bottomSheet: T3BottomSheetDialog? = null
    @JvmField
    var selectedSign: PaySignEntity? = null
    @JvmField
    var loadingDialog: LoadingDialog2? = null

    /**
     * Passed to the dialog as its callback in showLoading. When run, it disposes the presenter's
     * work, drops the dialog and finishes the host activity, so loadingDialog must still be set at
     * that point.
     */
    @JvmField
    var resultCallback: Action1<Any?> =
            Action1<Any?> {
                checkGuard()
                if (presenter != null) {
                    presenter!!.destroyDispose()
                }
                loadingDialog!!.dismiss()
                loadingDialog = null
                activity!!.finish()
            }

    /**
     * Any message closes the shared dialog, whatever its what value, but only while the activity
     * is neither finishing nor destroyed. onSignStatusChanged posts one 1500 ms after showing its
     * success tip.
     */
    @JvmField
    var handler: Handler =
            object : Handler() {
                override fun handleMessage(msg: Message) {
                    checkGuard()
                    super.handleMessage(msg)
                    if (activity != null &&
                                    !activity!!.isFinishing &&
                                    !activity!!.isDestroyed &&
                                    loadingDialog != null
                    ) {
                        loadingDialog!!.dismiss()
                        loadingDialog = null
                    }
                }
            }

    // Guard hook run on entry: notifies the listener for modes "0".."4", otherwise detaches it.
    private fun checkGuard() {
        val listener = GuardState.listener ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> listener.onEvent(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.listener = null }
        }
    }

    override fun getLayoutId(): Int = R.layout.wallet_fragment_openpass_pay

    override fun initView2(root: View, extra: Bundle?) {
        checkGuard()
        checkGuard()
        payTitleText = root!!.findViewById<View>(R.id.id_top_title) as TextView
        closeButton = root!!.findViewById<View>(R.id.id_top_menu) as TextView
        backView = root!!.findViewById<View>(R.id.id_top_back) as ImageView
        // The back arrow shows unless the caller passes show_back_up=false; skip mode is off
        // unless show_skip=true.
        val showBackUp = activity!!.intent.getBooleanExtra("show_back_up", true)
        showSkip = activity!!.intent.getBooleanExtra("show_skip", false)
        closeButton.visibility = View.VISIBLE
        if (showSkip == true) {
            closeButton.setText(R.string.common_skip)
        } else {
            closeButton.text = getString(R.string.no_secret_descriptor)
        }
        backView.visibility = if (showBackUp == true) View.VISIBLE else View.GONE
        payTitleText.visibility = View.VISIBLE
        payTitleText.setText(R.string.wallet_payment_method)
        val recyclerView = root!!.findViewById<RecyclerView>(R.id.recy_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        signAdapter = PaySignAdapter(context)
        recyclerView.adapter = signAdapter
        checkGuard()
        closeButton = root!!.findViewById<View>(R.id.id_top_menu) as TextView
        closeButton.visibility = View.VISIBLE
        // The menu view and the back view share the same listener type, which receives this
        // fragment.
        closeButton.setOnClickListener(TopBarClickListener(this))
        root!!.findViewById<View>(R.id.id_top_back)
                .setOnClickListener(TopBarClickListener(this))
        // Keys 0 and 1 register separate row listeners on the adapter, and both receive this
        // fragment.
        signAdapter!!.setItemClickListener(0, PaySignClickListener(this))
        signAdapter!!.setItemClickListener(1, PaySignBinder(this))
    }

    override fun onDestroy() {
        checkGuard()
        super.onDestroy()
        // Runs after super.onDestroy, so any dialog still showing is closed when the page goes
        // away.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroyView() {
        checkGuard()
        super.onDestroyView()
    }

    fun isWxAppInstalled(): Boolean {
        checkGuard()
        // Throws if WeChatHolder has no API instance yet, so that instance must be created before
        // this is called.
        val WxApi = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
        return WxApi.isWXAppInstalled
    }

    fun dismissLoadingDialog() {
        checkGuard()
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Requires a non-null entity. An empty unionPaySdk string returns without launching anything.
     */
    fun launchUnionPay(signEntity: T3NetComNoPassSignEntity?) {
        checkGuard()
        val unionPaySdk = signEntity!!.unionPaySdk
        if (TextUtils.isEmpty(unionPaySdk)) {
            return
        }
        PayManager.instance.payUnionWeb(unionPaySdk)
    }

    /**
     * Called with the presenter's signing response. The method code picks the payload: 1 uses
     * aliPaySdk, 2 uses wxPaySdk, 3 uses netcomPaySdk serialized to JSON, and 8 uses unionPaySdk.
     * Any other code launches nothing.
     */
    fun onSignResult(method: Int, signEntity: T3NetComNoPassSignEntity?) {
        checkGuard()
        dismissLoadingDialog()
        when (method) {
            //alipay
            1 -> {
                checkGuard()
                val aliPaySdk = signEntity?.aliPaySdk
                if (!TextUtils.isEmpty(aliPaySdk)) {
                    PayManager.instance.payWithAlipayScheme(aliPaySdk)
                }
            }
            //wxpay
            2 -> {
                checkGuard()
                val wxPaySdk = signEntity?.wxPaySdk
                if (!TextUtils.isEmpty(wxPaySdk)) {
                    PayManager.instance.openWechatScore(wxPaySdk)
                }
            }
            3 -> {
                checkGuard()
                // The entity must be non-null here. A null netcomPaySdk still goes through toJson,
                // but the null check below stops the launch.
                val jsonObject = Gson().toJson(signEntity!!.netcomPaySdk)
                if (signEntity.netcomPaySdk != null && !TextUtils.isEmpty(jsonObject)) {
                    PayManager.instance.payCmbSign(jsonObject)
                }
            }
            8 -> launchUnionPay(signEntity)
        }
        // Set for every method code, including the ones that launch nothing.
        presenter!!.delayLoad = true
    }

    /**
     * A null status only refreshes the list. Otherwise it shows a success tip and moves the signed
     * channel's row to the front or second place, depending on isFirstFlag.
     */
    fun onSignStatusChanged(payChannel: Int, signStatusEntity: SignStatusEntity?) {
        checkGuard()
        dismissLoadingDialog()
        if (signStatusEntity == null) {
            signAdapter!!.notifyDataSetChanged()
            return
        }
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
        // Builds a new dialog in status mode: the spinner is cancelled and hidden, and the status
        // icon is shown with the fixed message.
        loadingDialog = LoadingDialog2(context!!)
        loadingDialog!!.setMessage("签约成功")
        loadingDialog!!.loadingView.cancel()
        loadingDialog!!.loadingView.visibility = View.GONE
        loadingDialog!!.ivStatus.visibility = View.VISIBLE
        loadingDialog!!.show()
        handler.sendEmptyMessageDelayed(0, 1500)
        val oldSignList = signAdapter.dataList
        if (oldSignList != null) {
            val newSignList = arrayListOf<PaySignEntity>()
            var payEntityTmp: PaySignEntity? = null
            // Only the first row whose payChannel matches is taken out. If none matches,
            // payEntityTmp stays null and the list keeps its order.
            for (index in 0 until oldSignList.size) {
                if (oldSignList[index] != null && payChannel == oldSignList[index].payChannel) {
                    payEntityTmp = oldSignList[index]
                    oldSignList.removeAt(index)
                    break
                }
            }
            // Example: rows [A(status 0), B], and C is signed. A is unsigned, so the result is
            // [C(status 1, flag from status), A(flag cleared), B]. If C was the only row, the
            // result is just [C].
            payEntityTmp?.let { entity ->
                if (oldSignList.isEmpty()) {
                    entity.status = 1
                    entity.setFisrtFlag(signStatusEntity.isFirstFlag)
                    newSignList.add(entity)
                } else if (oldSignList[0] != null && oldSignList[0].status == 0) {
                    entity.status = 1
                    entity.setFisrtFlag(signStatusEntity.isFirstFlag)
                    newSignList.add(entity)
                    oldSignList[0].setFisrtFlag(false)
                    newSignList.addAll(oldSignList)
                } else if (oldSignList[0] != null && 1 == oldSignList[0].status && oldSignList[
                                0
                        ].isFisrtFlag()
                ) {
                    // Example: rows [A(status 1, first), B], and C is signed with isFirstFlag
                    // true. The result is [C(first), A(not first), B]. With isFirstFlag false, the
                    // result is [A(first), C(not first), B].
                    if (signStatusEntity.isFirstFlag) {
                        entity.setFisrtFlag(true)
                        entity.status = 1
                        newSignList.add(entity)
                        oldSignList[0].setFisrtFlag(false)
                        newSignList.add(oldSignList[0])
                        for (index in 1 until oldSignList.size) {
                            newSignList.add(oldSignList[index])
                        }
                    } else {
                        newSignList.add(oldSignList[0])
                        entity.setFisrtFlag(false)
                        entity.status = 1
                        newSignList.add(entity)
                        for (index in 1 until oldSignList.size) {
                            newSignList.add(oldSignList[index])
                        }
                    }
                } else {
                    // Here the head row is signed but has no first flag. The new entity leads only
                    // when isFirstFlag is true, and then the old head's flag is cleared. Otherwise
                    // the entity goes second, behind the head.
                    if (signStatusEntity.isFirstFlag) {
                        entity.setFisrtFlag(true)
                        entity.status = 1
                        newSignList.add(entity)
                        oldSignList[0].setFisrtFlag(false)
                        newSignList.addAll(oldSignList)
                    } else {
                        entity.setFisrtFlag(false)
                        entity.status = 1
                        newSignList.add(oldSignList[0])
                        newSignList.add(entity)
                        var index = 1
                        while (index < oldSignList.size) {
                            newSignList.add(oldSignList[index])
                            index++
                        }
                    }
                }
                // The rebuilt list replaces the adapter's contents in place, so the same list
                // object stays bound to the RecyclerView.
                signAdapter.dataList.clear()
                signAdapter.dataList.addAll(newSignList)

                signAdapter.notifyDataSetChanged()
            }
        }
        // Also runs when no row matched the channel, so the view still reflects the row that
        // removeAt took out above.
        signAdapter!!.notifyDataSetChanged()
    }

    fun showLoading(text: String?, cancelable: Boolean) {
        checkGuard()
        // Reuses an existing dialog, so repeated calls update one dialog instead of stacking new
        // ones.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog2(context!!)
        }
        loadingDialog?.showLoading(text, cancelable, resultCallback, null)
        loadingDialog?.show()
    }

    fun showTip(alipayEnable: Int, content: String?) {
        checkGuard()
        val closeFreePayDialog = CloseFreePayDialog(context!!, content)
        closeFreePayDialog.show()
        // The listener is attached after show(), so it is set only once the dialog is already on
        // screen. ConfirmAction receives alipayEnable as the secret type to close.
        closeFreePayDialog.listener = ConfirmAction(closeFreePayDialog, this, alipayEnable)
    }

    /** The close-free-pay dialog's answer: which dialog, which page and which secret-free type to close. */
    class ConfirmAction(val dialog: CloseFreePayDialog, val outer: OpenPassPayFragment, val secretType: Int) : CloseFreePayDialog.Callback
}
