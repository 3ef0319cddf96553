/*
 * Bottom sheet that shows an entity's compensation explanation as a column of grey 12sp text
 * lines. Construction sets the layout first, then findViews wires the close and acknowledge
 * buttons to listeners that dismiss this dialog, then initData splits the explanation on paragraph
 * tags and adds one TextView per non-empty paragraph. The order matters because both later steps
 * call findViewById, which needs the content view in place.
 */
package equity.ui.listener

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import app.base.dialog.BaseBottomSheetDialog
import app.common.AppCommonUtils
import app.util2.StringUtils
import app.util2.ViewUtils2
import guard.GuardState

open class CompensateTipsDialog(context: Context, entity: ExpressEquityEntity?) :
    BaseBottomSheetDialog(context) {
    private val mEntity: ExpressEquityEntity
    private var mContentLayout: LinearLayout? = null

    init {
        setContentView(R.layout.compensate_tips_dialog)
        // A null entity throws NullPointerException from the constructor.
        mEntity = entity!!
        findViews()
        initData()
    }

    private fun findViews() {
        // When a GuardState callback is set, modes "0" to "4" pass it a one-element array holding
        // 1, and any other mode clears the callback while holding GuardState.lock.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The close and know buttons must exist in the layout, or the !! throws. The content
        // layout stays nullable until initData adds lines to it.
        val closeBtn: View = findViewById(R.id.close_btn)!!
        mContentLayout = findViewById(R.id.compensate_content_ly)
        val knowBtn: View = findViewById(R.id.know_btn)!!

        ViewUtils2.setOnClick(closeBtn, CloseDialogDismissListener(this))
        ViewUtils2.setOnClick(knowBtn, KnowDialogDismissListener(this))
    }

    private fun initData() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val compensateExplain = mEntity.compensateExplain
        // A null or empty explanation leaves the content layout empty.
        if (AppCommonUtils.isEmptyString(compensateExplain)) {
            return
        }
        // All spaces are removed before splitting, so words inside a paragraph run together. For
        // example, "<p>A b</p><p>C</p>" splits into "<p>Ab" and "C</p>", and the tag removal below
        // turns these into "Ab" and "C".
        var contentArr =
            compensateExplain!!.replace(" ", "").split("</p><p>".toRegex()).toTypedArray()
        contentArr = if (AppCommonUtils.isEmptyArray(contentArr)) arrayOf() else contentArr
        if (contentArr.isNotEmpty()) {
            for (i in contentArr.indices) {
                var line = contentArr[i]
                line = StringUtils.replaceSafe(line, "<p>", "")
                line = StringUtils.replaceSafe(line, "</p>", "")

                // Paragraphs left empty after tag removal are skipped, but the index i still
                // counts them.
                if (AppCommonUtils.isEmptyString(line)) {
                    continue
                }
                val textView = TextView(getContext())
                textView.textSize = 12f
                textView.setTextColor(AppCommonUtils.getAppColor(R.color.color_777985))

                // Every line except index 0 gets 4dp of top padding. If the first paragraph was
                // skipped as empty, the first visible line still gets this padding.
                if (i > 0) {
                    val margin: Int = AppCommonUtils.getDimension(R.dimen.dp_4)
                    ViewCompat.setPaddingRelative(
                        textView,
                        ViewCompat.getPaddingStart(textView),
                        margin,
                        ViewCompat.getPaddingEnd(textView),
                        textView.paddingBottom
                    )
                }
                textView.text = line
                mContentLayout!!.addView(textView)
            }
        }
    }
}
