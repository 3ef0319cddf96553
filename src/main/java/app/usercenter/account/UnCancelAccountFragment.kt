/*
 * Shows a list of reasons passed in the fragment arguments under key_reasons, filling a
 * RecyclerView through UncancelAdapter. The back control gets a FragmentFinishClickListener, and
 * the btn_contact button gets a ContactClickListener, which opens a web page through the web-view
 * route. initView2 must run before any lateinit view or the adapter is used, and it repeats the
 * Probe check at several points during setup.
 */
package app.usercenter.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.lifecycle.SinglePresenterActivity
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.CommonPurpleLoadingButton
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.usercenter.setting.account.UnCancelAccountPresenter
import probe.Probe

open class UnCancelAccountFragment : SinglePresenterActivity<UnCancelAccountPresenter>() {
    var passengerEntity: PassengerEntity? = null

    /**
     * 原因列表
     */
    var reasons: ArrayList<String>? = null
    lateinit var reasonAdapter: UncancelAdapter
    lateinit var phoneText: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var submitButton: CommonPurpleLoadingButton

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Reports to the shared hook for modes "0".."4", otherwise detaches it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }

        phoneText = view.findViewById(R.id.tv_mobile)
        recyclerView = view.findViewById(R.id.x_recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        // context!! throws if no context is available when initView2 runs.
        reasonAdapter = UncancelAdapter(context!!)
        recyclerView.setAdapter(reasonAdapter)

        // This id must stay btn_contact, because ContactClickListener only opens the page when the
        // clicked view has that id.
        submitButton = view.findViewById(R.id.btn_contact)

        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }

        //获取数据
        arguments?.let {
            reasons = it.getStringArrayList("key_reasons")
        }

        reasons?.let {
            // The cast is unchecked, and with generic erasure it succeeds at runtime, passing the
            // same string list on. When reasons is null, replaceData is not called.
            reasonAdapter.replaceData(it as MutableList<Any?>)
        }
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        view.findViewById<View>(R.id.id_top_back).setOnClickListener(FragmentFinishClickListener(this))

        submitButton.setOnClickListener(ContactClickListener(this))
        // Enabled and clickable are set in code, so the button accepts taps whatever states the
        // layout declares.
        submitButton.setEnabled(true)
        submitButton.setClickable(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_uncancel
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}
