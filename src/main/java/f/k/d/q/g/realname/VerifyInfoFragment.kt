/*
 * Collects a real name and an ID card number, and finishes the host with a success result once
 * verification passes. The submit view is enabled only when both fields are valid and the
 * agreement box is checked. initView2 binds the views, restores text saved on a
 * VerifyNewRealNameActivity host, picks the submit label from verifyMethod, and attaches
 * listeners. Face results arrive in onActivityResult under request code 200; handleCertifyResult
 * submits through the presenter when a returned URI says queryResult=true. The companion exposes
 * updateSubmitState and saveTmpInfo as static calls, and almost every method starts with the
 * shared PendingRequestHolder dispatch-or-clear step.
 */
package f.k.d.q.g.realname

import app.util2.showShortText
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import guard.PendingRequestHolder
import app.log.logDefault
import app.mvp.lifecycle.SinglePresenterActivity
import app.util.CommonHelper
import app.util2.PassengerUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.facedetect.entity.AuditStatus
import com.briletia.componentusercenter.R
import com.briletia.passenger.service.router.IUserCenterArouterService
import com.briletia.passenger.usercenter.person.realname.VerifyGuideFragment
import com.briletia.passenger.usercenter.person.realname.VerifyInfoPresenter
import com.briletia.passenger.usercenter.person.realname.VerifyNewRealNameActivity

class VerifyInfoFragment : SinglePresenterActivity<VerifyInfoPresenter>() {

    /**
     * Starts as FACE and is replaced in initView2 whenever arguments exist. A missing
     * VERIFY_METHOD key yields null, which selects the non-face label.
     */
    var verifyMethod: VerifyGuideFragment.VerifyMethod? = VerifyGuideFragment.VerifyMethod.FACE
    /**
     * These views are bound in initView2; reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var realNameEdit: EditText
    lateinit var idCardEdit: EditText
    lateinit var submitView: TextView
    lateinit var faceAuthLayout: View
    lateinit var agreementCheckBox: CheckBox
    lateinit var agreementText: TextView

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify_layout
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // notify the pending callback for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            // Modes "0" to "4" dispatch arrayOf(1) to the callback; any other mode clears it under
            // the lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        arguments?.let {
            verifyMethod = it.getSerializable("VERIFY_METHOD") as VerifyGuideFragment.VerifyMethod?
        }
        // This round runs after the arguments are read. If the first round cleared the callback,
        // it does nothing.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        realNameEdit = view.findViewById(R.id.real_name)
        idCardEdit = view.findViewById(R.id.real_id_card)
        submitView = view.findViewById(R.id.submit)

        faceAuthLayout = view.findViewById(R.id.layout_face_auth)
        agreementCheckBox = view.findViewById(R.id.rb_agreement_state)
        agreementText = view.findViewById(R.id.tv_agreement_text)
        agreementCheckBox.setOnCheckedChangeListener(VerifyGuideCheckedListener(this))
        // Saved text is restored only when the host is a VerifyNewRealNameActivity; other hosts
        // start with empty fields.
        context?.let {
            (it as? VerifyNewRealNameActivity)?.let {
                realNameEdit.setText(it.tmpRealName)
                idCardEdit.setText(it.tmpIdCard)
                // The text watchers are added only at the end of initView2, so setText here fires
                // none of them, and the enabled state must be computed directly.
                updateSubmitState()
            }
        }
        // FACE shows the next-step label; any other method, including null, shows the
        // agree-and-authenticate label.
        if (verifyMethod == VerifyGuideFragment.VerifyMethod.FACE) {


            submitView.setText(R.string.next_step_2)
        } else {

            submitView.setText(R.string.agree_and_authentication)
        }
        // 实名认证协议 span
        val agreementString = "我已阅读并同意《实名认证协议》"
        val spanProtocol = SpannableString(agreementString)
        val color = resources.getColor(R.color.base_color_main_FF8533)
        // Index 7 is where 《 starts in agreementString, so the link span and the colour cover the
        // bracketed title through the last character. Changing the text means moving this index.
        spanProtocol.setSpan(AgreementLinkSpan(this), 7, agreementString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanProtocol.setSpan(ForegroundColorSpan(color), 7, agreementString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight keeps a tapped span from showing a coloured press background.
        agreementText.setHighlightColor(resources.getColor(android.R.color.transparent))
        agreementText.text = spanProtocol
        // Without LinkMovementMethod, the spans in this text receive no tap handling.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        submitView.setOnClickListener(VerifyGuideClickListener(this))
        realNameEdit.addTextChangedListener(AgreementTextWatcher(this))
        idCardEdit.addTextChangedListener(SearchTextWatcher(this))

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // super receives every result before the code below filters it.
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancel, is ignored without a message.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            200 -> {
                // A null data intent with RESULT_OK does nothing.
                data?.let { intent ->
                    var isCertSuccess = false
                    // 认证状态
                    val status = intent.getIntExtra("verify_status_code", 0)
                    // 认证结束返回
                    val isOk = intent.getIntExtra("RESULT_CODE_OK", 0)
                    // A result counts as success when RESULT_CODE_OK is 1995, the same value
                    // finishWithSuccess sets, or when the status equals
                    // AuditStatus.AUDIT_SERVER_PASS's code. A missing status reads as 0.
                    if (isOk == 1995
                        || AuditStatus.AUDIT_SERVER_PASS.code == status
                    ) {
                        isCertSuccess = true
                    } else {
                        // 认证失败描述信息
                        var result = intent.getStringExtra("verify_status_desc")
                        // A missing or empty description falls back to the description that
                        // AuditStatus.geAuditStatus gives for the status code.
                        if (TextUtils.isEmpty(result)) {
                            result = AuditStatus.geAuditStatus(status).description
                        }
                        PassengerUtils.showShortText(result)
                    }
                    if (isCertSuccess) {
                        finishWithSuccess()
                    }
                }
            }
        }
    }

    override fun onResume() {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        super.onResume()
    }

    fun updateSubmitState() {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val idCard: String = CommonHelper.trimmedTextOf(idCardEdit)
        var isVerified = false
        // The trimmed ID must be exactly 18 characters, and its content is not checked. So 17 or
        // 19 characters keep submit disabled, while any 18 characters pass this step.
        if (!TextUtils.isEmpty(idCard) && idCard.length == 18) {
            isVerified = true
        }
        // All three must hold: a non-blank name, an 18-character ID and a checked agreement box.
        // For example, name "A" with a valid ID but an unchecked box leaves submit disabled.
        if (!TextUtils.isEmpty(realNameEdit.text.toString().trim())
            && isVerified && agreementCheckBox.isChecked
        ) {
            submitView.isEnabled = (true)
        } else {
            submitView.isEnabled = (false)
        }
    }

    fun handleCertifyResult(data: Intent?) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (data == null) {
            return
        }
        logDefault("VerifyInfoFragment","queryCertifyResult")
        // Returns silently when the intent carries no data URI.
        val uri = data.data ?: return
        val queryResult = uri.getQueryParameter("queryResult")
        // Only the exact text "true" submits; a missing parameter or "TRUE" does nothing.
        if ("true" == queryResult) {
            // The ID here is trimmed but not upper-cased, unlike the value FaceDetectStarter
            // sends.
            presenter.submitRealName(null, CommonHelper.trimmedTextOf(realNameEdit), idCardEdit.text.toString().trim())
        }
    }

    /**
     * Copies the raw, untrimmed text to a VerifyNewRealNameActivity host, which initView2 reads
     * back on a later setup. It does nothing on other hosts or when detached, and it runs no
     * pending-callback step of its own.
     */
    fun saveTmpInfo() {
        
        context?.let {
            (it as? VerifyNewRealNameActivity)?.let {
                val realName = realNameEdit.text.toString()
                val idCard = idCardEdit.text.toString()
                it.setTmpInfo(realName, idCard)
            }
        }
    }

    fun finishWithSuccess() {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // The certification check runs before the host closes, and it runs even when activity is
        // null and nothing finishes.
        ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
            .checkCertification(null)
        activity?.run {
            val intent = Intent()
            intent.putExtra("REAL_NAME_VERIFY_SUCCESS", true)
            // This is the same RESULT_CODE_OK value that onActivityResult accepts as success.
            intent.putExtra("RESULT_CODE_OK", 1995)
            this.setResult(Activity.RESULT_OK, intent)
            this.finish()
        }
    }

    companion object {
        const val FLAG_NONE = 0

        /**
         * Both static helpers run the pending-callback step first and then call the instance
         * method on the given fragment.
         */
        @JvmStatic
        fun refreshSubmitState(fragment: VerifyInfoFragment) {
            if (PendingRequestHolder.callback != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
            fragment.updateSubmitState()
        }

        @JvmStatic
        fun saveInfoAndRefresh(fragment: VerifyInfoFragment) {
            if (PendingRequestHolder.callback != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
            fragment.saveTmpInfo()
        }
    }
}
