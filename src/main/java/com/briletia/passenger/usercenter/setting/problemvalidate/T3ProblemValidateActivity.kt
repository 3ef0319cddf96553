/*
 * Lets the user choose three questions and type an answer to each. onCreate binds the views,
 * disables confirm, attaches watchers, filters and click listeners, and asks the presenter for the
 * question list. getProblemsListSuccess stores every fetched question in allProblems and prefills
 * up to three saved answers. selectProblem puts a question from availableProblems into the slot
 * named by currentStep. fillAnswers copies the three answer entities into the views and recomputes
 * the validity flags, and filterProblems rebuilds availableProblems so chosen questions are not
 * offered again. updateConfirmButton enables confirm only when all three flags hold.
 */
package com.briletia.passenger.usercenter.setting.problemvalidate

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.common.ScreenUtils2
import app.inputfilter.ChineseTruncateFilter
import app.usercenter.problemvalidate.CloseClickListener
import app.usercenter.problemvalidate.ProblemInputWatcher
import app.usercenter.problemvalidate.ProblemSecondTextWatcher
import app.usercenter.problemvalidate.ProblemTagAdapter
import app.usercenter.problemvalidate.ProblemTextWatcher
import app.usercenter.problemvalidate.ProblemValidateClickListener
import app.util.CommonHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.usercenter.entity.ProblemsEntity
import guard.GuardState

@Route(path = "/problem_validate/home")
class T3ProblemValidateActivity : BaseMvpActivity<T3ProblemValidatePresenter>() {
    lateinit var titleView: TextView
    lateinit var problemOneView: TextView
    lateinit var problemTwoView: TextView
    lateinit var problemThreeView: TextView
    lateinit var problemOneAnswerInput: EditText
    lateinit var problemTwoAnswerInput: EditText
    lateinit var problemThreeAnswerInput: EditText
    lateinit var confirmView: TextView
    /**
     * Built over availableProblems in onCreate; getProblemsListSuccess later hands it the fetched
     * list through setTags.
     */
    lateinit var problemAdapter: ProblemTagAdapter
    /**
     * One entity per question row. fillAnswers overwrites that row's title and input text from it.
     */
    var firstAnswer: ProblemAnswerEntity = ProblemAnswerEntity()
    var secondAnswer: ProblemAnswerEntity = ProblemAnswerEntity()
    var thirdAnswer: ProblemAnswerEntity = ProblemAnswerEntity()
    /**
     * Every fetched question, kept apart from availableProblems. filterProblems clears and refills
     * availableProblems, so it always rebuilds from this full set.
     */
    var allProblems: MutableList<ProblemsEntity.SecretTagListEntity> = arrayListOf()
    /**
     * Questions still offered for selection; the positions passed to selectProblem index into this
     * list.
     */
    var availableProblems: MutableList<ProblemsEntity.SecretTagListEntity> = arrayListOf()
    /**
     * The row, 1 to 3, that selectProblem writes to. It starts at 1, and any other value updates
     * no row.
     */
    var currentStep = 1
    /**
     * Set by fillAnswers when that row's answer has at least two characters; read by
     * updateConfirmButton.
     */
    var firstAnswerValid = false
    var secondAnswerValid = false
    var thirdAnswerValid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Report to the guard listener for known modes, otherwise drop the listener
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_problem_validate)
        this.addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBarStyle(this,true,true)
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        titleView = findViewById(R.id.id_top_title)
        problemOneView = findViewById(R.id.tv_problem_one)
        problemTwoView = findViewById(R.id.tv_problem_two)
        problemThreeView = findViewById(R.id.tv_problem_three)
        problemOneAnswerInput = findViewById(R.id.et_problem_one_answer)
        problemTwoAnswerInput = findViewById(R.id.et_problem_two_answer)
        problemThreeAnswerInput = findViewById(R.id.et_problem_three_answer)
        confirmView = findViewById(R.id.tv_problem_validate_confirm)
        titleView.setText(
            getString(
                R.string.problem_validation
            )
        )
        titleView.setVisibility(View.VISIBLE)
        problemAdapter = ProblemTagAdapter(this, availableProblems)
        // Stays disabled until a question is picked or updateConfirmButton finds all three answers
        // valid.
        confirmView.setEnabled(false)
        problemOneAnswerInput.addTextChangedListener(ProblemInputWatcher(this))
        problemTwoAnswerInput.addTextChangedListener(ProblemTextWatcher(this))
        problemThreeAnswerInput.addTextChangedListener(ProblemSecondTextWatcher(this))
        problemOneAnswerInput.setFilters(arrayOf<InputFilter>(ChineseTruncateFilter(20)))
        problemTwoAnswerInput.setFilters(arrayOf<InputFilter>(ChineseTruncateFilter(20)))
        problemThreeAnswerInput.setFilters(arrayOf<InputFilter>(ChineseTruncateFilter(20)))
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Requested only after every view and the adapter exist, since handling the result writes
        // to them.
        presenter.getProblemsList()
        findViewById<View>(R.id.rl_problem_one).setOnClickListener(
            ProblemValidateClickListener(this)
        )
        findViewById<View>(R.id.rl_problem_two).setOnClickListener(
            ProblemValidateClickListener(this)
        )
        findViewById<View>(R.id.rl_problem_three).setOnClickListener(
            ProblemValidateClickListener(this)
        )
        findViewById<View>(R.id.tv_problem_validate_confirm).setOnClickListener(
            ProblemValidateClickListener(this)
        )
        findViewById<View>(R.id.id_top_back).setOnClickListener(CloseClickListener(this))
    }

    override fun onDestroy() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Returns early on null data. An empty question list leaves availableProblems as it was, and
     * an empty answer list skips prefilling.
     */
    fun getProblemsListSuccess(data: ProblemsEntity?) {
        if (data == null) {
            return
        }
        val problems: MutableList<ProblemsEntity.SecretTagListEntity>? = data.secretTagList
        if (problems != null && problems.size > 0) {
            // availableProblems now is the fetched list itself, while allProblems gets its own
            // copy of the entries. Because of that, the clear in filterProblems leaves allProblems
            // intact.
            availableProblems = problems
            allProblems.addAll(problems)
            problemAdapter.setTags(availableProblems)
        }
        val answers: List<ProblemsEntity.SecretAnswerListEntity>? = data.secretAnswerList
        if (answers == null || answers.size <= 0) {
            return
        }
        // Only the first three answers fill rows; extra entries still run fillAnswers and
        // filterProblems but change no row. fillAnswers must run first so the row titles already
        // show the prefilled questions that filtering excludes. Example: with questions A to E and
        // saved answers for A, B and C, the last pass leaves availableProblems as D and E.
        for (i in answers.indices) {
            val item = answers[i]
            if (i == 0) {
                firstAnswer.answer = (item.answer)
                firstAnswer.problem = (item.problem)
                firstAnswer.problemUuid =
                    item.secretAnswerUuid
            } else if (i == 1) {
                secondAnswer.answer = (item.answer)
                secondAnswer.problem = (item.problem)
                secondAnswer.problemUuid =
                    item.secretAnswerUuid
            } else if (i == 2) {
                thirdAnswer.answer = (item.answer)
                thirdAnswer.problem = (item.problem)
                thirdAnswer.problemUuid = item.secretAnswerUuid
            }
            fillAnswers()
            filterProblems(item.problem)
        }
    }

    fun selectProblem(position: Int) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Positions outside availableProblems are ignored, so an index that became stale after
        // filtering shrank the list does nothing.
        if (availableProblems.size == 0) {
            return
        }
        if (position < 0 || position >= availableProblems.size) {
            return
        }
        val problem: ProblemsEntity.SecretTagListEntity? = availableProblems.get(position)
        if (problem == null) {
            return
        }
        problem.secretTagUuid
        // Confirm turns on as soon as any question is chosen, without consulting the validity
        // flags.
        confirmView.setEnabled(true)
        val problemStr: String? = problem.problem
        if (currentStep == 1) {
            firstAnswer.problem = (problemStr)
            // The current input text is saved into the row's entity before fillAnswers rewrites
            // the views, so a typed answer survives the question change. The other two rows are
            // reset from their own entities.
            firstAnswer.answer = (problemOneAnswerInput.getText().toString())
            fillAnswers()
            // Moves the cursor to the end of the text that fillAnswers just restored.
            problemOneAnswerInput.setSelection(problemOneAnswerInput.getText().length)
        } else if (currentStep == 2) {
            secondAnswer.problem = (problemStr)
            secondAnswer.answer = (problemTwoAnswerInput.getText().toString())
            fillAnswers()
            problemTwoAnswerInput.setSelection(problemTwoAnswerInput.getText().length)
        } else if (currentStep == 3) {
            thirdAnswer.problem = (problemStr)
            thirdAnswer.answer = (problemThreeAnswerInput.getText().toString())
            fillAnswers()
            problemThreeAnswerInput.setSelection(problemThreeAnswerInput.getText().length)
        }
        // Runs even when currentStep is outside 1 to 3, so the list is refiltered anyway.
        filterProblems(problemStr)
    }

    /**
     * Rebuilds availableProblems from allProblems, leaving out the given question and any question
     * shown in the three rows. Titles are compared by string equality, so duplicates are dropped
     * together. Example: allProblems A, B, C, D with rows showing A and B and problemText C leaves
     * only D. Null or empty text, or no fetched questions, leaves the list untouched.
     */
    fun filterProblems(problemText: String?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        if (TextUtils.isEmpty(problemText) || allProblems.size == 0) {
            return
        }
        availableProblems.clear()
        val firstProblem = problemOneView.getText().toString()
        val secondProblem = problemTwoView.getText().toString()
        val thirdProblem = problemThreeView.getText().toString()
        var i = 0
        while (i < allProblems.size) {
            val problem = allProblems[i]
            val title = problem.problem
            if (title == problemText) {
                i++
                continue
            }
            if (title == firstProblem) {
                i++
                continue
            }
            if (title == secondProblem) {
                i++
                continue
            }
            if (title == thirdProblem) {
                i++
                continue
            }
            availableProblems.add(problem)
            i++
        }
    }

    /**
     * Pushes the three answer entities into the title views and inputs, then marks each row valid
     * when its answer has two or more characters. For example, "ab" is valid, while "a" or a null
     * answer is not. Setting an input's text also fires the TextWatchers attached in onCreate.
     */
    fun fillAnswers() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        if (firstAnswer == null) {
            problemOneView.setText("")
            problemOneAnswerInput.setText("")
        } else {
            problemOneView.setText(
                firstAnswer.problem
            )
            problemOneAnswerInput.setText(
                firstAnswer.answer
            )
            if (firstAnswer != null && firstAnswer.answer != null && firstAnswer.answer!!.length >= 2) {
                firstAnswerValid = true
            } else {
                firstAnswerValid = false
            }
        }
        if (secondAnswer == null) {
            problemTwoView.setText("")
            problemTwoAnswerInput.setText("")
        } else {
            problemTwoView.setText(
                secondAnswer.problem
            )
            problemTwoAnswerInput.setText(
                secondAnswer.answer
            )
            if (secondAnswer != null && secondAnswer.answer != null && secondAnswer.answer!!.length >= 2) {
                secondAnswerValid = true
            } else {
                secondAnswerValid = false
            }
        }
        if (thirdAnswer == null) {
            problemThreeView.setText("")
            problemThreeAnswerInput.setText("")
        } else {
            problemThreeView.setText(
                thirdAnswer.problem
            )
            problemThreeAnswerInput.setText(
                thirdAnswer.answer
            )
            if (thirdAnswer != null && thirdAnswer.answer != null && thirdAnswer.answer!!.length >= 2) {
                thirdAnswerValid = true
            } else {
                thirdAnswerValid = false
            }
        }
    }


    /**
     * Closes the screen with finish() and sets no result for the caller.
     */
    fun setMyProblemsSuccess() {
        finish()
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun updateConfirmButton(activity: T3ProblemValidateActivity) {
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            // Reads the flags as last set, and enables confirm only when all three are true. For
            // example, answers "ab", "c" and "xyz" leave it disabled because the second has one
            // character.
            activity.confirmView.setEnabled(
                activity.firstAnswerValid && activity.thirdAnswerValid && activity.secondAnswerValid
            )
        }

        @JvmStatic
        fun startIntent(context: Context) {
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            CommonHelper.startActivityByClass(context,T3ProblemValidateActivity::class.java)
        }
    }
}
