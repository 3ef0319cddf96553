/*
 * Shows a return-trip screen with an outbound and a return leg, filled from an
 * ApproveAndSceneEntity passed in the arguments under "item_cilik_rulelist". initView2 binds the
 * views, writes each leg's addresses and a used/total ride count, then wires the close view and
 * both leg views to listener objects that receive this instance. The return leg shows the outbound
 * addresses in swapped order, and both legs share one total. The same GuardState check runs
 * several times between these steps, and notifyPresenter runs only that check.
 */
package enterprise.home.bereturn.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.mvp.lifecycle.SinglePresenterActivity
import com.briletia.passenger.module.enterprise.data.entity.ApproveAndSceneEntity
import com.briletia.passenger.module.enterprise.home.bereturn.ReturnTripSelectPresenter
import com.briletia.passenger.module.entrance.R
import guard.GuardState

open class ReturnTripFragment : SinglePresenterActivity<ReturnTripSelectPresenter>() {
    /**
     * These lateinit views are set only in initView2, so reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var goOrigAddress: TextView
    lateinit var goDestAddress: TextView
    lateinit var goUseCount: TextView
    lateinit var backOrigAddress: TextView
    lateinit var backDestAddress: TextView
    lateinit var backUseCount: TextView
    lateinit var goLayout: View
    lateinit var backLayout: View
    lateinit var closeButton: View
    override fun getLayoutId(): Int =
        R.layout.fragment_return_trip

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
        closeButton = view.findViewById(R.id.close_dialog)
        goLayout = view.findViewById(R.id.layoutGo)
        backLayout = view.findViewById(R.id.layoutBack)
        goOrigAddress = view.findViewById(R.id.tvGoOrigAdress)
        goDestAddress = view.findViewById(R.id.tvGoDesAdress)
        goUseCount = view.findViewById(R.id.tvGoUseCount)
        backOrigAddress = view.findViewById(R.id.tvBackOrigAdress)
        backDestAddress = view.findViewById(R.id.tvBackDesAdress)
        backUseCount = view.findViewById(R.id.tvBackUseCount)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // arguments!! throws if the screen was opened without arguments. A missing key only leaves
        // args null, and then every address and count view keeps its layout state.
        val args = arguments!!.getSerializable("item_cilik_rulelist")
        var availableBackNum: Int
        var availableGoNum: Int
        var useCarCount: Int
        if (args != null) {
            // The cast throws ClassCastException if the key holds another Serializable type.
            val returnTripBean = args as ApproveAndSceneEntity
            availableGoNum = returnTripBean.availableGoNum
            availableBackNum = returnTripBean.availableBackNum
            useCarCount = returnTripBean.useCarCount
            val orgAddress = returnTripBean.orgAddress
            val destAddress = returnTripBean.destAddress
            // TextUtils.isEmpty is true for both null and "", so a missing address hides its view
            // instead of showing blank text.
            if (TextUtils.isEmpty(orgAddress)) {
                goOrigAddress.visibility = View.GONE
            } else {
                goOrigAddress.visibility = View.VISIBLE
                goOrigAddress.text = orgAddress
            }
            if (TextUtils.isEmpty(destAddress)) {
                goDestAddress.visibility = View.GONE
            } else {
                goDestAddress.visibility = View.VISIBLE
                goDestAddress.text = destAddress
            }
            // The return leg reverses the outbound one: it starts at destAddress and ends at
            // orgAddress, and each view is hidden under the same empty rule.
            if (TextUtils.isEmpty(destAddress)) {
                backOrigAddress.visibility = View.GONE
            } else {
                backOrigAddress.visibility = View.VISIBLE
                backOrigAddress.text = destAddress
            }
            if (TextUtils.isEmpty(orgAddress)) {
                backDestAddress.visibility = View.GONE
            } else {
                backDestAddress.visibility = View.VISIBLE
                backDestAddress.text = orgAddress
            }
            // Halved and truncated toward zero to give one total for both legs, e.g. 5 becomes 2.5
            // and then 2.
            useCarCount = (useCarCount / 2.0).toInt()
            // Each leg shows used/total, where used is the total minus that leg's available
            // number: a total of 2 with availableGoNum 1 gives "1/2".
            goUseCount.text = String.format(
                    resources.getString(R.string.return_go_use),
                    (useCarCount - availableGoNum).toString() + "/" + useCarCount
            )
            // Both legs use the same return_go_use string, and only the available number differs.
            backUseCount.text = String.format(
                    resources.getString(R.string.return_go_use),
                    (useCarCount - availableBackNum).toString() + "/" + useCarCount
            )
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Listeners are attached after the views are filled, and each one receives this instance.
        closeButton.setOnClickListener(FinishActivityListener(this))
        goLayout.setOnClickListener(ReturnGoListener(this))
        backLayout.setOnClickListener(ReturnBackListener(this))
    }

    // Known modes pass a value to the guard callback; any other mode clears it
    fun notifyPresenter(typeEvent: Int) {
        // Has the same effect as the guard blocks in initView2, but uses an early return instead
        // of an else branch.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.dispatch(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }
}
