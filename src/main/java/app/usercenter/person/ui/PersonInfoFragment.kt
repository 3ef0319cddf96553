/*
 * Builds the top bar and network banner of the personal info screen on a single-presenter base.
 * initView2 binds the lateinit views from the inflated layout and styles the top bar. netChanged
 * and onResume then keep the network tips banner in step with connectivity. Both read
 * networkTipsView, which as a lateinit property throws if either runs before initView2 has
 * assigned it.
 */
package app.usercenter.person.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mvp.lifecycle.SinglePresenterActivity
import app.common.NetworkUtils
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.CircleImageView
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.usercenter.person.PersonInfoPresenter
import guard.GuardState

/**
 * 功能描述：个人信息
 */
open class PersonInfoFragment : SinglePresenterActivity<PersonInfoPresenter>() {

    lateinit var topMenuView: TextView
    lateinit var headImageView: CircleImageView
    lateinit var backIconView: ImageView
    lateinit var titleView: TextView
    lateinit var realNameTipView: TextView
    lateinit var nickNameView: TextView
    lateinit var passengerEntity: PassengerEntity
    lateinit var networkTipsView: View

    /**
     * Supplies the layout whose view reaches initView2, so it must contain all seven ids looked up
     * there.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_person_info_layout
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Passes the call to the guard handler for a known mode, otherwise drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        networkTipsView = view.findViewById<View>(R.id.network_tips)
        topMenuView = view.findViewById<TextView>(R.id.id_top_menu)
        headImageView = view.findViewById<CircleImageView>(R.id.head_image_view)
        backIconView = view.findViewById<ImageView>(R.id.id_top_back)
        titleView = view.findViewById<TextView>(R.id.id_top_title)
        realNameTipView = view.findViewById<TextView>(R.id.to_verify_real_name)
        nickNameView = view.findViewById<TextView>(R.id.nick_name)

        // The right-hand menu text becomes the edit label in white, and the back arrow uses its
        // white variant. The title text is set and then hidden with GONE, so it takes no space but
        // still holds the string.
        topMenuView.setText(R.string.edit_user_info)
        topMenuView.setTextColor(
            ContextCompat.getColor(requireActivity(), R.color.white)
        )
        topMenuView.setVisibility(View.VISIBLE)
        backIconView.setImageResource(R.drawable.common_icon_back_white)
        titleView.text = getString(R.string.personal_center)
        titleView.visibility = View.GONE
    }


    /**
     * Only i == 0 shows the banner; any other value hides it, so netChanged(1) and netChanged(-1)
     * both hide it.
     */
    override fun netChanged(i: Int) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        networkTipsView.setVisibility(if (i == 0) View.VISIBLE else View.GONE)
    }

    override fun onDestroyView() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onDestroyView()
    }

    /**
     * The banner is reset from NetworkUtils after super.onResume on each resume, whether or not
     * netChanged was called. Its condition is the reverse of netChanged's: the banner is visible
     * only when no network is available.
     */
    override fun onResume() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onResume()
        networkTipsView.setVisibility(
            if (NetworkUtils.isNetworkAvailable()) View.GONE else View.VISIBLE
        )
    }

}
