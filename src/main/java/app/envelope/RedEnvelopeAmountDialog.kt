/*
 * A bottom-sheet dialog for choosing a red-envelope amount: a four-column grid of fixed amounts
 * (1, 2, 5, 10) or a typed amount kept between 1 and 100, plus an optional message of up to 140
 * characters. The constructor builds the entry list, binds it to the grid adapter and registers
 * the dialog itself as the text watcher for both input fields and as the focus listener for the
 * amount field. Typing or focusing the amount field updates the pay button's label, enabled state
 * and selectedAmount. Nearly every method first calls reportProbe, which reports to or clears the
 * shared ProbeState callback.
 */
package app.envelope

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.business.menu.MenuItemEntry
import app.common.AppCommonUtils
import app.fixedamount.FixedAmountAdapter
import probe.ProbeState
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.T3BottomSheetDialog
import app.util2.hideKeyboardForView
import app.util2.showLongToast

/**
 * The dialog is its own adapter listener, text watcher and focus listener, so one set of callbacks
 * serves several views and must tell them apart itself.
 */
class RedEnvelopeAmountDialog(context: Context,
                              var listener: AmountSelectListener?) : T3BottomSheetDialog(context), FixedAmountAdapter.AdapterListener, TextWatcher, View.OnFocusChangeListener {
    var closeBtn: View? = null
    var fixedAmountRv: RecyclerView? = null
    var otherAmountLayout: View? = null
    var otherAmountEt: EditText? = null
    var wantToSayEt: EditText? = null
    var payBtn: TextView? = null
    /**
     * Written only by setPayButtonAmount, so emptying the amount field disables the button but
     * keeps the previous amount here.
     */
    var selectedAmount: String? = null
    /**
     * The adapter holds this same list, so changing an entry's selected flag and then calling
     * refreshAdapter redraws the grid.
     */
    var amounts: MutableList<MenuItemEntry>? = null
    var adapter: FixedAmountAdapter? = null
    /**
     * The keyboard is hidden after the dialog is dismissed, using the amount field as its anchor.
     */
    override fun dismiss() {
        reportProbe()
        super.dismiss()
        PassengerUtils.hideKeyboardForView(otherAmountEt)
    }

    /* Notifies the registered probe callback for known modes, otherwise clears it. */
    private fun reportProbe() {
        // Nothing happens when no callback is registered; a null or unlisted mode goes to the else
        // branch.
        if (ProbeState.callback != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.callback!!.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) {
                    ProbeState.callback = null
                }
            }
        }
    }

    fun refreshAdapter() {
        reportProbe()
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * A non-empty field enables the button with that amount and moves the cursor to the end; an
     * empty field makes it unclickable and shows the plain pay label.
     */
    fun updatePayButton() {
        val amount = otherAmountEt!!.text.toString()
        if (AppCommonUtils.isNotEmptyString(amount)) {
            setPayButtonAmount(amount)
            otherAmountEt!!.setSelection(amount.length)
        } else {
            payBtn!!.isClickable = false
            payBtn?.setBackgroundResource(R.drawable.purple_loading_btn_unenabled_bg)
            ViewUtils2.setTextOrEmpty(payBtn, AppCommonUtils.getStringRes(R.string.go_to_pay))
        }
    }

    fun setPayButtonAmount(amount: String) {
        payBtn!!.isClickable = true
        payBtn?.setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
        ViewUtils2.setTextOrEmpty(payBtn, AppCommonUtils.getStringFormat(R.string.go_to_pay_amount, amount))
        selectedAmount = amount
    }

    /**
     * Only gaining focus matters: every grid entry is deselected, so the typed amount becomes the
     * only choice, and then the button is synced with the field.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        reportProbe()
        if (hasFocus) {
            reportProbe()
            if (!AppCommonUtils.isEmptyCollection(amounts)) {
                for (entry in amounts!!) {
                    if (null != entry) {
                        entry.selected = false
                    }
                }
                refreshAdapter()
            }
            updatePayButton()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        reportProbe()
        // Both fields share this watcher, so the focused field decides which rule applies.
        if (wantToSayEt!!.isFocused) {
            // A 141-character message is cut to its first 140 characters, the cursor goes to the
            // end and a toast is shown.
            if (AppCommonUtils.isNotEmpty(s) && s.length > 140) {
                val newString = s.subSequence(0, 140)
                ViewUtils2.setTextOrEmpty(wantToSayEt, newString)
                wantToSayEt!!.setSelection(newString.length)
                PassengerUtils.showLongToast(R.string.number_exceed_limit)
            }
        } else {
            if (start >= 0 && AppCommonUtils.isNotEmpty(s)) {
                val value = AppCommonUtils.toInt(s.toString())
                // Example: typing 150 replaces the text with 100, and typing 0 replaces it with 1.
                if (value > 100) {
                    ViewUtils2.setTextOrEmpty(otherAmountEt, 100.toString())
                } else if (value < 1) {
                    ViewUtils2.setTextOrEmpty(otherAmountEt, 1.toString())
                }
            }
            updatePayButton()
        }
    }

    override fun afterTextChanged(s: Editable) {
        reportProbe()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        reportProbe()
    }

    override fun isNeedSetStatusBar(): Boolean {
        reportProbe()
        return false
    }

    interface AmountSelectListener {
        fun onConfirm(amount: String?, wantToSay: String?)
    }

    init {
        // The layout must be set before any findViewById call below, or the lookups find nothing.
        setContentView(R.layout.select_red_envelop_amount_dialog)
        val bottomSheet = window!!.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet.setBackgroundResource(android.R.color.transparent)
        reportProbe()
        if (amounts == null) {
            amounts = ArrayList()
        }
        // The first entry starts selected, which matches setPayButtonAmount("1") further down.
        amounts!!.add(MenuItemEntry("1", R.drawable.icon_one_red_envelop, true))
        amounts!!.add(MenuItemEntry("2", R.drawable.icon_two_red_envelop, false))
        amounts!!.add(MenuItemEntry("5", R.drawable.icon_five_red_envelop, false))
        amounts!!.add(MenuItemEntry("10", R.drawable.icon_ten_red_envelop, false))
        reportProbe()
        closeBtn = findViewById(R.id.close_btn)
        fixedAmountRv = findViewById(R.id.fixed_amount_rv)
        otherAmountLayout = findViewById(R.id.other_amount_layout)
        otherAmountEt = findViewById(R.id.other_amount_et)
        wantToSayEt = findViewById(R.id.want_to_say_et)
        payBtn = findViewById(R.id.pay_btn)
        // Four columns fit the four fixed entries in a single row.
        val layoutManager = GridLayoutManager(context, 4)
        fixedAmountRv!!.layoutManager = layoutManager
        adapter = FixedAmountAdapter(context, amounts!!, this)
        fixedAmountRv!!.adapter = adapter
        setPayButtonAmount("1")
        otherAmountEt!!.isLongClickable = false
        otherAmountEt!!.setTextIsSelectable(false)
        reportProbe()
        ViewUtils2.setOnClick(closeBtn, CloseClickListener(this))
        ViewUtils2.setOnClick(otherAmountLayout, FocusClickListener(this))
        ViewUtils2.setOnClick(otherAmountEt, RetryClickListener(this))
        ViewUtils2.setOnClick(payBtn, ConfirmClickListener(this))
        // Watchers are attached after setup, so the initial button state is not overwritten by
        // text callbacks.
        otherAmountEt!!.addTextChangedListener(this)
        otherAmountEt!!.onFocusChangeListener = this
        wantToSayEt!!.addTextChangedListener(this)
    }
}
