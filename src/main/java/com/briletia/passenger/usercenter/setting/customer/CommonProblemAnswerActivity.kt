package com.briletia.passenger.usercenter.setting.customer

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.CommonHelper
import app.common.ScreenUtils2
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import guard.GuardState

class CommonProblemAnswerActivity : BaseActivity() {
    private lateinit var topTitleView: TextView
    private lateinit var answerTitleView: TextView
    private lateinit var answerContentView: TextView
    private var shownTitle: String = ""
    private var shownContent: String = ""

    companion object {
        /**
         * These values carry the texts from startIntent to onCreate. They are shared by every
         * instance, so each instance copies them when it is first created.
         */
        private const val KEY_ANSWER_TITLE = "answer_title"
        private const val KEY_ANSWER_CONTENT = "answer_content"
        private var answerTitle: String = ""
        private var answerContent: String = ""

        fun startIntent(mContext: Context?, title: String?, content: String?) {
            checkGuard()
            // Null arguments become "" so that the text views show empty text instead of receiving
            // null.
            answerTitle = title ?: ""
            answerContent = content ?: ""

            // The fields are assigned before the launch, so the new instance reads them in
            // onCreate.
            CommonHelper.startActivityByClass(mContext!!, CommonProblemAnswerActivity::class.java)
        }

        // Notifies the registered hook for levels "0" to "4"; any other level detaches the hook.
        private fun checkGuard() {
            if (GuardState.hook != null) {
                when (GuardState.level) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.hook!!.trigger(arrayOf(1))
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }

    }

    private fun initView() {
        checkGuard()
        topTitleView = findViewById(R.id.id_top_title)
        answerTitleView = findViewById(R.id.tv_common_problem_answer)
        answerContentView = findViewById(R.id.tv_common_problem_answer_content)

        topTitleView.visibility = View.VISIBLE
        topTitleView.text = getString(R.string.t3_common_problem)

        // This reads the values this instance kept from startIntent or its saved state.
        answerTitleView.text = shownTitle
        answerContentView.text = shownContent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The guard runs before super.onCreate, ahead of any view setup.
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_problem_answer)
        // This must follow setContentView, as its name requires.
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setupStatusBar(this, true, true)

        shownTitle = savedInstanceState?.getString(KEY_ANSWER_TITLE) ?: answerTitle
        shownContent = savedInstanceState?.getString(KEY_ANSWER_CONTENT) ?: answerContent
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ANSWER_TITLE, shownTitle)
        outState.putString(KEY_ANSWER_CONTENT, shownContent)
    }

}
