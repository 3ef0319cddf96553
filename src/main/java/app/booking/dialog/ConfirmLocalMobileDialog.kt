/*
 * Builds a non-cancelable dialog that asks the user to confirm a local mobile number, either
 * showing a known number or offering an input field for a new one. A caller sets the values
 * through setData before the view is built, and initView later reads them to choose what to show.
 * The number is looked up first in LocalMobileCache under a key built from mobile, then taken from
 * defaultMobile, then from ServiceRouter.getUserMobile(). While the user types, a text watcher
 * enables the confirm button only at exactly 11 characters. The dialog is also the edit field's
 * focus listener, which it uses to show or hide the soft keyboard.
 */
package app.booking.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.base.dialog.BaseMvpDialogFragment
import app.booking.cache.LocalMobileCache
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.util2.StringUtils
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.dialog.ConfirmLocalMobilePresenter
import guard.GuardState

/**
 * 选择本地手机号 提示
 */
class ConfirmLocalMobileDialog : BaseMvpDialogFragment<ConfirmLocalMobilePresenter>(), View.OnFocusChangeListener {

    var currentMobileLayout: View? = null
    var currentMobileText: TextView? = null
    var modifyMobileLayout: View? = null
    var modifyMobileEdit: EditText? = null
    var inputMethodManager: InputMethodManager? = null
    var callback: ResultCallback? = null
    /**
     * Used as the suffix of the cache key "local_mobile_" + mobile; when it is empty, no cache
     * lookup is made.
     */
    var mobile: String? = null
    var regionName: String? = null
    /**
     * Second choice for the shown number, used only when the cache gives nothing.
     */
    var defaultMobile: String? = null
    var message: String? = null

    /**
     * Stores the four values and returns this dialog so calls can be chained; it must run before
     * initView, which reads mobile and defaultMobile once.
     */
    fun setData(mobile: String?, regionName: String?, message: String?, defaultMobile: String?): ConfirmLocalMobileDialog {
        // When GuardState.guard is set, modes "0" to "4" invoke it with arrayOf(1); any other mode
        // clears it under GuardState.lock, so later checks of the same kind skip the block.
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        this.mobile = mobile
        this.regionName = regionName
        this.message = message
        this.defaultMobile = defaultMobile
        return this
    }

    override fun getLayoutId(): Int = R.layout.confirm_local_mobile_dialog

    override fun isFullWidth(): Boolean {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        // With cancelable off, back presses and outside touches do not dismiss the dialog.
        isCancelable = false
        // The input method manager stays null without an attached context, and onFocusChange
        // dereferences it with !!, so it relies on this assignment.
        if (context != null) {
            inputMethodManager = context!!.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        }
    }

    override fun initView() {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        // Dims the content behind the dialog to a factor of 0.4.
        dialog?.window?.apply {
            setDimAmount(0.4f)
        }
        // Each !! throws if rootView is null, so these lookups need the inflated
        // confirm_local_mobile_dialog layout.
        val titleView = rootView!!.findViewById<TextView>(R.id.title_tv)
        currentMobileLayout = rootView!!.findViewById(R.id.current_mobile_ly)
        currentMobileText = rootView!!.findViewById(R.id.current_mobile_tv)
        val modifyBtn = rootView!!.findViewById<View>(R.id.modify_local_mobile_btn)
        modifyMobileLayout = rootView!!.findViewById(R.id.modify_local_mobile_ly)
        modifyMobileEdit = rootView!!.findViewById(R.id.modify_local_mobile_et)
        val modifyDeleteBtn = rootView!!.findViewById<View>(R.id.delete_modify_mobile_btn)
        val cancleBtn = rootView!!.findViewById<View>(R.id.cancel_btn)
        val confirmBtn = rootView!!.findViewById<TextView>(R.id.encrypted_call_btn)
        ViewUtils2.setTextStroke(titleView, 1f)
        ViewUtils2.setTextStroke(confirmBtn, 1f)

        // Each button gets a listener holding this dialog, and what a click does is decided in
        // those listener classes.
        ViewUtils2.setOnClick(modifyBtn, ResetInputClickListener(this))
        ViewUtils2.setOnClick(cancleBtn, DismissClickListener(this))
        ViewUtils2.setOnClick(confirmBtn, ConfirmMobileClickListener(this))
        ViewUtils2.setOnClick(modifyDeleteBtn, ClearTextClickListener(this))

        AppCommonUtils.addTextWatcher(modifyMobileEdit, object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (GuardState.guard != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.guard = null
                        }
                    }
                }
                // The length is counted after trimming, and inner spaces still count. For example,
                // 11 digits enable confirm and use color_FF8533, while 10 or 12 characters disable
                // it and use color_D2D3D6.
                val text = s.toString().trim().length
                // The clear button shows only while some non-blank text is present.
                ViewUtils2.setVisible(modifyDeleteBtn,text > 0)
                confirmBtn?.isEnabled = text == 11
                val colorId: Int = if (text == 11) R.color.color_FF8533 else R.color.color_D2D3D6
                val color = AppCommonUtils.getAppColor(colorId)
                confirmBtn?.setTextColor(color)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (GuardState.guard != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.guard = null
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (GuardState.guard != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.guard = null
                        }
                    }
                }
            }

        })

        // Lets this dialog react to focus on the edit field by showing or hiding the keyboard.
        modifyMobileEdit?.onFocusChangeListener = this


        // Starts empty so that, when mobile is empty and no lookup is made, the fallback below is
        // taken.
        var cacheMobile: String? = ""
        if(!AppCommonUtils.isEmptyString(this.mobile)){
            // For example, mobile "A" reads the key "local_mobile_A". Whatever the store returns,
            // including null, is then checked by TextUtils.isEmpty.
            cacheMobile = LocalMobileCache.store.getString("local_mobile_" + this.mobile)
        }
        // Fallback order is the cached value, then defaultMobile, then
        // ServiceRouter.getUserMobile().
        if (TextUtils.isEmpty(cacheMobile)) {
            cacheMobile = if (!TextUtils.isEmpty(defaultMobile)) {
                defaultMobile
            } else { ServiceRouter.getUserMobile() }

        }
        // When a number is found, it is shown with "-" separators and the input is hidden.
        // Otherwise the empty input layout is shown so the user can type one.
        if (!TextUtils.isEmpty(cacheMobile)) {
            ViewUtils2.setVisible(modifyMobileLayout,false)
            ViewUtils2.setVisible(currentMobileLayout,true)
            ViewUtils2.setTextOrEmpty(currentMobileText,StringUtils.formatPhoneNumber(cacheMobile, "-"))

        }else{
            ViewUtils2.setVisible(currentMobileLayout,false)
            ViewUtils2.setVisible(modifyMobileLayout,true)
            modifyMobileEdit!!.setText("")

        }
    }

    /**
     * Reports an action code with an optional string; this file defines no action values.
     */
    interface ResultCallback {
        fun onResult(action: Int, result: String?)
    }


    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        if (hasFocus) {
            // Focus gained shows the keyboard for the edit field.
            inputMethodManager!!.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Hiding uses the edit field's window token rather than v.
            inputMethodManager!!.hideSoftInputFromWindow(modifyMobileEdit!!.windowToken, 0)
        }
    }

}
