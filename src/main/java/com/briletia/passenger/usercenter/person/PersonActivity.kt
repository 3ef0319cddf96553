/*
 * Shows and edits the passenger's profile: avatar, nickname, resident city and real-name status.
 * The presenter loads the profile and hands it to showInfo, which fills the views and the cached
 * passengerEntity and identified flag that the click handlers read. Edits to the nickname or city,
 * whether made in a dialog or returned through onActivityResult, go into requestParams and are
 * sent by saveData to the user edit endpoint, with PersonPresenterCallback receiving the reply.
 * Avatar changes run through a photo picker dialog, permission requests and a crop step handled in
 * onActivityResult.
 */
package com.briletia.passenger.usercenter.person

import app.util2.showShortToast
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.usercenter.person.realname.AuthenticationSelectActivity
import com.briletia.passenger.usercenter.view.HeaderView
import com.yalantis.ucrop.UCrop

import app.common.DeviceInfo
import app.common.NetworkUtils
import app.common.ScreenUtils2
import guard.GuardState
import app.log.LogUtils as LogUtil
import app.net.client.NetRequestHandler
import app.permission.PermissionManager
import app.common.AppCommonUtils
import app.util2.getFilePathFromUri
import app.usercenter.authdialog.FocusInputRunnable
import app.usercenter.authdialog.InputDialog
import app.usercenter.person.ui.PersonAvatarListener
import app.usercenter.person.ui.CameraPermissionClickListener
import app.usercenter.person.ui.DismissClickListener
import app.usercenter.person.ui.FinishClickListener
import app.usercenter.person.ui.PersonCameraPermissionListener
import app.usercenter.person.ui.PersonPresenterCallback
import app.usercenter.person.ui.PersonStoragePermissionListener
import app.usercenter.person.ui.PhotoPickClickListener
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.PhoneUtil

import me.jessyan.autosize.AutoSizeCompat

/**
 * Reached through the router path as well as through startIntent in the companion.
 */
@Route(path = "/person_info/home")
class PersonActivity : BaseMvpActivity<PersonPresenter>() {
    /**
     * The lateinit views are all bound in onCreate, so netChanged, onResume and the other handlers
     * must not run before it.
     */
    lateinit var commonCityLayout: View
    lateinit var commonCityText: TextView
    lateinit var headerView: HeaderView
    lateinit var networkTipsView: View
    lateinit var nickNameView: TextView
    lateinit var verifyRealNameText: TextView
    /**
     * Stays null until showInfo runs, and while it is null the real-name and city clicks do
     * nothing except show the city toast.
     */
    var passengerEntity: PassengerEntity? = null
    var photoDialog: T3BottomSheetDialog? = null
    /*昵称*/
    var nickName: String? = null
    /*头像*/
    var avatarUrl: String? = null
    /*常驻城市*/
    var residentCityCode: String? = null

    /**
     * saveData only adds or overwrites keys here, so a value sent once is sent again with every
     * later save unless something else clears the map.
     */
    var requestParams = HashMap<String, Any>()

    /*是否完成实名认证*/
    var identified = false

    /**
     * The density conversion only happens on the main thread, and a second super.getResources() is
     * returned after it so callers get the converted instance.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (DeviceInfo.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        }
        return super.getResources()
    }

    /**
     * A status of 0 shows the offline tip and any other value hides it.
     */
    override fun netChanged(netStatus: Int) {
        checkGuard()
        networkTipsView.visibility = if (netStatus != 0) View.GONE else View.VISIBLE
    }

    fun showNickNameEditDialog() {
        checkGuard()
        // The current nickname text is passed in with leading and trailing characters at or below
        // a space removed.
        val inputDialog = InputDialog(this, "编辑昵称", nickNameView.text.toString().trim { it <= ' ' }, "", "")
        inputDialog.confirmListener = object : InputDialog.ConfirmCallback {
            override fun onConfirm(view: View?) {
                checkGuard()
                checkGuard()
                // The confirmed text replaces nickName before saving, so saveData sends it as
                // "nickname" unless it is empty.
                nickName = inputDialog.editText.content
                checkGuard()
                checkGuard()
                nickNameView.text = nickName
                submitProfile()
            }
        }
        checkGuard()
        inputDialog.dialog!!.show()
        // Focus is requested 200 ms later rather than at once, through FocusInputRunnable on the
        // dialog's own handler.
        inputDialog.handler.postDelayed(FocusInputRunnable(inputDialog), 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        checkGuard()
        // avatar picking and cropping results
        checkGuard()
        // Both avatar sources end in a crop: 5001 crops the camera file at AppCommonUtils.cameraImageUri,
        // while 5002 crops the picked image from the intent data. A successful crop sets the
        // header avatar.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the view receives the cropped file's path here, and avatarUrl is not
                // changed by this branch.
                headerView.setAvatar(PassengerUtils.getFilePathFromUri(headerView.context, UCrop.getOutput(intent!!))!!)
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(intent!!)!!.printStackTrace()
            }
        } else if (requestCode == UCrop.RESULT_ERROR) {
            UCrop.getError(intent!!)!!.printStackTrace()
        } else if (requestCode == 5001) {
            if (resultCode == Activity.RESULT_OK) {
                headerView.startCrop(AppCommonUtils.cameraImageUri)
            }
        } else if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {
            headerView.startCrop(intent!!.data)
        }
        // The city picker opened from onViewClicked returns "cityName" for display and "cityCode",
        // which is saved right away.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_COMMON_CITY) {
            val cityName = intent!!.getStringExtra("cityName")
            residentCityCode = intent.getStringExtra("cityCode")
            commonCityText.text = cityName
            saveData()
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Views must be looked up after setContentView, and every lateinit field is assigned here
     * before any listener can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person)
        ScreenUtils2.initStatusBar(this, false, false)

        checkGuard()
        networkTipsView = findViewById(R.id.network_tips)
        headerView = findViewById<HeaderView>(R.id.head_view)
        val backView = findViewById<ImageView>(R.id.id_top_back)
        val titleView = findViewById<TextView>(R.id.id_top_title)
        verifyRealNameText= findViewById<TextView>(R.id.to_verify_real_name)
        nickNameView = findViewById<TextView>(R.id.nick_name)
        commonCityLayout = findViewById<View>(R.id.rl_common_city)
        commonCityText = findViewById<TextView>(R.id.tv_common_city)

        checkGuard()
        // The header, real-name row, nickname row and city row all share onViewClicked, which
        // tells them apart by view id.
        headerView.setOnClickListener(::onViewClicked)
        findViewById<View>(R.id.rl_real_name).setOnClickListener(::onViewClicked)
        findViewById<View>(R.id.ll_edit_nickname).setOnClickListener(::onViewClicked)
        commonCityLayout.setOnClickListener(::onViewClicked)
        backView.setOnClickListener(FinishClickListener(this))

        // The header's image upload callback is a PersonAvatarListener bound to this activity.
        headerView.setOnUploadImageLinsenter(PersonAvatarListener(this))
    }

    public override fun onResume() {
        checkGuard()
        super.onResume()
        // Refreshes the offline tip on every return to the screen, since no netChanged call may
        // have arrived while the activity was away.
        networkTipsView.visibility =
            if (NetworkUtils.isConnected()) View.GONE else View.VISIBLE
    }

    /**
     * Each branch ends in trackViewOnClick, either at the bottom or just before the early return
     * in the real-name branch.
     */
    @SensorsDataInstrumented
    fun onViewClicked(view: View) {
        checkGuard()
        when (view.id) {
            R.id.head_view -> {
                checkGuard()
                // The bottom sheet is built once and kept in photoDialog, so later taps on the
                // header only show it again.
                if (photoDialog == null) {
                    photoDialog = T3BottomSheetDialog(this)
                    photoDialog!!.setContentView(R.layout.dialog_photo_selector)
                    photoDialog!!.window!!.findViewById<View>(R.id.design_bottom_sheet)!!
                        .setBackgroundResource(android.R.color.transparent)
                    photoDialog!!.findViewById<View>(R.id.dialog_cancel_button)!!
                        .setOnClickListener(DismissClickListener(this))
                    photoDialog!!.findViewById<View>(R.id.dialog_from_album_button)!!
                        .setOnClickListener(PhotoPickClickListener(this))
                    photoDialog!!.findViewById<View>(R.id.dialog_take_photo_button)!!
                        .setOnClickListener(CameraPermissionClickListener(this))
                }
                photoDialog!!.show()
            }
            R.id.rl_real_name -> {//点击实名认证

                // An identified user gets the certification web page, built as the passenger H5
                // base URL followed by "certification", instead of the verification flow.
                if (identified){
                    val  url = CommonHelper.appendToString(StringBuilder(), AppCommonUtils.getPassengerH5Url(), "certification")
                    ARouter.getInstance().build("/t3go_web_view/home")
                        .withString("url",url).navigation()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // For users who are not identified the route comes from passengerEntity:
                // authStatus 0 with a review status of null or 0 opens the method selection, 1
                // opens the authentication page with AuMethodId true and 3 opens it with false,
                // and authStatus 2 opens the selection; any other combination opens nothing.
                presenter.firstLoad=true
                checkGuard()
                passengerEntity?.apply {
                    if (authStatus == 0) {//为认证
                        if (null != authReviewStatus) {
                            if (authReviewStatus == 0) {
                                AuthenticationSelectActivity.startAction(
                                    this@PersonActivity,
                                    true,
                                    false
                                )
                            } else if (authReviewStatus == 1) {//审核中
                                ARouter.getInstance().build("/authentication/home")
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .withBoolean("AuMethodId", true).navigation(this@PersonActivity)
                            } else if (authReviewStatus == 3) {//审核失败
                                ARouter.getInstance().build("/authentication/home")
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .withBoolean("AuMethodId", false).navigation(this@PersonActivity)
                            }
                        } else {//null为认证
                            AuthenticationSelectActivity.startAction(this@PersonActivity, true, false)
                        }
                    } else if (authStatus == 2) {//未认证
                        AuthenticationSelectActivity.startAction(this@PersonActivity, true, false)
                    }
                }
            }
            R.id.rl_common_city -> {
                // The city picker only opens once a profile with the modify flag set has been
                // loaded, and firstLoad is cleared before leaving for it.
                if (null != passengerEntity && passengerEntity!!.isResidentCityModifyFlag) {
                    presenter.firstLoad=false
                    ARouter.getInstance().build("/select_hot_city/home")
                        .navigation(this, REQUEST_CODE_COMMON_CITY)
                } else {
                    PassengerUtils.showShortToast(R.string.resident_city_modify_not_tips)
                }
            }
            R.id.ll_edit_nickname -> {
                showNickNameEditDialog()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Saving the nickname uses the same request as the city change, so both go through saveData.
     */
    fun submitProfile() {
        checkGuard()
        saveData()
    }

    /**
     * Only non-empty nickName, residentCityCode and avatarUrl are copied into requestParams, under
     * the keys "nickname", "residentCityCode" and "face".
     */
    fun saveData() {
        checkGuard()
        CommonHelper.appendAndLog(CommonHelper.newStringBuilder("save---nickName="), nickName.toString(), "123")
        if (!TextUtils.isEmpty(nickName)) {
            requestParams.put("nickname", nickName!!)
        }
        if (!TextUtils.isEmpty(residentCityCode)) {
            requestParams.put("residentCityCode", residentCityCode!!)
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            requestParams.put("face", avatarUrl!!)
        }
        val userPresenter = presenter
        checkGuard()
        // The request map is tied to the presenter's netGroup, and the reply goes to
        // PersonPresenterCallback for that same presenter.
        val map = ModelNetMap("passenger/v1/user/edit", userPresenter.netGroup)
        map.putAll(requestParams)
        LogUtil.log("123", "saveData---map=" + requestParams)
        NetRequestHandler.getInstance(null).request(map, PersonPresenterCallback(userPresenter))
    }

    fun requestCameraPermission() {
        checkGuard()
        // Camera and storage tips are both set because the two permissions are requested together,
        // and the result goes to PersonCameraPermissionListener.
        val request = PermissionManager.createRequest(this) as PermissionManager.PermissionRequest
        request.setTips(
            PermissionType.CAMERA,
            getString(R.string.permission_avatar_camera),
            getString(R.string.permission_avatar_camera_guide)
        )
        request.setTips(
            PermissionType.SDCARD,
            getString(R.string.permission_avatar_sdcard),
            getString(R.string.permission_avatar_sdcard_guide)
        )
        request.requestPermissions(
            listOf(PermissionType.CAMERA, PermissionType.SDCARD),
            PersonCameraPermissionListener(this)
        )
    }

    /**
     * Asks for storage permission alone, with results going to PersonStoragePermissionListener.
     */
    fun requestSDCardPermission() {
        checkGuard()
        val request = PermissionManager.createRequest(this) as PermissionManager.PermissionRequest
        request.setTips(
            PermissionType.SDCARD,
            getString(R.string.permission_avatar_sdcard),
            getString(R.string.permission_avatar_sdcard_guide)
        )
        request.request(PermissionType.SDCARD, PersonStoragePermissionListener(this))
    }

    fun showInfo(entity: PassengerEntity) {
        checkGuard()
        passengerEntity = entity
        headerView.loadAvatar(passengerEntity!!.face)
        // An empty city name leaves whatever text the city view already shows.
        if (!TextUtils.isEmpty(passengerEntity!!.residentCityName)) {
            commonCityText.text = passengerEntity!!.residentCityName
        }

        // isIdentification only sets the first value, and the authStatus checks below may then
        // overwrite it. For example, isIdentification true with authStatus 0 and authReviewStatus
        // 1 shows the under-review label and ends with identified false, while authStatus 1 leaves
        // the value from isIdentification.
        identified=passengerEntity!!.isIdentification
        if (identified){
            verifyRealNameText.setText(R.string.verified_real_name)
            verifyRealNameText.setTextColor(ContextCompat.getColor(this,R.color.color_1D2232))
        }

        // authStatus 3 or 4 counts as verified whatever the review status is.
        if (passengerEntity!!.authStatus == 3 || passengerEntity!!.authStatus == 4) {
            verifyRealNameText.setText(R.string.verified_real_name)
            verifyRealNameText.setTextColor(ContextCompat.getColor(this,R.color.color_1D2232))
            identified = true
        } else if (passengerEntity!!.authStatus == 2) {//未认证
            verifyRealNameText.setText(R.string.go_complete_real_name)
            verifyRealNameText.setTextColor(ContextCompat.getColor(this,R.color.base_color_main_FF8533))
            identified = false
        } else if (passengerEntity!!.authStatus == 0) {
            if (null == passengerEntity!!.authReviewStatus) {
                verifyRealNameText.setText(R.string.go_verify_real_name)
                verifyRealNameText.setTextColor(ContextCompat.getColor(this,R.color.base_color_main_FF8533))
                identified = false
            } else if (passengerEntity!!.authReviewStatus == 0) {
                verifyRealNameText.setText(R.string.go_verify_real_name)
                verifyRealNameText.setTextColor(ContextCompat.getColor(this,R.color.base_color_main_FF8533))
                identified = false
            }
            else if (passengerEntity!!.authReviewStatus == 1) {//审核中
                verifyRealNameText.setText("审核中")
                verifyRealNameText.setTextColor(ContextCompat.getColor(this,R.color.base_color_main_FF8533))
                identified = false
            }
            else if (passengerEntity!!.authReviewStatus == 2) {//验证通过
                verifyRealNameText.setText(R.string.verified_real_name)
                verifyRealNameText.setTextColor(ContextCompat.getColor(this,R.color.color_1D2232))
                identified = true
            }
            else if (passengerEntity!!.authReviewStatus == 3) {//审核失败
                verifyRealNameText.setText("认证失败")
                verifyRealNameText.setTextColor(ContextCompat.getColor(this,R.color.color_ff1a1a))
                identified = false
            }
        }
        val nickname = passengerEntity!!.nickname

        // The nickname is cut to a display width of 20, where characters in CJK, full-width or
        // general punctuation blocks count 2 and all others count 1. For example, 12 CJK
        // characters keep only the first 10 (widths 2 to 20), while 9 CJK characters followed by
        // "ab" reach 18, 19 and 20 and all 11 are kept.
        var displayNickname=""
        if (TextUtils.isEmpty(nickname)) {
            displayNickname=""
        } else {
            var nameDisplayLength = 0
            val buffer = StringBuilder()
            for (j in nickname.indices) {
                val charAt = nickname[j]
                checkGuard()
                val unicodeBlock = Character.UnicodeBlock.of(charAt)
                if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                ) {
                    nameDisplayLength += 2
                } else {
                    nameDisplayLength += 1
                }
                // The running width only grows, so once a character is left out every character
                // after it is left out too.
                if (nameDisplayLength <= 20) {
                    buffer.append(nickname[j])
                }
            }
            displayNickname=buffer.toString()
        }
        // When no nickname is left to show, the masked mobile number is displayed instead.
        nickNameView.text = if (TextUtils.isEmpty(displayNickname)) {
            PhoneUtil.maskPhone(passengerEntity!!.mobile)
        } else {
            displayNickname.toString()
        }

        // A grey city text marks a resident city that cannot be changed, matching the check in
        // onViewClicked.
        if (!passengerEntity!!.isResidentCityModifyFlag) {
            commonCityText.setTextColor(ContextCompat.getColor(this, R.color.base_color_text_D2D3D6))
        }
    }

    fun success() {
        checkGuard()
        PassengerUtils.showShortToast(R.string.save_success)
    }

    companion object {
        /**
         * Request code for the city picker, matched in onActivityResult to read the chosen city.
         */
        private val REQUEST_CODE_COMMON_CITY = 101
        /*跳转*/
        fun startIntent(context: Context) {
            checkGuard()
            CommonHelper.startActivityByClass(context, PersonActivity::class.java)
        }

        /*
         * Notifies the guard handler while the mode is "0".."4";
         * any other mode drops the handler.
         */
        private fun checkGuard() {
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.handler.dispatch(arrayOf(1))
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }
}
