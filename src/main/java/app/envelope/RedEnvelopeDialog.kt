/*
 * Bottom sheet that thanks someone by name. The init block inflates the layout, clears the sheet
 * container's background and wires the close button to DismissClickListener. It then formats the
 * description with the name. When the name occurs in the text, it is enlarged and recoloured
 * through spans; otherwise the text is set plainly.
 */
package app.envelope

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.T3BottomSheetDialog

/**
 * 描述：底部弹窗的界面实现
 */
class RedEnvelopeDialog(context: Context, name: String) : T3BottomSheetDialog(context) {

    var closeButton: View? = null
    var descView: TextView? = null

    init {
        setContentView(R.layout.driver_receive_red_envelop_dialog)
        // Makes the sheet container transparent, so only the layout's own background is drawn.
        window!!.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
        closeButton = this.findViewById(R.id.close_btn)
        descView = this.findViewById(R.id.thank_desc)
        ViewUtils2.setOnClick(closeButton, DismissClickListener(this))

        val desc = AppCommonUtils.getStringFormat(R.string.driver_received_red_envelop_desc, name)
        // With an empty name the description is never set, so thank_desc keeps the layout's text.
        if (!AppCommonUtils.isEmptyString(name)) {
            // indexOf finds the first occurrence. For text "Thanks Wang" and name "Wang", the
            // start is 7 and the end is 11. A missing name gives -1, which falls to the plain-text
            // branch.
            val nameStartIndex = desc.indexOf(name)
            val nameEndIndex = nameStartIndex + name.length
            val textView = descView
            // Used with dip=false in AbsoluteSizeSpan, so this value is applied as pixels.
            val nameSize = AppCommonUtils.getDimension(R.dimen.sp_20)
            val nameColor = AppCommonUtils.getAppColor(R.color.color_FF8533)
            textView?.let { descText ->
                if (nameStartIndex >= 0 && nameStartIndex < nameEndIndex) {
                    val span = SpannableString(desc)
                    //调整名字的大小和颜色
                    span.setSpan(AbsoluteSizeSpan(nameSize, false), nameStartIndex, nameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    span.setSpan(ForegroundColorSpan(nameColor), nameStartIndex, nameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    descText.text = span
                } else {
                    descText.text = desc
                }
            }
        }
    }

    override fun isNeedSetStatusBar(): Boolean {
        return false
    }
}
