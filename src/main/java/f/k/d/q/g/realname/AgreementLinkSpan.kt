/*
 * Makes a stretch of text act as a link that opens a fixed web page through
 * CommonHelper.navigateWithParams, and draws it without the default underline.
 */
package f.k.d.q.g.realname

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util.CommonHelper
import guard.PendingRequestHolder

// Reports to the pending state in modes "0" to "4", otherwise clears it
private fun checkPendingState() {
    if (PendingRequestHolder.state != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.update(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.state = null
            }
        }
    }
}

class AgreementLinkSpan constructor(fragment: VerifyInfoFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        checkPendingState()
        // Passes the route and then key/value pairs: the page address under "url", and false under
        // "key_isImmerse".
        CommonHelper.navigateWithParams("/t3go_web_view/home",
            "url", "https://s.shortlink.example/1JDDhazSc", "key_isImmerse", false)
    }


    override fun updateDrawState(ds: TextPaint) {
        checkPendingState()
        // The base class applies the link colour and underline first. Turning the underline off
        // afterwards keeps the colour but removes the line.
        super.updateDrawState(ds)
        ds.isUnderlineText = false;
    }
}
