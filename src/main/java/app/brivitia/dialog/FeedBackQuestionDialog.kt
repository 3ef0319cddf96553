/*
 * Presents a feedback question as a bottom sheet with two answer choices. The init block inflates
 * the layout, looks up every view, fills them from the question, and then wires the close button
 * and both choice areas. The first two options become the agree and disagree choices and are kept
 * in agreeOption and unAgreeOption. The click listeners for those choices are handed this dialog,
 * and OptionListener is the callback type for submitting an answer.
 */
package app.brivitia.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import com.briletia.passenger.baselib.data.entity.FeedBackOptionsEntity
import com.briletia.passenger.baselib.data.entity.FeedBackQustionEntity
import com.briletia.passenger.module.brivitia.R
import app.base.dialog.BaseBottomSheetDialog
import app.common.AppCommonUtils
import app.util2.StringUtils
import app.util2.ViewUtils2

open class FeedBackQuestionDialog(
    @NonNull context: Context,
    val question: FeedBackQustionEntity?,
    val listener: OptionListener?
) : BaseBottomSheetDialog(context) {

    var closeView: View? = null
    var contentView: TextView? = null
    var agreeLayout: View? = null
    var agreeIcon: ImageView? = null
    var agreeText: TextView? = null
    var unAgreeLayout: View? = null
    var unAgreeIcon: ImageView? = null
    var unAgreeText: TextView? = null
    /**
     * Both option fields stay null unless the question has at least two options.
     */
    var agreeOption: FeedBackOptionsEntity? = null
    var unAgreeOption: FeedBackOptionsEntity? = null
    init {
        // Tapping outside the sheet does not close it, so the close button or a choice has to.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.feed_back_question_dialog)
        pingSampler()
        closeView = findViewById(R.id.close_dialog)
        contentView = findViewById(R.id.content_tv)
        agreeLayout = findViewById(R.id.agree_ly)
        agreeIcon = findViewById(R.id.agree_iv)
        agreeText = findViewById(R.id.agree_tv)
        unAgreeLayout = findViewById(R.id.un_agree_ly)
        unAgreeIcon = findViewById(R.id.un_agree_iv)
        unAgreeText = findViewById(R.id.un_agree_tv)
        pingSampler()
        question?.run {
            ViewUtils2.setTextOrEmpty(contentView, question.questionContent)
            val options = question.options
            // With fewer than two options neither choice is filled, so the layout's own text and
            // icons stay; any options past the second are ignored.
            if (AppCommonUtils.sizeOrZero(options) >= 2) {
                agreeOption = AppCommonUtils.getItemOrNull(options, 0)
                agreeOption?.run {
                    ViewUtils2.setTextOrEmpty(agreeText, answerContent)
                    agreeIcon?.setImageResource(iconResource(agreeOption?.picUrl))
                }
                unAgreeOption = AppCommonUtils.getItemOrNull(options, 1)
                unAgreeOption?.run {
                    ViewUtils2.setTextOrEmpty(unAgreeText, answerContent)
                    unAgreeIcon?.setImageResource(iconResource(unAgreeOption?.picUrl))
                }
            }
        }
        pingSampler()
        ViewUtils2.setOnClick(closeView) { dismiss() }
        // Choosing either option dismisses the dialog and sends that option through the listener.
        ViewUtils2.setOnClick(agreeLayout, FeedbackSubmitListener(this))
        ViewUtils2.setOnClick(unAgreeLayout, FeedbackConfirmListener(this))
    }

    @DrawableRes
    fun iconResource(picUrl: String?): Int {
        return when {
            StringUtils.isEqual("icon_adopted", picUrl) -> {
                R.drawable.icon_adopted
            }
            StringUtils.isEqual("icon_noadopted", picUrl) -> {
                R.drawable.icon_noadopted
            }
            else -> {
                -1
            }
        }
    }

    interface OptionListener {
        /**
         * Both the question id and the chosen answer id are nullable, so implementations must
         * accept null for either.
         */
        fun submitAnswer(questionId: String?, answerId: String?)
    }
}
