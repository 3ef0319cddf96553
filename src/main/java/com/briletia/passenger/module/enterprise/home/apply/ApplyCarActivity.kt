/*
 * Hosts one of two fragments in a shared container and hands them their inputs. startAction packs
 * department, scene, remark, money limit, action config and since names into an intent. onCreate
 * reads those extras back and copies them into the arguments of an ApplyCarFragment, or builds an
 * ApprovePeopleFragment from an approval list and an empty-list message instead. onActivityResult
 * forwards results to whichever of the two is in R.id.fragment_container. Each entry point first
 * checks PendingRequestHolder: with a non-null guardState it either reports or clears that state
 * under PendingRequestHolder.lock, depending on mode.
 */
package com.briletia.passenger.module.enterprise.home.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.enterprise.bind.ApplyCarFragment
import app.enterprise.bind.ApprovePeopleFragment
import app.util.CommonHelper
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.module.enterprise.data.entity.ActionConfigDtoEntity
import com.briletia.passenger.module.enterprise.data.entity.ApproveOneEntity
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder
import guard.GuardState

class ApplyCarActivity : BaseActivity() {
    @JvmField
    var approvePeople: String? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 模式为 0~4 时上报，否则清除守护状态
        if (PendingRequestHolder.guardState != null) {
            // mode is matched as a string, so only the exact values "0" to "4" report; any other
            // value, including null, clears guardState.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the fragment currently in the container with unchanged requestCode,
        // resultCode and data. When the container is empty or holds another type, nothing is
        // forwarded from here.
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is ApplyCarFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        if (fragment is ApprovePeopleFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 模式为 0~4 时上报，否则清除守护状态
        val guardState: GuardState? = PendingRequestHolder.guardState
        if (guardState != null) {
            // If guardState is cleared here, the checks repeated inside the fragment branch below
            // find it null and skip. With mode "2" and the state still set, report runs once here
            // and once more in the chosen branch.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        ScreenUtils2.setStatusBar(this, true, true)

        addNetTipViewAfterSetContentView()
        val departmentId = intent.getStringExtra(DEPARTMENT_ID)
        val departmentName = intent.getStringExtra(DEPARTMENT_NAME)
        val applyCarSceneId = intent.getStringExtra(APPLY_CAR_SCENE_ID)
        val sceneRuleId = intent.getStringExtra(SCENE_RULE_ID)
        // SHOW_REMARK falls back to 0 when the extra is missing; every string extra read here is
        // null when absent.
        val showRemark = intent.getIntExtra(SHOW_REMARK, 0)
        val sinceName = intent.getStringExtra(SINCE_NAME)
        val sinceShowName = intent.getStringExtra(SINCE_SHOW_NAME)
        val singleMoneyLimit = intent.getStringExtra(SINGLE_MONEY_LIMIT)
        approvePeople = intent.getStringExtra(APPROVE_PEOPLE)
        // The two approval extras use literal keys that startAction never sets, so they are null
        // unless another caller supplies them. An extra of a different type throws
        // ClassCastException at this cast.
        val approveOneEntity = intent.getSerializableExtra("approve_list") as ApproveOneEntity?
        val approveEmptyMsg = intent.getStringExtra("approve_empty_msg")
        val fragment: Fragment
        // The extra's value is compared with its own key name, so a caller selects the approval
        // screen by putting "approve_people" under the "approve_people" key. Any other value,
        // including absence, builds ApplyCarFragment.
        if (approvePeople == APPROVE_PEOPLE) {
            val requestCode = ApprovePeopleFragment.REQUEST_CODE
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            val bundle = Bundle()
            bundle.putSerializable("approve_list", approveOneEntity)
            bundle.putString("approve_empty_msg", approveEmptyMsg)
            fragment = ApprovePeopleFragment()
            fragment.arguments = bundle
        } else {
            // As with the approval list, an ACTION_CONFIG_ID extra of another type makes this cast
            // throw.
            val actionConfigDtoEntity =
                intent.getSerializableExtra(ACTION_CONFIG_ID) as ActionConfigDtoEntity?
            val requestCode = ApplyCarFragment.REQUEST_CODE
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            val bundle = CommonHelper.newBundleOfTwo(DEPARTMENT_ID, departmentId, DEPARTMENT_NAME, departmentName)
            // The remaining puts copy each extra under its own key, so ApplyCarFragment reads the
            // same keys that startAction wrote. SHOW_REMARK is stored as the int 0 when it was
            // absent.
            bundle.putString(APPLY_CAR_SCENE_ID, applyCarSceneId)
            bundle.putString(SCENE_RULE_ID, sceneRuleId)
            bundle.putInt(SHOW_REMARK, showRemark)
            bundle.putString(SINGLE_MONEY_LIMIT, singleMoneyLimit)
            bundle.putSerializable(ACTION_CONFIG_ID, actionConfigDtoEntity)
            bundle.putString(SINCE_NAME, sinceName)
            bundle.putString(SINCE_SHOW_NAME, sinceShowName)
            fragment = ApplyCarFragment()
            fragment.arguments = bundle
        }
        // The fragment is added only when savedInstanceState is null; on a recreate the
        // restored fragment is kept.
        if (savedInstanceState == null) {
            AppCommonUtils.addFragment(this, fragment, R.id.fragment_container)
        }
    }

    /**
     * These keys are shared by startAction, which writes intent extras, and onCreate, which reads
     * them and reuses the same keys for fragment arguments. SCENE_RULE_ID and APPROVE_PEOPLE have
     * no parameter in startAction.
     */
    companion object {
        const val APPLY_CAR_SCENE_ID = "APPLY_CAR_SCENE_ID"
        const val SCENE_RULE_ID = "sceneRuleId"
        const val APPROVE_PEOPLE = "approve_people"
        const val DEPARTMENT_ID = "DEPARTMENT_ID"
        const val DEPARTMENT_NAME = "DEPARTMENT_NAME"
        const val ACTION_CONFIG_ID = "ACTION_CONFIG_ID"
        const val SHOW_REMARK = "SHOW_REMARK"
        const val SINGLE_MONEY_LIMIT = "SINGLE_MONEY_LIMIT"
        const val SINCE_NAME = "SINCE_NAME"
        const val SINCE_SHOW_NAME = "SINCE_SHOW_NAME"

        /**
         * @param showRemark 显示用车备注
         */
        @JvmStatic
        fun startAction(
            context: Context,
            departmentId: String?,
            departmentName: String?,
            applyCarSceneId: String?,
            showRemark: Int,
            moneyLimit: String?,
            actionConfigDtoEntity: ActionConfigDtoEntity?,
            sinceName: String?,
            sinceShowName: String?
        ) {
            // 模式为 0~4 时上报，否则清除守护状态
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // The guard check finishes before the intent is built. Null arguments are still put as
            // extras and read back as null in onCreate.
            val intent = Intent(context, ApplyCarActivity::class.java)
            intent.putExtra(APPLY_CAR_SCENE_ID, applyCarSceneId)
            intent.putExtra(DEPARTMENT_ID, departmentId)
            intent.putExtra(DEPARTMENT_NAME, departmentName)
            intent.putExtra(SHOW_REMARK, showRemark)
            intent.putExtra(SINGLE_MONEY_LIMIT, moneyLimit)
            intent.putExtra(ACTION_CONFIG_ID, actionConfigDtoEntity)
            intent.putExtra(SINCE_NAME, sinceName)
            intent.putExtra(SINCE_SHOW_NAME, sinceShowName)
            context.startActivity(intent)
        }
    }
}
