/*
 * Shows a questionnaire with one question and two answer choices. initView2 reads a
 * FeedBackQustionEntity from the "FEED_BACK_QUESTION_KEY" argument, binds the views and gives each
 * of close, agree and un_agree its own FeedBackButtonListener. It then fills the text and icons
 * from the question's first two options. closeFeedBack finishes the hosting activity and is used
 * both here, when no question arrived, and by the listener.
 */
package f.k.d.d.s.feedback

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull

import com.briletia.home.R
import com.briletia.passenger.baselib.data.entity.FeedBackQustionEntity
import com.briletia.passenger.home.dialog.feedback.FeedBackPresenter

import app.mvp.lifecycle.SinglePresenterActivity
import hook.HookRegistry

class FeedBackFragment : SinglePresenterActivity<FeedBackPresenter>() {
    /**
     * All the view fields are nullable and are set in initView2.
     */
    var rootView: View? = null
    /**
     * FeedBackButtonListener reads this field to find the question and option ids to submit.
     */
    var question: FeedBackQustionEntity? = null
    var closeIcon: ImageView? = null
    var contentView: TextView? = null
    var agreeLayout: RelativeLayout? = null
    var agreeText: TextView? = null
    var unAgreeLayout: RelativeLayout? = null
    var unAgreeText: TextView? = null

    var agreeIcon: ImageView? = null
    var unAgreeIcon: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back_layout
    }

    override fun initView2(@NonNull view: View, bundle: Bundle?) {
        // notify the registered hook, or drop it when the mode is not recognised
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        rootView = view
        if (arguments != null) {
            // A null value passes this cast, but a stored Serializable of another type throws
            // ClassCastException.
            question = requireArguments().getSerializable("FEED_BACK_QUESTION_KEY") as FeedBackQustionEntity?
        }
        // closeFeedBack only finishes the activity, so binding goes on, and the null-safe checks
        // below let it proceed with no question.
        if (question == null) closeFeedBack()
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        closeIcon = rootView!!.findViewById<ImageView>(R.id.close_dialog)
        contentView = rootView!!.findViewById<TextView>(R.id.content)
        agreeLayout = rootView!!.findViewById<RelativeLayout>(R.id.agree)
        agreeText = rootView!!.findViewById<TextView>(R.id.agree_tv)
        unAgreeLayout = rootView!!.findViewById<RelativeLayout>(R.id.un_agree)
        unAgreeText = rootView!!.findViewById<TextView>(R.id.un_agree_tv)

        agreeIcon = rootView!!.findViewById<ImageView>(R.id.agree_iv)
        unAgreeIcon = rootView!!.findViewById<ImageView>(R.id.un_agree_iv)

        // Three separate listener instances are created, and each holds a reference to this
        // fragment.
        closeIcon!!.setOnClickListener(FeedBackButtonListener(this))
        agreeLayout!!.setOnClickListener(FeedBackButtonListener(this))
        unAgreeLayout!!.setOnClickListener(FeedBackButtonListener(this))
        // When questionContent is null, the layout's default text stays.
        if (question?.questionContent != null) {
            contentView!!.setText(question!!.questionContent)
        }

        question?.let { question->
            question.options?.let {
                // Text and icons are applied only with at least two options; fewer leave the
                // layout defaults, and options beyond the second are ignored.
                if (it.size >=2){
                    agreeText!!.setText(it.get(0).answerContent)
                    unAgreeText!!.setText(it.get(1).answerContent)

                    val OPTIONS_1_PIC_URL = it.get(0).picUrl
                    val OPTIONS_2_PIC_URL = it.get(1).picUrl
                    // Icons change only when both picUrls are non-empty. For example, a first
                    // value of "icon_adopted" with an empty second value changes neither icon, and
                    // a value other than the two known names leaves that icon as it is.
                    if (!TextUtils.isEmpty(OPTIONS_1_PIC_URL)&& !TextUtils.isEmpty(OPTIONS_2_PIC_URL)){
                        if (OPTIONS_1_PIC_URL.equals("icon_adopted")) agreeIcon!!.setImageResource(R.drawable.icon_adopted)
                        if (OPTIONS_1_PIC_URL.equals("icon_noadopted")) agreeIcon!!.setImageResource(R.drawable.icon_noadopted)
                        if (OPTIONS_2_PIC_URL.equals("icon_adopted")) unAgreeIcon!!.setImageResource(R.drawable.icon_adopted)
                        if (OPTIONS_2_PIC_URL.equals("icon_noadopted")) unAgreeIcon!!.setImageResource(R.drawable.icon_noadopted)
                    }


                }
            }
        }
    }

    /**
     * 关闭问卷调查弹框
     */
    fun closeFeedBack() {
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        // When the fragment is detached, activity is null and nothing happens.
        activity?.finish()
    }

    companion object {
        const val INITIAL_CODE = 0
    }
}
