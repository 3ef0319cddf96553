/*
 * Drives the set-new-mobile screen. initView2 binds the phone and code fields and the two loading
 * buttons, then attaches listeners and text watchers that call back into updateSaveButtonState and
 * setVerifyButtonTextColor. Save is enabled only when the phone is a valid mobile number and a
 * code has been typed. Both color helpers reach the button's private mContentView label by
 * reflection. The lateinit views must be bound in initView2 before any listener or helper reads
 * them.
 */
package app.usercenter.account

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.mvp.lifecycle.SinglePresenterActivity
import app.util.CommonHelper
import app.util2.PhoneValidator
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.CommonPurpleLoadingButton
import com.briletia.passenger.base.view.MyEditText
import com.briletia.passenger.usercenter.setting.account.ModifyMobilePresenter

class SetNewMobileFragment : SinglePresenterActivity<ModifyMobilePresenter>() {

    lateinit var backButton: ImageView
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var phoneInput: MyEditText
    lateinit var verifyCodeInput: MyEditText
    lateinit var saveButton: CommonPurpleLoadingButton
    lateinit var verifyButton: CommonPurpleLoadingButton


    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        backButton = rootView.findViewById(R.id.id_top_back)
        phoneInput = rootView.findViewById(R.id.et_login_phone)
        verifyCodeInput = rootView.findViewById(R.id.et_login_verify)
        verifyButton = rootView.findViewById(R.id.tx_login_verify_btn)
        saveButton = rootView.findViewById(R.id.btn_save_new_mobile)
        // Any exception in the back-button and toolbar setup is only logged, so the listener
        // wiring below still runs.
        try {
            rootView.findViewById<View>(R.id.id_top_back).setOnClickListener(
                ExitFragmentClickListener(
                    this
                )
            )
            // The layout may lack the collapsing toolbar, and collapsingToolbar then stays unset.
            // The title is applied only when a toolbar_menu view also exists.
            if (rootView.findViewById<View?>(R.id.toolbar_layout) != null) {
                collapsingToolbar = rootView.findViewById(R.id.toolbar_layout)
                if (rootView.findViewById<View?>(R.id.toolbar_menu) != null) {
                    val menu: TextView = rootView.findViewById(R.id.toolbar_menu)
                    collapsingToolbar.title = getString(R.string.set_new_mobile)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        setVerifyButtonTextColor()
        setSaveButtonTextColor()
        // Each button gets its own VerifyClickListener instance, bound to this screen.
        verifyButton.setOnClickListener(VerifyClickListener(this))
        saveButton.setOnClickListener(VerifyClickListener(this))
        verifyCodeInput.addTextChangedListener(TextChangeWatcher(this))
        // Every phone edit calls refresh, which re-evaluates whether save can be enabled.
        phoneInput.addTextChangedListener(ModifyPhoneTextWatcher(this))
        backButton.setOnClickListener(SecurityBackClickListener(this))
        // Sets the starting state, so an empty form opens with save disabled.
        updateSaveButtonState()
    }

    /**
     * Looks up mContentView on the button's class, makes it accessible, and sets a fixed text
     * color on it. A missing field or denied access is only logged, and the color is left as it
     * was. A non-TextView value makes the cast throw uncaught.
     */
    fun setVerifyButtonTextColor() {
        val clazz: Class<*> = verifyButton.javaClass
        try {
            val declaredField = clazz.getDeclaredField("mContentView")
            declaredField.isAccessible = true // 抑制访问检查
            val text = declaredField[verifyButton] as TextView

            text.setTextColor(Color.parseColor("#B1FFFFFF"))
        } catch (exception: NoSuchFieldException) {
            exception.printStackTrace()
        } catch (exception: IllegalAccessException) {
            exception.printStackTrace()
        }
    }

    /**
     * Uses the same reflective lookup as setVerifyButtonTextColor, but reads the label from
     * saveButton.
     */
    fun setSaveButtonTextColor() {
        val clazz: Class<*> = verifyButton.javaClass
        try {
            val declaredField = clazz.getDeclaredField("mContentView")
            declaredField.isAccessible = true // 抑制访问检查
            val text = declaredField[saveButton] as TextView

            text.setTextColor(Color.parseColor("#B1FFFFFF"))
        } catch (exception: NoSuchFieldException) {
            exception.printStackTrace()
        } catch (exception: IllegalAccessException) {
            exception.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_set_new_mobile
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Lets watchers such as ModifyPhoneTextWatcher re-run the save-button check from outside.
         */
        fun refresh(fragment: SetNewMobileFragment) {
            fragment.updateSaveButtonState()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Example: a valid number with an empty code field fails the check, so save is disabled and
     * its label recolored. Once a code is typed, save is enabled.
     */
    fun updateSaveButtonState() {
        if (!CommonHelper.isTextEmpty(phoneInput)  && PhoneValidator.isMobileNumber(phoneInput.text.toString())  && !CommonHelper.isTextEmpty(
                verifyCodeInput
            )
        ) {
            saveButton.isEnabled = true
        } else {
            saveButton.isEnabled = false
            setSaveButtonTextColor()
        }
    }
}
