/*
 * Screen where the user enters the passenger's name and mobile number for a ride booked on their
 * behalf. initView2 sets up the keyboard layout, back button, header image, card view and confirm
 * button, then fills in any contact that newInstance stored in the arguments. onActivityResult
 * fills the card from the system contact picker (request 1) or from the history list (request
 * 1001). ContactCardHandler enables or disables the confirm button as the card reports whether it
 * can be submitted. Each override first runs the same GuardState check: when a current value is
 * set, modes "0" to "4" report an array holding 1, and any other mode clears it under
 * GuardState.lock.
 */
package app.passenger.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.AppCommonUtils
import app.log.LogUtils as Log2File
import app.callback2.ServiceRouter
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.util2.PhoneValidator
import f.b.d.track.identity.PageTrackable
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.PassengerContactEntity
import com.briletia.passenger.business.passenger.PassengerContactPresenter
import com.briletia.passenger.business.view.AutoHideSoftKeyBoardLayout
import com.briletia.passenger.business.view.PassengerContactCardView
import guard.GuardState

/**
 * 代叫车联系人-联系人信息输入
 */
@SensorsDataFragmentTitle(title = "代叫车")
class PassengerContactFragment : SinglePresenterActivity<PassengerContactPresenter>(), PageTrackable {
    /**
     * Contact passed in through the arguments; stays null when none was given.
     */
    private var contactEntity: PassengerContactEntity? = null
    private lateinit var keyboardLayout: AutoHideSoftKeyBoardLayout
    /**
     * Both are assigned only in initView2, so ContactCardHandler and onActivityResult must not use
     * them before the view exists, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var contactCardView: PassengerContactCardView
    lateinit var confirmButton: TextView
    /**
     * Set in onAttach by casting the host, so any host that does not implement
     * ConfirmClickListener throws ClassCastException on attach.
     */
    var confirmListener: ConfirmClickListener? = null

    override fun getLayoutId() = R.layout.fragment_passenger_contact_main

    override fun initView2(contentView: View, bundle: Bundle?) {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        Log2File.logDefault("PassengerContactFragment", "afterViewCreate--start")
        keyboardLayout = contentView.findViewById(R.id.keyboardLayout)
        // Registers both input fields and their two delete icons with the layout.
        keyboardLayout.addWatchedViews(
            R.id.et_passenger_phone,
            R.id.et_passenger_name,
            R.id.iv_contact_delete,
            R.id.iv_name_delete
        )
        val backClickListener = contentView.findViewById<ImageView>(R.id.iv_back_white)
         backClickListener.setOnClickListener(BackClickListener2(this))
        // 设置头图
        val logo = contentView.findViewById<ImageView>(R.id.iv_logo)
        // context!! throws when the fragment is not attached, and the bundled drawable is shown
        // while the remote image loads.
        Glide.with(context!!).load(ServiceRouter.queryHomeValue("bgSubstituteCallUrl"))
            .placeholder(R.drawable.bg_passenger_contact).into(logo)
        confirmButton = contentView.findViewById(R.id.tv_passenger_confirm)
        contactCardView = contentView.findViewById(R.id.card_view)
        //联系人信息是否可提交的回调
        contactCardView.setPassengerContactListener(ContactCardHandler(this))
        // Listeners are attached before the prefill below, so a prefilled contact is reported
        // through the card listener like typed input.
        confirmButton.setOnClickListener(ContactConfirmClickListener(this))
        // 传递过来的可能是一个联系人，展示
        if (arguments != null) {
            // Null when the key is missing or when newInstance was given a null contact; in both
            // cases the card stays empty.
            contactEntity =
                arguments!!.getParcelable<PassengerContactEntity>("passengerContactEntity")
            if (contactEntity != null) {
                contactCardView.setName(contactEntity!!.name)
                contactCardView.setMobile(contactEntity!!.number)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // A null Intent leaves the card unchanged.
                if (data == null) {
                    return
                }
                try {
                    val uri = data.data
                    // The code uses index 0 of the returned array as the name and index 1 as the
                    // number.
                    val cursor = AppCommonUtils.readContact(activity, uri)
                    Log2File.logDefault(
                        "PassengerContactFragment", "通讯录选择联系人信息: " + JsonUtils2.toJson(
                            cursor
                        )
                    )
                    // When the name and number entries are equal, the name field keeps its current
                    // text.
                    if (!cursor!![0].equals(cursor[1])) {
                        contactCardView.setName(cursor[0])
                    }
                    // Dashes and spaces are removed, then every "+86" is removed wherever it
                    // appears. For example, "+86 138-0000-0000" becomes "+8613800000000" and then
                    // "13800000000".
                    var phone = cursor[1].replace("-", "").replace(" ", "")
                    phone = phone.replace("\\+86".toRegex(), "")
                    contactCardView.setMobile(phone)
                    // An invalid number is still placed in the card; the toast is the only
                    // feedback.
                    if (!PhoneValidator.isPhoneNumber(phone)) {
                        PassengerUtils.showShortToast(R.string.please_input_valid_mobile)
                    }
                    contactCardView.clearFocus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1001 -> {
                if (data == null) {
                    return
                }
                //历史记录选择联系人信息返回
                val chooseEntity = data.getParcelableExtra<PassengerContactEntity>("chooseContact")
                contactCardView.setName(chooseEntity!!.name)
                contactCardView.setMobile(chooseEntity.number)
            }

            else -> {}
        }
    }

    override fun onAttach(activity: Context) {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        super.onAttach(activity)
        // Attach sends event "03" and onDestroy sends "04", both for the same page id.
        TrackDataAPI.instance().track("03", "0199.047.000.000")
        confirmListener = activity as ConfirmClickListener
    }

    override fun onDestroy() {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        super.onDestroy()
        TrackDataAPI.instance().track("04", "0199.047.000.000")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        // Runs only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            AccountCrossHelper.supportAccountCross()
        }
    }

    override fun unique(): String? {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        // Always returns null after the check.
        return null
    }

    /**
     * Enables the confirm button, with the matching background, while the card holds a usable
     * contact.
     */
    class ContactCardHandler(@JvmField val fragment: PassengerContactFragment) : PassengerContactCardView.ContactCardListener {
        override fun canClick(clickable: Boolean) {
            if (GuardState.current != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.current = null }
                }
            }
            if (GuardState.current != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.current = null }
                }
            }
            // The enabled state and the background are always switched together, so the button's
            // look follows whether it can be pressed.
            if (clickable) {
                fragment.confirmButton.setBackground(fragment.getResources().getDrawable(R.drawable.shape_circle_purple_5))
                fragment.confirmButton.setEnabled(true)
            } else {
                fragment.confirmButton.setEnabled(false)
                fragment.confirmButton.setBackground(fragment.getResources().getDrawable(R.drawable.shape_circle_purple_light_5))
            }
        }
    }

    /**
     * 点击确定按钮回调
     */
    interface ConfirmClickListener {
        /**
         * The contact argument may be null.
         */
        fun onConfirmClick(contactEntity: PassengerContactEntity?)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * @param contactEntity 代叫车联系人
         * @return PassengerContactFragment Fragment
         */
        @JvmStatic
        fun newInstance(contactEntity: PassengerContactEntity?): PassengerContactFragment {
            // Stores the contact even when it is null, which initView2 treats the same as a
            // missing argument.
            if (GuardState.current != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.current = null }
                }
            }
            val args = Bundle()
            args.putParcelable("passengerContactEntity", contactEntity)
            val fragment = PassengerContactFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
