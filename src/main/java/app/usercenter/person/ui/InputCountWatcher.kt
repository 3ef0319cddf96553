/*
 * Keeps the sign-count label of PersonInfoDetailActivity in step with an edited text field. Before
 * a change it shows ll_sign_count. After a change it computes a weighted length of the text with
 * the activity's two patterns and writes it into tv_sign_count. The GuardState checks around each
 * step either dispatch arrayOf(1) to the shared callback or clear it under its lock, and they
 * don't affect the count.
 */
package app.usercenter.person.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState
import app.util.CommonHelper

class InputCountWatcher(@JvmField val activity: PersonInfoDetailActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        val owner = activity
        val requestCode = PersonInfoDetailActivity.CHOOSE_WORK_REQUEST_CODE
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.dispatch(arrayOf(1))
                // Both branches make the count row visible; the dispatching one returns right
                // after.
                owner.ll_sign_count!!.visibility = View.VISIBLE
                return
            }
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        owner.ll_sign_count!!.visibility = View.VISIBLE
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.dispatch(arrayOf(1))
                return
            }
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        val owner = activity
        val requestCode = PersonInfoDetailActivity.CHOOSE_WORK_REQUEST_CODE
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        val signCountView = owner.tv_sign_count!!
        val countStr = CommonHelper.newStringBuilder("")
        // A null or empty text leaves this as the empty string, so the count skips the pattern
        // step and stays 0.
        var editable = ""
        if (!TextUtils.isEmpty(s)) {
            editable = s.toString()
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        var count = 0
        if (!TextUtils.isEmpty(editable)) {
            // characters left after removing notNamePattern matches count double
            val matchText = owner.notNamePattern.matcher(editable)
            // Both matchers are built on the unstripped text before editable is reassigned, so
            // temp is the original text with only mPattern matches removed.
            val matchChinese = owner.mPattern.matcher(editable)
            editable = matchText.replaceAll("")
            val temp = matchChinese.replaceAll("")
            // Example: take 5 characters, of which 2 match notNamePattern and 1 matches mPattern.
            // Then editable has length 3 and temp has length 4, so count = 3 * 2 + 4 = 10.
            count = editable.length * 2 + temp.length
        }
        // The label shows just the number, such as "10", appended to a builder that starts empty.
        signCountView.text = countStr.append(count).toString()
    }
}
