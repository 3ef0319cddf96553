/*
 * On a DEL key-down, empties the last non-blank code box, notifies the change listener and moves
 * the focus background back onto that box.
 */
package app.ui.decoration

import android.view.KeyEvent
import android.view.View
import com.briletia.passenger.baselib.view.VerificationCodeView

class VerificationCodeKeyListener(val mVerificationCodeView: VerificationCodeView) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        hitProbe()

        // Returns true for any DEL key-down, even when every box is already blank; all other
        // events return false.
        return if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN) {
            hitProbe()

            // 删除文字
            for (i in mVerificationCodeView.codeViews.indices.reversed()) { // 从最后一个文字view开始向前循环
                // Boxes holding only whitespace count as empty and are skipped.
                if ("" != mVerificationCodeView.codeViews[i].text.toString().trim { it <= ' ' }) {
                    mVerificationCodeView.codeViews[i].text = ""
                    if (mVerificationCodeView.changeListener != null)
                        mVerificationCodeView.changeListener!!.onCodeCleared()

                    mVerificationCodeView.codeViews[i].setBackgroundDrawable(mVerificationCodeView.focusBackground)
                    // The last box has no next box to reset: with codeLength 4, i = 3 skips this
                    // step.
                    if (i < mVerificationCodeView.codeLength - 1)
                        mVerificationCodeView.codeViews[i + 1].setBackgroundDrawable(mVerificationCodeView.normalBackground)

                    break
                }
            }
            true
        } else false
    }

}
