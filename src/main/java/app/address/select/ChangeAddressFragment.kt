/*
 * Backs the screen that shows and clears the saved home and company addresses. initView2 binds the
 * views from the layout and sets the title. It then hands this same instance to a separate click
 * listener for the back button, each delete button and each address row. The views and the two
 * AddressEntity fields are public so that HomeCompanyAddressConsumer can close the swipe menus and
 * reset one address. None of the lateinit views may be read before initView2 has run.
 */
package app.address.select

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.mvp.lifecycle.SinglePresenterActivity
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.view.TSwipeMenuLayout
import com.briletia.passenger.module.useraddress.T3ChangeAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import javax.inject.Inject

open class ChangeAddressFragment : SinglePresenterActivity<T3ChangeAddressPresenter>() {
    companion object {
        const val defaultMode = 0
    }

    /**
     * Assigned only in initView2; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeAddressText: TextView
    lateinit var companyAddressText: TextView
    lateinit var homeSwipeLayout: TSwipeMenuLayout
    lateinit var companySwipeLayout: TSwipeMenuLayout
    lateinit var titleText: TextView

    @Inject
    lateinit var changeAddressPresenter: T3ChangeAddressPresenter
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Known guard states notify the listener, any other state detaches it
        if (GuardState.listener != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // The same guard check runs here and once more below. Once an earlier run has detached the
        // listener, it is null, so the later checks are skipped.
        if (GuardState.listener != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // Each cast throws if the id is missing from the layout or names a view of another type,
        // so the layout and these ids must change together.
        homeAddressText = view.findViewById<View>(R.id.tv_home) as TextView
        companyAddressText = view.findViewById<View>(R.id.tv_company) as TextView
        homeSwipeLayout = view.findViewById<View>(R.id.home_swipe_layout) as TSwipeMenuLayout
        companySwipeLayout = view.findViewById<View>(R.id.company_swipe_layout) as TSwipeMenuLayout
        titleText = view.findViewById<View>(R.id.id_top_title) as TextView
        // The title text and its visibility are set in code rather than taken from the layout.
        titleText.text = getString(R.string.address_title)
        titleText.visibility = View.VISIBLE
        view.findViewById<View>(R.id.id_top_back).setOnClickListener(
            DialogResizer(
                this@ChangeAddressFragment
            )
        )
        if (GuardState.listener != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // Home and company delete buttons get different listener types, each built on this
        // fragment.
        view.findViewById<View>(R.id.btnDelete_home).setOnClickListener(
            BottomSheetResizer(this@ChangeAddressFragment)
        )
        view.findViewById<View>(R.id.btnDelete_company).setOnClickListener(
            BeepCompletionListener(this@ChangeAddressFragment)
        )
        // Both rows get their own AdRedPacketsHolder on this fragment, so one handler type serves
        // taps on home and company.
        view.findViewById<View>(R.id.ll_home).setOnClickListener(
            AdRedPacketsHolder(this@ChangeAddressFragment)
        )
        view.findViewById<View>(R.id.ll_company).setOnClickListener(
            AdRedPacketsHolder(this@ChangeAddressFragment)
        )
    }

    /**
     * Null means no address of that kind is held. HomeCompanyAddressConsumer sets the matching
     * field back to null after a delete.
     */
    var homeAddress: AddressEntity? = null
    var companyAddress: AddressEntity? = null

    /**
     * The returned layout must contain every id that initView2 looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.t3_fragment_changeaddress
    }
}
