/*
 * Lets the user pick three security problems from a tag list and type an answer for each, and
 * allows confirmation only once all three answers qualify. initView2 binds the views, attaches the
 * per-answer watchers and length filters, and requests the problem list from the network. A
 * problem pick goes through selectProblem, which stores it in the slot named by
 * currentAnswerIndex, redraws all three slots through updateAnswerViews, then narrows
 * filteredProblems through filterProblems. The three valid flags are shared state: the watchers
 * and updateAnswerViews write them, and refreshConfirmButton reads them.
 */
package app.usercenter.problemvalidate

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.inputfilter.ChineseTruncateFilter
import app.mvp.lifecycle.SinglePresenterActivity
import app.net.client.NetRequestHandler
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.ProblemsEntity
import com.briletia.passenger.usercenter.setting.problemvalidate.ProblemAnswerEntity
import com.briletia.passenger.usercenter.setting.problemvalidate.ProblemValidatePresenter

class ProblemValidateFragment : SinglePresenterActivity<ProblemValidatePresenter>() {

    companion object {
        const val MODE_NONE=0

        /**
         * 三个答案都有效时才启用确认按钮
         */
        @JvmStatic
        fun refreshConfirmButton(fragment:ProblemValidateFragment){
            // Example: flags true, true, false leave the button disabled; only all three true
            // enables it.
            fragment.confirmView.isEnabled =
                fragment.answerOneValid && fragment.answerTwoValid && fragment.answerThreeValid
        }
    }
    /**
     * 标题
     */
    lateinit var titleView: TextView
    /**
     * 问题1
     */
    lateinit var problemOneView: TextView
    /**
     * 问题2
     */
    lateinit var problemTwoView: TextView
    /**
     * 问题3
     */
    lateinit var problemThreeView: TextView
    /**
     * 回答1
     */
    lateinit var answerOneInput: EditText
    /**
     * 回答2
     */
    lateinit var answerTwoInput: EditText
    /**
     * 回答3
     */
    lateinit var answerThreeInput: EditText
    /**
     * 确认按钮
     */
    lateinit var confirmView: TextView
    /**
     * 问题列表
     */
    lateinit var problemAdapter: ProblemTagAdapter
    /**
     * These hold the problem and answer chosen for slots one to three, and updateAnswerViews
     * redraws the views from them.
     */
    var answerOneEntity=ProblemAnswerEntity()
    var answerTwoEntity=ProblemAnswerEntity()
    var answerThreeEntity=ProblemAnswerEntity()
    var allProblems= mutableListOf<ProblemsEntity.SecretTagListEntity>()
    /**
     * Problems still offered for selection; this same list object is handed to the adapter and is
     * refilled in place.
     */
    var filteredProblems= mutableListOf<ProblemsEntity.SecretTagListEntity>()
    /**
     * Slot, from 1 to 3, that the next selectProblem call writes into; any other value stores
     * nothing.
     */
    var currentAnswerIndex = 1
    /**
     * Set by the answer watchers and by updateAnswerViews; refreshConfirmButton requires all
     * three.
     */
    var answerOneValid=false
    var answerTwoValid=false
    var answerThreeValid=false


    override fun getLayoutId(): Int {
        return R.layout.t3_fragment_problem_validate
    }

    override fun initView2(view: View, bundle: Bundle?) {
        titleView=view.findViewById(R.id.id_top_title)
        problemOneView=view.findViewById(R.id.tv_problem_one)
        problemTwoView=view.findViewById(R.id.tv_problem_two)
        problemThreeView=view.findViewById(R.id.tv_problem_three)
        answerOneInput=view.findViewById(R.id.et_problem_one_answer)
        answerTwoInput=view.findViewById(R.id.et_problem_two_answer)
        answerThreeInput=view.findViewById(R.id.et_problem_three_answer)
        confirmView=view.findViewById(R.id.tv_problem_validate_confirm)

        //设置标题
        titleView.text=getString(R.string.problem_validation)
        titleView.visibility= View.VISIBLE
        // The adapter receives filteredProblems itself, so later changes by filterProblems act on
        // the list it was given.
        problemAdapter= ProblemTagAdapter(activity!!, filteredProblems)
        // 确认按钮禁用
        confirmView.isEnabled = false
        answerOneInput.addTextChangedListener(DialogTextWatcher(this))
        // The watchers for answers two and three update their flags and refresh the button on
        // every text change.
        answerTwoInput.addTextChangedListener(AnswerTwoWatcher(this))
        answerThreeInput.addTextChangedListener(AnswerThreeWatcher(this))
        // Each input gets a ChineseTruncateFilter built with 20, replacing any filters set
        // earlier.
        answerOneInput.filters = arrayOf<InputFilter>(ChineseTruncateFilter(20))
        answerTwoInput.filters = arrayOf<InputFilter>(ChineseTruncateFilter(20))
        answerThreeInput.filters = arrayOf<InputFilter>(ChineseTruncateFilter(20))
        // The problem list is requested each time the view is initialised, and ProblemTagCallback,
        // built from the presenter, receives the response.
        NetRequestHandler.getInstance(null).request(
            ModelNetMap("passenger/v1/getSecretProtection", presenter.netGroup),
            ProblemTagCallback(presenter)
        )
        // The three problem rows and the confirm button share one listener type, each with its own
        // instance.
        view.findViewById<View>(R.id.rl_problem_one).setOnClickListener(FragmentValidateClickListener(
            this
        ))
        view.findViewById<View>(R.id.rl_problem_two).setOnClickListener(FragmentValidateClickListener(
            this
        ))
        view.findViewById<View>(R.id.rl_problem_three).setOnClickListener(FragmentValidateClickListener(
            this
        ))
        view.findViewById<View>(R.id.tv_problem_validate_confirm).setOnClickListener(FragmentValidateClickListener(
            this
        ))
        view.findViewById<View>(R.id.id_top_back).setOnClickListener(FragmentFinishClickListener(this))


    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * 选择问题
     * @param pos 问题位置
     */
    fun selectProblem(pos:Int){
        // No selection is possible before the list is loaded or after every problem has been
        // filtered out.
        if(filteredProblems.size == 0)
            return
        // Positions outside the list are ignored, e.g. pos 3 on a three-item list.
        if(pos < 0|| pos >= filteredProblems.size){
            return
        }
        val entity= filteredProblems[pos]?: return
        val tagGuid= entity.secretTagUuid
        confirmView.isEnabled=true
        if(currentAnswerIndex == 1){
            answerOneEntity.problem= entity.problem
            // The typed answer is copied into the entity first because updateAnswerViews rewrites
            // every input from its entity.
            answerOneEntity.answer=answerOneInput.text.toString()
            updateAnswerViews()
            // setText leaves the cursor at the start, so it is moved to the end of the answer.
            answerOneInput.setSelection(answerOneInput.text.length)
        }else if(currentAnswerIndex == 2){
            answerTwoEntity.problem= entity.problem
            answerTwoEntity.answer=answerTwoInput.text.toString()
            updateAnswerViews()
            answerTwoInput.setSelection(answerTwoInput.text.length)
        }else if(currentAnswerIndex == 3){
            answerThreeEntity.problem= entity.problem
            answerThreeEntity.answer=answerThreeInput.text.toString()
            updateAnswerViews()
            answerThreeInput.setSelection(answerThreeInput.text.length)
        }
        // The chosen problem, plus whatever the three problem views now show, is removed from the
        // choices.
        filterProblems(entity.problem)
    }

    /**
     * 更新选择结果
     */
    fun updateAnswerViews(){
        if(answerOneEntity==null){
            problemOneView.text=""
            answerOneInput.setText("")
        }else{
            problemOneView.text=answerOneEntity.problem
            // setText fires the input's TextWatcher, so the watchers may recompute the flags as
            // well.
            answerOneInput.setText(answerOneEntity.answer)
            // Example: answer "ab" gives true; null or "a" gives false.
            answerOneValid=answerOneEntity.answer!=null && answerOneEntity.answer!!.length>=2
        }
        if(answerTwoEntity==null){
            problemTwoView.text=""
            answerTwoInput.setText("")
        }else{
            problemTwoView.text=answerTwoEntity.problem
            answerTwoInput.setText(answerTwoEntity.answer)
            answerTwoValid=answerTwoEntity.answer!=null && answerTwoEntity.answer!!.length>=2
        }
        if(answerThreeEntity==null){
            problemThreeView.text=""
            answerThreeInput.setText("")
        }else{
            problemThreeView.text=answerThreeEntity.problem
            answerThreeInput.setText(answerThreeEntity.answer)
            answerThreeValid=answerThreeEntity.answer!=null && answerThreeEntity.answer!!.length>=2
        }
    }

    /**
     * 过滤问题
     */
    fun filterProblems(excludedProblem:String?){
        // A null or empty problem leaves the list untouched.
        if(TextUtils.isEmpty(excludedProblem)){
            return
        }
        if(allProblems.size == 0){
            return
        }
        filteredProblems.clear()
        val problem1=problemOneView.text.toString()
        val problem2=problemTwoView.text.toString()
        val problem3=problemThreeView.text.toString()
        // Example: all = A, B, C, D, E; views show A, B, C; excluded C leaves D and E.
        for(i in allProblems.indices){
            val entity=allProblems[i]
            val problem=entity.problem
            // Comparison is by string equality on the problem text, not by secretTagUuid.
            if(problem != excludedProblem && problem != problem1 && problem != problem2 && problem != problem3){
                filteredProblems.add(entity)
            }
        }
    }

    /**
     * Reports a picked problem by its list position, matching the pos argument of selectProblem.
     */
    interface OnProblemSelectListener{
        fun onProblemSelected(position: Int)
    }

}
