/*
 * Hosts the feedback-question fragment in a dialog-style activity, and runs a shared follow-up
 * action once the activity is finally destroyed. There are two ways in: startAction launches it
 * directly, and the three-argument constructor builds a caller-held instance whose
 * showActivityDialog later starts a fresh copy. The system creates the started copy with the
 * no-argument constructor. So the question reaches it only through the intent extra
 * "FEED_BACK_QUESTION_KEY", and the follow-up action only through the companion field. onCreate
 * reads that extra and attaches the fragment, and onDestroy hands the action off once.
 */
package com.briletia.passenger.home.dialog.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.briletia.home.R
import com.briletia.passenger.base.permission.BaseDialogActivity
import com.briletia.passenger.baselib.data.entity.FeedBackQustionEntity
import app.permission.ActionRunnable
import app.log.logDefault
import f.k.d.d.s.feedback.FeedBackFragment
import guard.GuardState

class FeedBackDialogActivity : BaseDialogActivity {

    @JvmField
    var feedBackFragment: FeedBackFragment? = null
    @JvmField
    var context: Context? = null
    @JvmField
    var question: FeedBackQustionEntity? = null
    constructor()

    /**
     * Keeps the context and question for showActivityDialog. The helper goes into the companion so
     * that the system-created instance's onDestroy can reach it.
     */
    constructor(context: Context, entity: FeedBackQustionEntity?, activityDialogHelper: ActionRunnable) {
        this.context = context
        FeedBackDialogActivity.activityDialogHelper = activityDialogHelper
        this.question = entity
    }

    companion object {
        // Shared between the instance built by the caller and the one started by the system
        @JvmField
        var activityDialogHelper: ActionRunnable? = null

        @JvmStatic
        fun startAction(context: Context, entity: FeedBackQustionEntity) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            val intent = Intent(context, FeedBackDialogActivity::class.java)
            intent.putExtra("FEED_BACK_QUESTION_KEY", entity)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before the fragment is added, because the container
        // fl_content_container comes from it.
        setContentView(R.layout.activity_feed_back)
        //activity 被回收再重建时，构造方法的参数
        question = intent.getSerializableExtra("FEED_BACK_QUESTION_KEY") as FeedBackQustionEntity?
        if (question == null){
            finish()
        }
        if (feedBackFragment == null){
            val entity = question
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            // The fragment gets the question through its arguments bundle under the shared key. It
            // is registered with the tag "feedBackDialogFragment" so it can be found again by that
            // tag.
            val arguments = Bundle()
            val fragment = FeedBackFragment()
            arguments.putSerializable("FEED_BACK_QUESTION_KEY", entity)
            fragment.arguments = arguments
            feedBackFragment = fragment
            addFragmentWithTag(R.id.fl_content_container, fragment, "feedBackDialogFragment")
        }
        logDefault("FeedBackDialogActivity", "FeedBackDialogActivity->onCreate")
    }

    override fun onDestroy() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        super.onDestroy()
        // The helper must be an EnterpriseHomeRouterImpl, or this cast throws. It is cleared before
        // this call, so later instances will not call it again.
        if (!isChangingConfigurations) {
            // Runs only when the destroy is not part of a configuration change such as rotation,
            // where a new instance follows at once. The field is read and nulled before execute,
            // so a second destroy, or a reentrant call from inside execute, finds nothing to run.
            val helper = activityDialogHelper
            activityDialogHelper = null
            helper?.let { it.execute() }
        }
        logDefault("FeedBackDialogActivity", "FeedBackDialogActivity->onDestroy")
    }


    /**
     * Displays nothing on this object itself. It only acts on an instance built with the
     * three-argument constructor, where both context and question are set; an instance made with
     * the no-argument constructor starts nothing here.
     */
    override fun showActivityDialog() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        super.showActivityDialog()
        logDefault("FeedBackDialogActivity", "FeedBackDialogActivity->showActivityDialog")

        //让FeedBackDialogActivity 在任务栈的最前面
        if (context != null && question !=null){
            val intent = Intent(context, FeedBackDialogActivity::class.java)
            intent.putExtra("FEED_BACK_QUESTION_KEY", question)
            // FLAG_ACTIVITY_NEW_TASK lets the stored context start the activity even when that
            // context is not itself an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

}
