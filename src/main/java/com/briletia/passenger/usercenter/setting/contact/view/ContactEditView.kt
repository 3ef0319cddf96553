/*
 * A LinearLayout composite for entering a contact's phone number and name, with a share toggle.
 * The constructor inflates the layout, binds its child views and attaches click listeners and a
 * text watcher, each of which is handed this view. The companion accessors then give those
 * listener classes the internal views and the registered ContactEditListener. Callers fill the
 * form through the setters and read back whitespace-stripped values and a 1/0 share status through
 * the getters.
 */
package com.briletia.passenger.usercenter.setting.contact.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.contact.edit.listener.ClearInputClickListener
import app.contact.edit.listener.ContactEditClickListener
import app.contact.edit.listener.ContactInputWatcher
import app.contact.edit.listener.SubmitContactClickListener
import app.util2.PassengerUtils
import app.util2.showKeyboard
import com.t3.widget.ToggleButton
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.MyEditText
import guard.GuardState

class ContactEditView : LinearLayout {

    /**
     * These accessors exist so that listener classes outside this file can reach the internal
     * fields; each one runs checkGuard before returning the view or listener.
     */
    companion object{
        fun getPhoneNoView(view : ContactEditView) : EditText{
            checkGuard()
            return view.phoneNo
        }

        fun getMobileClearView(view : ContactEditView) : ImageView{
            checkGuard()
            return view.mobileClear
        }

        fun getListener(view : ContactEditView) : ContactEditListener?{
            checkGuard()
            return view.listener
        }

        fun getPhoneErrorView(view : ContactEditView) : TextView{
            checkGuard()
            return view.phoneError
        }

        // Notifies the registered hook for levels "0" to "4"; any other level detaches the hook.
        private fun checkGuard() {
            if (GuardState.hook != null) {
                when (GuardState.level) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.hook!!.trigger(arrayOf(1))
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
    }
    /**
     * Stays null until setAContactEditListener is called, so getListener can return null.
     */
    internal var listener: ContactEditListener? = null
    private lateinit var phoneNoTip: TextView
    internal lateinit var phoneNo: EditText
    internal lateinit var mobileClear: ImageView
    internal lateinit var phoneError: TextView
    private lateinit var contactLabel: TextView
    private lateinit var nameInput: MyEditText
    private lateinit var shareToggle: ToggleButton
    /** Shown while a new contact is added: the row that picks from the address book. */
    lateinit var addModeView: View
    /** Shown while a saved contact is edited. */
    lateinit var editModeView: View

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        checkGuard()
        // The layout is inflated with this view as its root, so every findViewById below searches
        // these children; it must run before the lookups, or the lateinit fields would never be
        // assigned.
        LayoutInflater.from(context).inflate(R.layout.view_contact_edit, this)
        phoneNoTip = findViewById(R.id.et_phone_no_tip)
        phoneNo = findViewById(R.id.et_phone_no)
        mobileClear = findViewById(R.id.iv_mobile_clear)
        phoneError = findViewById(R.id.tv_phone_error)
        contactLabel = findViewById(R.id.tv_contact)
        nameInput = findViewById(R.id.et_name)
        shareToggle = findViewById(R.id.tbt_share)
        addModeView = findViewById(R.id.ll_add_mode)
        editModeView = findViewById(R.id.ll_edit_mode)
        checkGuard()
        // Each listener receives this view and works with it through the companion accessors or
        // the public methods.
        phoneNoTip.setOnClickListener(ContactEditClickListener(this))
        mobileClear.setOnClickListener(ClearInputClickListener(this))
        phoneNo.addTextChangedListener(ContactInputWatcher(this))
        contactLabel.setOnClickListener(SubmitContactClickListener(this))
        shareToggle.setOnClickListener()
    }

    /**
     * Swaps the tip label for the real input, then focuses the input so the keyboard opens on it.
     */
    fun showPhoneInput() {
        checkGuard()
        phoneNoTip.visibility = View.GONE
        phoneNo.visibility = View.VISIBLE
        phoneNo.requestFocus()
        PassengerUtils.showKeyboard(phoneNo)
    }

    /**
     * The error stays visible, because nothing in this view hides phoneError again.
     */
    fun showPhoneError(msg: String?) {
        checkGuard()
        phoneError.visibility = View.VISIBLE
        phoneError.text = msg
    }

    interface ContactEditListener {
        fun onContactClick()
        fun onShareToggled(isShare: Boolean)
    }

    //////////////////////////////////    接口对外提供   ////////////////////////////////////////////

    /**
     * 获取姓名
     */
    fun getName(): String {
        // The regex "\\s*" removes every whitespace character, not only the ends; for example, "Li
        // Lei " becomes "LiLei".
        return nameInput.text.toString().replace("\\s*".toRegex(), "")
    }

    /**
     * 获取手机号
     */
    fun getPhoneNo(): String {
        // For example, "138 0013 8000" becomes "13800138000".
        return phoneNo.text.toString().replace("\\s*".toRegex(), "")
    }

    /**
     * 获取授权共享状态值(1/0)
     */
    fun getSelectStatus(): Int {
        // The status comes from the toggle's selected state, which setToggle writes.
        return if (shareToggle.isSelected) 1 else 0
    }

    /**
     * Passing null clears the current listener.
     */
    fun setAContactEditListener(contactEditListener: ContactEditListener?) {
        listener = contactEditListener
    }

    fun setName(name: String?) {
        nameInput.setText(name)
    }

    fun setPhone(phone: String?) {
        phoneNo.setText(phone)
    }

    fun setToggle(toggle: Boolean) {
        shareToggle.isSelected = toggle
    }

}
