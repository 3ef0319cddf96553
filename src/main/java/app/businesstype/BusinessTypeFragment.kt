/*
 * Sets up a screen with a visible title and two tappable entries, each wired to a stateless shared
 * listener object. The GuardState check runs three times during setup: twice before the title is
 * shown and once before the listeners are attached. As a result, every call to initView2 may
 * dispatch to the registered callback or clear it.
 */
package app.businesstype

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.loading.BaseLoadingFragment
import com.briletia.componentusercenter.R
import guard.GuardState

/**
 * 专车及快车服务
 */

class BusinessTypeFragment : BaseLoadingFragment() {

    /**
     * initView2 looks up id_top_title, tv_type_special and tv_type_express in the view it
     * receives, so that view must contain all three.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_business_type
    }

    /**
     * Assigned in initView2; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView

    override fun initView2(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Forwards to the registered callback for known states, otherwise clears it
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        titleView = view.findViewById(R.id.id_top_title)
        titleView.visibility = View.VISIBLE
        titleView.setText(R.string.customer_title)
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Both listeners are singleton objects that hold no reference to this fragment, so any
        // number of instances can share them.
        view.findViewById<View>(R.id.tv_type_special).setOnClickListener(SpecialClickListener)
        view.findViewById<View>(R.id.tv_type_express).setOnClickListener(ExpressClickListener)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
