/*
 * Shows an editing screen for a trip reason and a trip remark, prefilled from the launching Intent
 * and handed back as a result when the user goes back. onCreate reads the "showRemark" extra to
 * decide whether the reason is required, binds the views, and fills the fields from the "markInfo"
 * list. It then sets the confirm button's enabled state and only after that attaches the text
 * watchers. While showRemark is 1, the confirm button is enabled only when the reason text is
 * non-empty. On back, buildResultIntent packs both field texts under "useCarMark" and
 * "useCarReason" and they are returned with RESULT_OK.
 */
package com.briletia.passenger.module.valuation.home.call

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.log.logDefault
import app.util2.SpanBuilder
import app.express.call.callback.RemarkInfoClickListener
import app.express.call.callback.RemarkNameWatcher
import app.express.call.callback.RemarkSaveWatcher
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.business.view.AutoHideSoftKeyBoardLayout
import com.briletia.passenger.module.valuation.R
import guard.GuardState

class EnterpriseUserRemarkInfoActivity : BaseActivity() {

    lateinit var softKeyBoardLayout: AutoHideSoftKeyBoardLayout
    lateinit var remarkEditText: EditText
    lateinit var reasonEditText: EditText
    lateinit var remarkCountText: TextView
    lateinit var countText: TextView
    lateinit var reasonText: TextView
    lateinit var confirmButton: Button
    lateinit var titleText: TextView
    /**
     * Reason-required flag taken from the "showRemark" extra: 1 makes the reason mandatory, while
     * 0 (the default and the fallback for a non-numeric extra) leaves it optional.
     */
    var showRemark: Int = 0
    val tag =  "t3log_valuation_${javaClass.simpleName}"


    //集团备注信息
    var markInfo: ArrayList<String>? = ArrayList()
    companion object {
        const val INITIAL_FLAG = 0


        // Writes the character count of text into textview as a string, so "hello" shows "5".
        @JvmStatic
        fun updateRemarkCount(activity: EnterpriseUserRemarkInfoActivity, text: String, textview: TextView) {
            // Known guard modes are dispatched to the listener, any other mode drops it
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            textview.setText((text.length.toString()))
        }
    }

    /**
     * Acts only when showRemark is 1, disabling the button for an empty reason and enabling it
     * otherwise; for any other showRemark value the button keeps whatever enabled state it already
     * has.
     */
    fun refreshConfirmButton(text: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        if(showRemark == 1){
            //用车原因必填
            if (AppCommonUtils.isEmptyString(text)) {
                confirmButton.setEnabled(false)
            } else {
                confirmButton.setEnabled(true)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_user_remark_info)

        ScreenUtils2.applyStatusBar(this, false, true)

        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }

        val intent = intent
        if( intent != null){
            val showRemark : String? = intent.extras!!.getString("showRemark")
            // A digits-only value such as "1" is parsed to 1, while an empty, missing or
            // non-numeric value such as "yes" falls back to 0.
            if (!TextUtils.isEmpty(showRemark) && TextUtils.isDigitsOnly(showRemark)) {
                this.showRemark = Integer.parseInt(showRemark!!)
            } else {
                //用当车备注设置为非必填
                this.showRemark = 0
            }
            // May replace the default empty list with null when the extra is absent, which is why
            // later reads pass through isEmptyCollection before indexing.
            markInfo = intent.getStringArrayListExtra("markInfo")

            softKeyBoardLayout = findViewById(R.id.soft_key_board)

            reasonText = findViewById(R.id.id_user_reason_text)
            reasonEditText = findViewById(R.id.id_edittext_content)
            //备注
            remarkEditText = findViewById(R.id.id_edittext_content_remark)
            countText = findViewById(R.id.id_text_num)
            remarkCountText = findViewById(R.id.id_text_num_remark)
            confirmButton = findViewById(R.id.confirm_button)
            confirmButton.setOnClickListener(RemarkInfoClickListener(this))

            findViewById<View>(R.id.id_top_back).setOnClickListener(RemarkInfoClickListener(this))
            titleText = findViewById(R.id.id_top_title)
            titleText.text =getString(R.string.express_enterprise_car_mark)

            // Any value other than 0, not only 1, takes the required-style label with the colored
            // asterisk, although only 1 changes the button logic.
            if(this.showRemark == 0){
                //用车原因设置为非必填
                reasonText.text = getString(R.string.express_enterprise_car_reason)
            }else{
                //用车原因必填
                val text = "*" + getString(R.string.express_enterprise_car_reason)
                val spanBuilder = SpanBuilder(text)
                spanBuilder.colorStrings(resources.getColor(R.color.color_FA5A5A), "*")
                spanBuilder.applyTo(reasonText)
            }

            // Both edit fields are registered by id with the surrounding keyboard-handling layout.
            softKeyBoardLayout.addWatchedViews(R.id.id_edittext_content, R.id.id_edittext_content_remark)

            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }

            if(!AppCommonUtils.isEmptyCollection(markInfo)){

                logDefault(tag," 处理用户备注信息 mark info  = ${markInfo.toString()}")

                // Index 0 always goes to the reason field and index 1 to the remark field, so a
                // one-element list fills only the reason and entries beyond the second are
                // ignored.
                if (markInfo!!.size == 1) {
                   fillMarkInfo(reasonEditText,countText,0)
                }
                if(markInfo!!.size >= 2){
                    fillMarkInfo(reasonEditText,countText,0)
                    fillMarkInfo(remarkEditText,remarkCountText,1)
                }
            }
            // Sets the initial button state from the prefilled reason, so with showRemark 1 and no
            // prefilled reason the button starts disabled.
            refreshConfirmButton(reasonEditText.text.toString())
            
        }

        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }

        //备注
        remarkEditText.addTextChangedListener(RemarkNameWatcher(this))

        // Both watchers are attached after the fields are prefilled, so the setText calls made by
        // fillMarkInfo do not reach them.
        reasonEditText.addTextChangedListener(RemarkSaveWatcher(this))

    }

    /**
     * Builds a fresh result from the current texts; a field left blank is sent as an empty string,
     * not omitted.
     */
    fun buildResultIntent(): Intent {
        val resultData = Intent()
        resultData.putExtra("useCarMark",remarkEditText.text.toString())
        resultData.putExtra("useCarReason",reasonEditText.text.toString())
        return resultData
    }

    /**
     * Copies markInfo[index] into edtView and its length into countTv, so "abc" sets the count to
     * "3"; an empty entry clears the field but leaves countTv unchanged, and callers must keep
     * index within markInfo's size.
     */
    fun fillMarkInfo(edtView:EditText,countTv:TextView,index:Int){
        val info = markInfo!!.get(index)
        if (AppCommonUtils.isEmptyString(info)) {
            edtView.setText("")
        } else {
            edtView.setText(info)
            countTv.text = info.length.toString()
        }
    }

    //用户主动回退
    override fun onBackPressedImpl(): Boolean {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The result is set before delegating to super, so every back press returns RESULT_OK with
        // the current texts, even when they are empty or unchanged.
        setResult(RESULT_OK, buildResultIntent())
        return super.onBackPressedImpl()
    }


}
