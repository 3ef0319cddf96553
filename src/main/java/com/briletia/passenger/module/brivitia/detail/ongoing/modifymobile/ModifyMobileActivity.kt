/*
 * Edits the passenger mobile number for an order. startActivity stores the order in a companion
 * field and then launches this activity, and onCreate reads that field to build the notice text.
 * onCreate also binds the views, wires the back, clear and confirm listeners, and opens the
 * keyboard 300 ms later. Every text change re-checks the input, showing the delete button for any
 * text and enabling confirm only at exactly 11 characters. Both finish and onDestroy hide the
 * keyboard.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.module.brivitia.R
import guard.GuardState
import app.util2.PassengerUtils
import app.util2.StringUtils
import app.util2.ViewUtils2
import app.modifymobile.listeners.ClearInputClickListener
import app.modifymobile.listeners.ConfirmMobileClickListener
import app.modifymobile.listeners.FinishActivityClickListener
import app.util.CommonHelper as ActivityStarter
import app.common.AppCommonUtils as ResUtils
import app.common.ScreenUtils2
import app.util2.hideKeyboardForView
import app.util2.showKeyboard

class ModifyMobileActivity : BaseMvpActivity<ModifyMobilePresenter>(), TextWatcher {
  @JvmField
  var backButton: View? = null
  @JvmField
  var mobileInput: EditText? = null
  @JvmField
  var deleteButton: View? = null
  @JvmField
  var confirmButton: View? = null

  override fun finish() {
    runGuard()
    super.finish()
    hideSoftKeyboard()
  }

  public fun hideSoftKeyboard() {
    runGuard()
    runGuard()
    mobileInput?.clearFocus()
    PassengerUtils.hideKeyboardForView(mobileInput)
  }

  /**
   * Returns an empty string when the input view was not found.
   */
  public fun getMobileText(): String {
    return mobileInput?.let {
      return@let it.getText().toString()
    } ?: ""
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    runGuard()
    super.onCreate(savedInstanceState)
    setContentView(R.layout.modify_mobile_activity)
    ScreenUtils2.setStatusBarStyle(this, false, true)
    addNetTipViewAfterSetContentView()
    runGuard()
    backButton = ViewUtils2.findView(this, R.id.back_btn)
    // This is null if the view is absent, and it throws if the view is not an EditText.
    mobileInput = ViewUtils2.findView(this, R.id.input_mobile_et) as EditText?
    deleteButton = ViewUtils2.findView(this, R.id.delete_input_btn)
    confirmButton = ViewUtils2.findView(this, R.id.confirm_btn)
    // The notice embeds the order's actualPasMob, or an empty string when there is no order or no
    // number.
    ViewUtils2.setTextOrEmpty(
        ViewUtils2.findView(this, R.id.modify_mobile_notice_tv) as TextView?, ResUtils.getStringFormat(
        R.string.modify_passenger_mobile_notice, orderEntity?.let {
      return@let StringUtils.nullToEmpty(it.actualPasMob)
    } ?: ""))
    ViewUtils2.setTopMargin(backButton, ResUtils.getStatusBarHeight(this))
    ViewUtils2.postDelayed(mobileInput, Runnable { this.showSoftKeyboard() }, 300)
    runGuard()
    // This activity is its own watcher, so onTextChanged keeps the buttons in step with the input.
    ResUtils.addTextWatcher(mobileInput, this)
    ViewUtils2.setOnClick(backButton, FinishActivityClickListener(this))
    ViewUtils2.setOnClick(deleteButton, ClearInputClickListener(this))
    ViewUtils2.setOnClick(confirmButton, ConfirmMobileClickListener(this))
    // This initial call sets the buttons for the empty field before any typing.
    updateConfirmState()
  }

  override fun onDestroy() {
    runGuard()
    super.onDestroy()
    hideSoftKeyboard()
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    runGuard()
    updateConfirmState()
  }

  /**
   * Only the character count is checked. For example, "138001" shows delete but keeps confirm
   * disabled, 11 characters enable it, and 12 disable it again.
   */
  fun updateConfirmState() {
    val mobile = getMobileText()
    val digitsPattern = StringUtils.digitsPattern
    val size = if (ResUtils.isEmptyObject(mobile)) 0 else mobile.length
    ViewUtils2.setVisible(deleteButton, size > 0)
    confirmButton?.setEnabled(size == 11)
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    runGuard()
  }

  fun showSoftKeyboard() {
    runGuard()
    PassengerUtils.showKeyboard(mobileInput)
  }

  override fun afterTextChanged(s: Editable?) {
    runGuard()
  }

  companion object {
    /**
     * This field is shared by every instance and stays set after the activity closes, until the
     * next startActivity call overwrites it.
     */
    @JvmField
    var orderEntity: OrderEntity? = null

    @JvmStatic
    fun startActivity(context: Context?, orderEntity: OrderEntity?) {
      runGuard()
      // With no context, the order is not stored and nothing is launched.
      if (null == context) {
        return
      }
      Companion.orderEntity = orderEntity
      ActivityStarter.startActivityByClass(context, ModifyMobileActivity::class.java)
    }
  }
}

/**
 * Passes a known guard mode to the installed guard; otherwise removes the guard.
 */
private fun runGuard() {
  if (GuardState.guard != null) {
    when (GuardState.mode) {
      "0", "1", "2", "3", "4" -> {
        GuardState.guard.handle(arrayOf(1))
        return
      }
    }
    synchronized(GuardState.lock) {
      GuardState.guard = null
    }
  }
}
