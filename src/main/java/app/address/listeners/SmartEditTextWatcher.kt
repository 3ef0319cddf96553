/*
 * Wraps another TextWatcher and passes each callback through unchanged after a probe hit. After
 * each change, it also shows clearView only while the edit text has focus and the text is not
 * empty.
 */
package app.address.listeners

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.briletia.passenger.module.view.SmartEditView

 open class SmartEditTextWatcher(private val view: SmartEditView, private val watcher: TextWatcher) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        reportProbeHit()
        watcher.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        reportProbeHit()
        watcher.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        reportProbeHit()
        reportProbeHit()
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        view.clearView.visibility = if (view.editText.hasFocus() && !TextUtils.isEmpty(view.getText())) View.VISIBLE else View.GONE
        watcher.afterTextChanged(s)
    }
}
