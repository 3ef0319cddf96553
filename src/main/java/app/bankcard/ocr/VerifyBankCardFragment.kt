/*
 * The screen collects a real name, an ID number, a phone number and a bank card number. It also
 * lets the user supply a card photo that is cropped and passed to the presenter. initView2 binds
 * the views, copies any saved name and ID from a VerifyNewRealNameActivity host, and gives each
 * listener this screen instance. onActivityResult chains two steps: an image result with request
 * code 5002 starts a square UCrop crop into the cache directory, and a successful crop result
 * hands the file path to presenter.verifyBankCard. Helper methods switch the card field between
 * padding layouts and between the normal and error states.
 */
package app.bankcard.ocr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.AppCommonUtils
import f.j.init.AppContext
import guard.GuardState
import app.log.logDefault
import app.mvp.lifecycle.SinglePresenterActivity
import app.util.CommonHelper
import com.briletia.camera.take.CaptureImageNewActivity
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.MyEditText
import com.briletia.passenger.usercenter.person.realname.VerifyNewRealNameActivity
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util2.PassengerUtils
import app.util2.getFilePathFromUri

// Dispatches to the registered guard callback for known modes, otherwise clears it.
private fun checkGuardState() {
    if (GuardState.callback != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf<Int>(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }
}

/**
 * The lateinit view fields are assigned only in initView2, so any method that reads them fails if
 * it runs before initView2.
 */
class VerifyBankCardFragment : SinglePresenterActivity<VerifyBankCardPresenter>() {

    lateinit var realNameEdit: MyEditText
    lateinit var idCardEdit: MyEditText
    lateinit var phoneEdit: MyEditText
    lateinit var bankCardEdit: MyEditText
    lateinit var errorTip: TextView
    lateinit var cameraIcon: ImageView
    lateinit var submitButton: Button
    lateinit var bankDivider: View
    @JvmField
    val tag = VerifyBankCardFragment::class.java.simpleName
    companion object{
        const val DEFAULT_CODE = 0
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        checkGuardState()
        checkGuardState()
        realNameEdit = view.findViewById(R.id.real_name)
        idCardEdit = view.findViewById(R.id.real_id_card)
        phoneEdit = view.findViewById(R.id.real_phone_num)
        bankCardEdit = view.findViewById(R.id.real_bank_card_id)
        errorTip = view.findViewById(R.id.tv_error_tip)
        cameraIcon = view.findViewById(R.id.iv_camera)
        bankDivider = view.findViewById(R.id.v_bank)
        submitButton = view.findViewById(R.id.submit)

        // Prefill happens only when hosted by VerifyNewRealNameActivity; the log line prints
        // placeholders rather than the actual values.
        if (context is VerifyNewRealNameActivity) {
            logDefault(tag, "name : *** ；id ： ***")

            realNameEdit.setText((context as VerifyNewRealNameActivity).tmpRealName)
            idCardEdit.setText((context as VerifyNewRealNameActivity).tmpIdCard)
        }

        checkGuardState()
        cameraIcon.setOnClickListener(BankcardFormClickListener(this@VerifyBankCardFragment))
        submitButton.setOnClickListener(BankcardFormClickListener(this@VerifyBankCardFragment))

        realNameEdit.addTextChangedListener(HostTextWatcherA(this@VerifyBankCardFragment))
        idCardEdit.addTextChangedListener(HostTextWatcherB(this@VerifyBankCardFragment))
        phoneEdit.addTextChangedListener(HostTextWatcherC(this@VerifyBankCardFragment))
        bankCardEdit.addTextChangedListener(HostTextWatcherD(this@VerifyBankCardFragment))
        bankCardEdit.onFocusChangeListener = BankcardFocusChangeListener(this@VerifyBankCardFragment)


        AppContext.getApplication().getSharedPreferences("t3_passanger",
            Context.MODE_PRIVATE
        )
    }

    fun updateSubmitEnabled() {
        checkGuardState()
        checkGuardState()
        val idCard = CommonHelper.trimmedMyEditText(idCardEdit)
        val phone = CommonHelper.trimmedMyEditText(phoneEdit)
        // Only length is checked after trimming, so an 18-character ID and an 11-character phone
        // count as legal whatever their characters. For example, a 17-digit ID keeps the button
        // disabled.
        val idCardIsLegal = !TextUtils.isEmpty(idCard) && idCard.length == 18
        val phoneIsLegal = !TextUtils.isEmpty(phone) && phone.length == 11
        // The name and bank card fields only need to be non-empty; all four conditions must hold
        // to enable submit.
        submitButton.isEnabled = !CommonHelper.isTextEmpty(realNameEdit) && idCardIsLegal && phoneIsLegal && !CommonHelper.isTextEmpty(bankCardEdit)
    }

    /**
     * The raw text, not trimmed, is stored in the host activity, and nothing is saved when the
     * host is a different activity.
     */
    fun saveTmpInfo() {
        checkGuardState()
        if (context is VerifyNewRealNameActivity) {
            val name = realNameEdit.text.toString()
            val id = idCardEdit.text.toString()
            logDefault(tag, "name : *** ；id ***")
            (context as VerifyNewRealNameActivity).setTmpInfo(name, id)
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_verify_bank_layout

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuardState()
        super.onActivityResult(requestCode, resultCode, data)
        logDefault(tag, "requestCode : $requestCode ;resultCode : $resultCode ;")
        when (requestCode) {
            5002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // data!! throws if a RESULT_OK result arrives with no intent.
                    val uri = data!!.data
                    checkGuardState()
                    // The file name is the current time to the second, so two crops started within
                    // the same second would use the same cache file name.
                    val timeFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                    val time = System.currentTimeMillis()
                    val imageName = timeFormat.format(Date(time))
                    val file = File(this.requireContext().cacheDir, "$imageName.jpeg")
                    val fileUri = Uri.fromFile(file)
                    val uCropOptions = UCrop.Options()
                    uCropOptions.setAllowedGestures(
                        UCropActivity.SCALE,
                        UCropActivity.ROTATE,
                        UCropActivity.ALL
                    )
                    val toolBarColor =
                        ContextCompat.getColor(this.requireContext(), R.color.colorPrimary)
                    val statusBarColor =
                        ContextCompat.getColor(this.requireContext(), R.color.colorPrimaryDark)
                    uCropOptions.setToolbarColor(toolBarColor)
                    uCropOptions.setStatusBarColor(statusBarColor)
                    uCropOptions.setMaxScaleMultiplier(5f)
                    uCropOptions.setImageToCropBoundsAnimDuration(666)
                    // Zero grid rows and columns leave the crop frame without inner grid lines.
                    uCropOptions.setCropGridColumnCount(0)
                    uCropOptions.setCropGridRowCount(0)
                    // The crop is fixed at a 1:1 aspect ratio and capped at 1000 by 1000 pixels,
                    // and it writes to the cache file created above.
                    UCrop.of(uri!!, fileUri)   //初始图片路径， 裁剪之后文件输出的路径
                        .withAspectRatio(1f, 1f) //长宽比
                        .withMaxResultSize(1000, 1000) //结果最大宽高
                        .withOptions(uCropOptions)
                        .start(requireActivity())
                }
            }
            UCrop.REQUEST_CROP ->{
                if (resultCode == Activity.RESULT_OK) {
                    val resultUri = UCrop.getOutput(data!!)
                    // Both the crop output and the resolved file path are force-unwrapped, so a
                    // null at either step throws here instead of reaching the presenter.
                    presenter.verifyBankCard(PassengerUtils.getFilePathFromUri(requireContext(), resultUri)!!)
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // The reported error is logged when present, and the unreadable-image
                    // state is shown so the user can pick another photo.
                    data?.let { UCrop.getError(it) }?.printStackTrace()
                    showImageError()
                }
            }
            UCrop.RESULT_ERROR ->{
                UCrop.getError(data!!)!!.printStackTrace()
            }
        }
    }

    /**
     * The padding here matches the inactive layout of updateCardPadding: 10dp on top and 24dp
     * below. The card field is cleared after the error state is shown.
     */
    fun showImageError() {
        checkGuardState()
        errorTip.text = "图像无法识别，请重新上传"
        val top = AppCommonUtils.dpToPx(10f)
        val bottom = AppCommonUtils.dpToPx(24f)
        bankCardEdit.setPadding(0, top, 0, bottom)
        setErrorState(false)
        bankCardEdit.setText("")
    }

    /**
     * The active layout uses an even 17dp on top and bottom, and the inactive layout uses 10dp on
     * top and 24dp below.
     */
    fun updateCardPadding(active: Boolean) {
        if (active) {
            val padding = AppCommonUtils.dpToPx(17f)
            bankCardEdit.setPadding(0, padding, 0, padding)
        } else {
            val top = AppCommonUtils.dpToPx(10f)
            val bottom = AppCommonUtils.dpToPx(24f)
            bankCardEdit.setPadding(0, top, 0, bottom)
        }
    }

    /**
     * Passing true restores the divide_line divider and hides the tip, and passing false switches
     * to the assist red color and shows the tip.
     */
    fun setErrorState(valid: Boolean) {
        bankDivider.setBackgroundResource(
            if (valid) R.color.divide_line else R.color.base_color_assist_FA5A5A
        )
        errorTip.visibility = if (valid) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        checkGuardState()
        super.onDestroy()
        // When this screen is destroyed, the capture screen's static photo-success callback is
        // reset to null.
        CaptureImageNewActivity.setTakePhotoSuccessCallBack(null)
    }
}

/** The text watchers' way of asking the screen to re-check its submit button. */
fun updateSubmitEnabled(host: VerifyBankCardFragment) = host.updateSubmitEnabled()
