/*
 * Edits the signed-in passenger's profile. showData fills the form from a PassengerEntity, and the
 * user changes fields through dialogs, pickers and a crop flow. saveProfile then posts the fields
 * to the server through the presenter's net group. A new avatar takes a separate path: a camera or
 * album result goes through UCrop, setAvatar compresses and uploads the cropped file while a
 * progress dialog is shown, and uploadSuccess stores the returned URL both in avatar and in the
 * shared params map that saveProfile sends later. hasUnsavedChanges compares the form with the
 * stored passenger to decide whether the finish and back buttons close the screen at once, save,
 * or ask first, and most methods begin with checkGuard.
 */
package com.briletia.passenger.usercenter.person

import app.util2.showShortToast
import app.util2.showLongText
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.view.BottomSelectorDialog
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.usercenter.entity.ComplianceTipsEntity
import com.briletia.passenger.usercenter.entity.UploadEntity
import com.yalantis.ucrop.UCrop
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.callback2.ServiceRouter
import app.common.listener.TwoButtonAlertDialog
import app.permission.PermissionManager
import app.util2.BitmapUtils
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.StringUtils
import app.util2.ViewUtils2
import app.order.util.ActivityNavigator
import usercenter.service.UserCenterServiceImpl
import app.inputfilter.ChineseTruncateFilter
import app.usercenter.person.ui.ActionClickListener
import app.usercenter.person.ui.WorkTextListener
import app.usercenter.person.ui.AvatarUploadListener
import app.usercenter.person.ui.CameraPermissionClickListener2
import app.usercenter.person.ui.DismissClickListener2
import app.usercenter.person.ui.ExitDialogListener
import app.usercenter.person.ui.GenderSelectorCallback
import app.usercenter.person.ui.InputCountWatcher
import app.usercenter.person.ui.LogoutConfirmListener
import app.usercenter.person.ui.PermissionListener
import app.usercenter.person.ui.PersonPermissionCallback
import app.usercenter.person.ui.ProfileInfoRequestListener
import app.usercenter.person.ui.ProgressUpdateListener
import app.usercenter.person.ui.SdCardPermissionClickListener
import app.usercenter.person.ui.TransferProgressAdapter
import app.usercenter.person.ui.WorkSelectListener
import app.usercenter.authdialog.WorkListDialog
import guard.GuardState
import java.io.File
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import app.util2.getFilePathFromUri

/**
 * 个人信息修改
 */
@Route(path = "/person_info_detail/home")
class PersonInfoDetailActivity :
    BaseMvpActivity<PersonInfoDetailPresenter>() {
    /**
     * 头像
     */
    @JvmField
    var mAvatar: ImageView? = null

    /**
     * 昵称
     */
    @JvmField
    var mNickName: EditText? = null

    /**
     * 性别
     */
    @JvmField
    var mSex: TextView? = null

    /**
     * 年龄
     */
    @JvmField
    var mAge: TextView? = null

    /**
     * 从事工作
     */
    @JvmField
    var mWork: TextView? = null

    /**
     * 公司
     */
    @JvmField
    var mCompany: EditText? = null

    /**
     * 职位
     */
    @JvmField
    var mJob: EditText? = null

    /**
     * 签名
     */
    @JvmField
    var mSign: EditText? = null

    /**
     * 签名计数器
     */
    @JvmField
    var tv_sign_count: TextView? = null
    /**
     * Container of the signature counter; onCreate hides it when the screen opens.
     */
    @JvmField
    var ll_sign_count: LinearLayout? = null

    /**
     * 邮箱
     */
    @JvmField
    var mEmail: EditText? = null

    /**
     * 住地
     */
    @JvmField
    var mCity: TextView? = null
    /**
     * Banner row that showTipsEntity shows or hides; reminderView holds its text.
     */
    @JvmField
    var rl_Reminder: RelativeLayout? = null
    @JvmField
    var reminderView: TextView? = null
    /**
     * Compiled in onCreate; matches any single character outside the CJK range U+4E00 to U+9FA5.
     */
    lateinit var notNamePattern: Pattern
    /**
     * Compiled in onCreate; matches one character inside the same CJK range U+4E00 to U+9FA5.
     */
    lateinit var mPattern: Pattern
    /**
     * Code of the resident city picked on the hot-city screen; saveProfile sends residentCityCode
     * only when this is non-empty, so it is set only after a pick in this session.
     */
    @JvmField
    var cityCode: String? = null

    //可显示的年龄段（00后、10后、60后~90后）
    @JvmField
    var array =
            intArrayOf(0, 1, 6, 7, 8, 9)
    //头像修改的进度条
    @JvmField
    var uploadProgressBar: ProgressBar? = null
    /**
     * Inflated once by showUploadProgress and reused by the upload dialog for every later upload.
     */
    @JvmField
    var uploadProgressView: View? = null
    @JvmField
    var percentTipTextLeft: AppCompatTextView? = null
    @JvmField
    var percentTipTextRight: AppCompatTextView? = null
    /**
     * Created on the first showUploadProgress call as a non-cancelable dialog and closed through
     * dismissUploadDialog.
     */
    @JvmField
    var uploadDialog: AlertDialog? = null
    /**
     * 用户信息
     */
    @JvmField
    var passenger: PassengerEntity? = null
    /**
     * Age labels from R.array.age_arrays, loaded in initData and offered by the age selector;
     * getAge turns a chosen label back into a number.
     */
    lateinit var entries: Array<String>
    /**
     * Request fields for the profile edit call. The map lives across saveProfile calls and also
     * carries the face URL set by uploadSuccess, so a new avatar is sent with the next save.
     */
    @JvmField
    var params: HashMap<String, Any?> = HashMap()
    /**
     * Selected gender code: 1 shows the male label and 2 the female label. It stays 0 when none is
     * set, and saveProfile then leaves sex out.
     */
    @JvmField
    var gender = 0
    /**
     * Set from passenger.isIdentification in showData; when true, taps on sex and age only show a
     * notice and saveProfile skips both fields.
     */
    @JvmField
    var isOldUserMode = false
    /**
     * URL of a newly uploaded avatar. It is null until uploadSuccess runs and is reset by
     * initData, and any non-null value makes hasUnsavedChanges return true.
     */
    @JvmField
    var avatar: String? = null
    /**
     * Photo source sheet, built on the first avatar tap and reused afterwards so its buttons are
     * wired only once.
     */
    @JvmField
    var mBottomSheetDialog: T3BottomSheetDialog? = null

    /**
     * Consumes DPAD center and Enter key events by returning true, so they never reach the focused
     * view; other keys go through normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        checkGuard()
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> true
            else -> super.dispatchKeyEvent(event)
        }
    }

    /**
     * Turns an age label back into its short code by parsing the text before the first '0': "90后"
     * gives "9", so 9, and "10后" gives 1. "00后" needs its own case because its first '0' is at
     * index 0, which would leave an empty string. Null or empty input returns -1, and any label
     * without a parsable prefix, such as a placeholder, falls into the empty catch and also
     * returns -1.
     */
    fun getAge(strValue: String?): Int {
        checkGuard()
        var age = -1
        if (!TextUtils.isEmpty(strValue)) {
            if (strValue == "00后") {
                age = 0
            } else {
                try {
                    age = strValue!!.substring(
                        0, strValue.indexOf("0")
                    ).toInt()
                } catch (e: Exception) {
                }
            }
        }
        return age
    }


    /**
     * Clears any pending avatar and loads the age labels. It then reads the stored compliance tips
     * and passes their text to the presenter, or null when the stored JSON, the parsed entity or
     * its tips field is empty. Last, it shows the current passenger from UserCenterServiceImpl.
     */
    fun initData() {
        checkGuard()
        avatar = null
        entries =
                resources.getStringArray(R.array.age_arrays)
        //获取协议弹窗数据
        checkGuard()
        val tipsJson = ViewUtils2.encrypt(
            AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                .getString("String-complianceTips", "")
        )
        if (!TextUtils.isEmpty(tipsJson)) {
            val tipsEntity = JsonUtils2.fromJson(tipsJson, ComplianceTipsEntity::class.java)
            if (tipsEntity != null && !TextUtils.isEmpty(tipsEntity.tips)) {
                presenter.showTipsEntity(tipsEntity.tips)
            } else {
                presenter.showTipsEntity(null)
            }
        } else {
            presenter.showTipsEntity(null)
        }
        checkGuard()
        val passengerEntity =
                UserCenterServiceImpl.getInstance().getPassengerEntity()
        checkGuard()
        // The presenter's view is cast back to this activity, and this runs only while a view is
        // attached; showData returns at once for a null entity.
        if (presenter.view != null) {
            (presenter.view as PersonInfoDetailActivity).showData(passengerEntity)
        }
    }

    /**
     * Routes taps on the title bar buttons and each editable row to onClick; it looks the views up
     * by id, so it must run after setContentView.
     */
    fun initListener() {
        checkGuard()
        findViewById<View>(R.id.id_top_menu).setOnClickListener(this::onClick)
        findViewById<View>(R.id.id_top_back).setOnClickListener(this::onClick)
        findViewById<View>(R.id.rl_modify_head).setOnClickListener(this::onClick)
        findViewById<View>(R.id.et_name).setOnClickListener(this::onClick)
        findViewById<View>(R.id.rl_sex).setOnClickListener(this::onClick)
        findViewById<View>(R.id.rl_age).setOnClickListener(this::onClick)
        findViewById<View>(R.id.rl_work).setOnClickListener(this::onClick)
        findViewById<View>(R.id.rl_city).setOnClickListener(this::onClick)
    }


    /**
     * Dispatches results by request code. A successful crop uploads the cropped file through
     * setAvatar, 5001 crops the camera image at AppCommonUtils.cameraImageUri, and 5002 crops the
     * image Uri in the result data. Any other code is handled only on RESULT_OK: the work code
     * sets the work text, and SELECT_HOT_CITY stores the city code and shows the city name.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        checkGuard()
        when (requestCode) {
            UCrop.REQUEST_CROP -> if (resultCode == RESULT_OK) {
                // The crop output Uri is turned into a file path, which setAvatar compresses and
                // uploads.
                setAvatar(
                    PassengerUtils.getFilePathFromUri(
                        this,
                        UCrop.getOutput(result!!)
                    )!!
                )
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(result!!)!!.printStackTrace()
            }

            96 -> UCrop.getError(result!!)!!.printStackTrace()

            5001 -> if (resultCode == RESULT_OK) {
                startCrop(AppCommonUtils.cameraImageUri)
            }

            5002 -> if (resultCode == RESULT_OK) {
                startCrop(result!!.data)
            }

            else -> if (resultCode == RESULT_OK) {
                if (CHOOSE_WORK_REQUEST_CODE == requestCode) {
                    setChoosedWork(result!!.getStringExtra("chooseWork"))
                }
                if (SELECT_HOT_CITY == requestCode) {
                    val cityName = result!!.getStringExtra("cityName")
                    // Only the code is kept for saving; the name goes into mCity, where
                    // hasUnsavedChanges compares it.
                    cityCode = result.getStringExtra("cityCode")
                    mCity!!.text = cityName
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, result)
    }

    /**
     * Starts UCrop on the given image with a square 1:1 frame and a result of at most 1000 by 1000
     * pixels. The crop is written to a new JPEG in the cache directory, named from the current
     * time in yyyyMMdd_HHmmss form, and the result comes back to onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    fun startCrop(uri: Uri?) {
        checkGuard()
        val simpleDateFormat = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.CHINA
        )
        val d = Date(System.currentTimeMillis())
        val format = simpleDateFormat.format(d)
        val fileUri = Uri.fromFile(File(cacheDir, CommonHelper.concatTwoStrings(format, ".jpeg")))
        val options = UCrop.Options()
        /**
         * 1-缩放, 2-旋转, 3-全部手势
         */
        options.setAllowedGestures(1, 2, 3)
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        options.setMaxScaleMultiplier(5f)
        options.setImageToCropBoundsAnimDuration(666)
        UCrop.of(uri!!, fileUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1000, 1000)
            .withOptions(options)
            .start(this)
    }

    /**
     * Central click handler for the views wired in initListener; the analytics tracking call at
     * the end runs for every tap, whichever branch was taken.
     */
    @SensorsDataInstrumented
    fun onClick(v: View) {
        checkGuard()
        val viewId = v.id
        // The finish button closes at once when nothing changed and otherwise saves; saveProfile
        // does not close the screen itself.
        if (viewId == R.id.id_top_menu) {
            if (!hasUnsavedChanges()) {
                finish()
            } else {
                saveProfile()
            }
        } else if (viewId == R.id.id_top_back) {
            confirmExit()
        } else if (viewId == R.id.rl_modify_head) {
            checkGuard()
            // The sheet is built only once. Its cancel button dismisses it, and the album and
            // camera buttons go through permission listeners.
            if (mBottomSheetDialog == null) {
                mBottomSheetDialog = T3BottomSheetDialog(this)
                mBottomSheetDialog!!.setContentView(R.layout.dialog_photo_selector)
                val sheetView =
                        mBottomSheetDialog!!.getWindow()!!.findViewById<View>(R.id.design_bottom_sheet)
                sheetView.setBackgroundResource(android.R.color.transparent)
                val cancelButton = mBottomSheetDialog!!.findViewById<View>(R.id.dialog_cancel_button)
                cancelButton!!.setOnClickListener(DismissClickListener2(this))
                val fromAlbum = mBottomSheetDialog!!.findViewById<View>(R.id.dialog_from_album_button)
                fromAlbum!!.setOnClickListener(SdCardPermissionClickListener(this))
                val takePhoto = mBottomSheetDialog!!.findViewById<View>(R.id.dialog_take_photo_button)
                takePhoto!!.setOnClickListener(CameraPermissionClickListener2(this))
            }
            mBottomSheetDialog!!.show()
        } else if (viewId == R.id.et_name) {
            mNickName!!.isFocusable = true
        } else if (viewId == R.id.rl_sex) {
            // Identified users cannot change gender or age here; they get a single-button notice
            // whose confirm button only dismisses it.
            if (isOldUserMode) {
                val dialog = TwoButtonAlertDialog(
                    this, getString(R.string.dialog_tips),
                    getString(R.string.base_self_sex_info_tips), "",
                    getString(R.string.continue_know)
                )
                dialog.setCancelBtnVisible(View.GONE)
                dialog.setListener(
                    com.briletia.passenger.base.R.id.dialog_confirm_button,
                    ExSweetAlertDialog.DismissListener(
                        ExSweetAlertDialog::dismissWithAnimation))
                dialog.show()
            } else {
                // GenderSelectorCallback receives the chosen entry from a list of two, male first
                // and then female.
                val ageSheetDialog = BottomSelectorDialog(
                    this, "选择性别",
                    arrayOf(getString(R.string.sex_male), getString(R.string.sex_female)),
                    GenderSelectorCallback(this), false
                )
                ageSheetDialog.show()
            }
        } else if (viewId == R.id.rl_age) {
            if (isOldUserMode) {
                val dialog = TwoButtonAlertDialog(
                    this,
                    getString(R.string.dialog_tips),
                    getString(R.string.base_self_age_info_tips),
                    "",
                    getString(R.string.continue_know)
                )
                dialog.setCancelBtnVisible(View.GONE)
                dialog.setListener(
                    com.briletia.passenger.base.R.id.dialog_confirm_button,
                    ExSweetAlertDialog.DismissListener(
                        ExSweetAlertDialog::dismissWithAnimation
                    )
                )
                dialog.show()
            } else {
                val ageSheetDialog = BottomSelectorDialog(
                    this, "选择年龄",
                    entries, WorkTextListener(this), true
                )
                ageSheetDialog.show()
            }
        } else if (viewId == R.id.rl_work) {
            showWorkListDialog()
        } else if (viewId == R.id.rl_city) {
            // The city picker opens only when a passenger is loaded and its resident city may be
            // changed; the pick comes back under SELECT_HOT_CITY.
            if (null != passenger) {
                if (passenger!!.isResidentCityModifyFlag) {
                    ARouter.getInstance().build("/select_hot_city/home")
                        .navigation(this, SELECT_HOT_CITY)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 显示工作列表Dialog
     */
    private fun showWorkListDialog() {
        // WorkListDialog gets every work type from R.array.workTypesArray and an empty arguments
        // bundle, and a pick goes to WorkSelectListener.
        val workTypes =
                resources.getStringArray(R.array.workTypesArray)
        val selectedIndex =
                WorkListDialog.INITIAL_INDEX
        checkGuard()
        //选择对应的从事工作
        val bundle = Bundle()
        val workListDialog = WorkListDialog()
        workListDialog.arguments = bundle
        val workList: List<String> =
                Arrays.asList(*workTypes)
        workListDialog.workItems = workList
        workListDialog.itemListener = WorkSelectListener(this)
        workListDialog.show(supportFragmentManager, "person_work_dialog_fragment")
    }

    /**
     * Shows the picked work and switches to the dark text colour, the same colour showData uses
     * for a set industry.
     */
    fun setChoosedWork(selectedItem: String?) {
        mWork!!.text = selectedItem
        mWork!!.setTextColor(
            ContextCompat.getColor(
                this@PersonInfoDetailActivity,
                R.color.base_color_text_1D2232
            )
        )
    }

    /**
     * Binds the views, sets up the title bar and input filters, then loads data and wires
     * listeners. initData must come after the findViewById calls because showData writes into
     * these views.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_person)
        AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBarMode(this, true, true)
        checkGuard()
        val leftIcon = findViewById<ImageView>(R.id.id_top_back)
        val rightBtn = findViewById<TextView>(R.id.id_top_menu)
        val titleTxt = findViewById<TextView>(R.id.id_top_title)
        rl_Reminder = findViewById(R.id.rl_Reminder)
        reminderView = findViewById(R.id.tv_Reminder)
        mAvatar = findViewById(R.id.img_avatar)
        mNickName = findViewById(R.id.et_name)
        mSex = findViewById(R.id.tv_sex)
        mAge = findViewById(R.id.tv_age)
        mWork = findViewById(R.id.tv_work)
        mCompany = findViewById(R.id.tv_company)
        mJob = findViewById(R.id.tv_job)
        mSign = findViewById(R.id.tv_sign)
        tv_sign_count = findViewById(R.id.tv_sign_count)
        val tv_sign_total = findViewById<TextView>(R.id.tv_sign_total)
        ll_sign_count = findViewById(R.id.ll_sign_count)
        mEmail = findViewById(R.id.et_email)
        mCity = findViewById(R.id.tv_city)
        rightBtn.setText(R.string.common_finish)
        rightBtn.setTextColor(ContextCompat.getColor(this, R.color.base_color_text_A5A7AD))
        rightBtn.visibility = View.VISIBLE
        titleTxt.text = getString(R.string.edit_user_info)
        titleTxt.visibility = View.VISIBLE
        tv_sign_total.text = "/60"
        // Limits given to ChineseTruncateFilter are 16 for nickname and job, 100 for company and
        // email, and 60 for the signature, which matches the "/60" total label.
        mNickName!!.filters = arrayOf<InputFilter>(ChineseTruncateFilter(16))
        mCompany!!.filters = arrayOf<InputFilter>(ChineseTruncateFilter(100))
        mJob!!.filters = arrayOf<InputFilter>(ChineseTruncateFilter(16))
        mEmail!!.filters = arrayOf<InputFilter>(ChineseTruncateFilter(100))
        ll_sign_count!!.visibility = View.GONE
        notNamePattern = Pattern.compile("[^\u4E00-\u9FA5]")
        mPattern = Pattern.compile("[\u4E00-\u9FA5]")
        mSign!!.addTextChangedListener(InputCountWatcher(this))
        mSign!!.filters = arrayOf<InputFilter>(ChineseTruncateFilter(60))
        leftIcon.setOnClickListener(ActionClickListener(this))
        initData()
        initListener()
    }


    /**
     * Compares each trimmed form field with the stored passenger and returns true at the first
     * difference. With no passenger loaded it reports no changes, and a new avatar URL also counts
     * as a change.
     */
    fun hasUnsavedChanges(): Boolean {
        checkGuard()
        if (passenger == null) return false
        if (!StringUtils.isEqualSafe(passenger!!.nickname, mNickName!!.text.toString().trim())) {
            return true
        }
        if (passenger!!.sex != gender) {
            return true
        }
        // Age counts as changed when a stored age differs from the parsed label, or when no age
        // was stored and a real label is now chosen. With ageShort null, "90后" gives 9 and returns
        // true, while the placeholder gives -1 and does not.
        val currentAge = getAge(mAge!!.text.toString().trim())
        if (passenger!!.ageShort != null && passenger!!.ageShort != currentAge) {
            return true
        }
        if (passenger!!.ageShort == null && currentAge >= 0) {
            return true
        }
        // The select-work placeholder is not a change, even though it differs from an empty stored
        // industry.
        if (!StringUtils.isEqualSafe(
                passenger!!.industry,
                mWork!!.text.toString().trim()
            ) && !getString(R.string.select_work)
                .equals(mWork!!.text.toString().trim())
        ) {
            return true
        }
        if (!StringUtils.isEqualSafe(
                passenger!!.email,
                mEmail!!.text.toString().trim()
            )
        ) return true
        if (!StringUtils.isEqualSafe(
                passenger!!.companies, mCompany!!.text.toString().trim()
            )
        ) return true
        if (!StringUtils.isEqualSafe(
                passenger!!.pasition, mJob!!.text.toString().trim()
            )
        ) return true
        if (!StringUtils.isEqualSafe(
                passenger!!.intro,
                mSign!!.text.toString().trim()
            )
        ) return true
        // City is compared by display name, because mCity holds only the name.
        if (!StringUtils.isEqualSafe(
                passenger!!.residentCityName, mCity!!.text.toString().trim()
            )
        ) return true
        return avatar != null
    }

    /**
     * Copies every editable field into the shared params map, trimmed, with an empty string for a
     * blank field. It then sends the profile edit request, whose result goes to
     * ProfileInfoRequestListener. An invalid email stops it before any request, by which point
     * nickname is already in params.
     */
    fun saveProfile() {
        checkGuard()
        if (!TextUtils.isEmpty(mNickName!!.text.toString().trim())) {
            params["nickname"] = mNickName!!.text.toString().trim()
        } else {
            params["nickname"] = ""
        }
        if (!TextUtils.isEmpty(mEmail!!.text.toString().trim())) {
            val email = CommonHelper.trimmedTextOf(mEmail!!)
            checkGuard()
            val isEmail = email != null && "" != email &&
                    email.matches(Regex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
            if (!isEmail) {
                PassengerUtils.showShortToast(R.string.input_valid_email)
                return
            }
            params["email"] = mEmail!!.text.toString().trim()
        } else {
            params["email"] = ""
        }
        if (!TextUtils.isEmpty(mJob!!.text.toString().trim())) {
            params["pasition"] = mJob!!.text.toString().trim()
        } else {
            params["pasition"] = ""
        }
        // The "select work" placeholder shown for an empty industry is not an industry.
        if (!TextUtils.isEmpty(mWork!!.text.toString().trim())
            && getString(R.string.select_work) != mWork!!.text.toString().trim()) {
            params["industry"] = mWork!!.text.toString().trim()
        } else {
            params["industry"] = ""
        }
        // Enterprise users always send an empty company, matching the company field that showData
        // disables for them.
        if (!TextUtils.isEmpty(mCompany!!.text.toString().trim())) {
            if (!passenger!!.isEnterpriseUser) {
                params["companies"] = mCompany!!.text.toString().trim()
            } else {
                params["companies"] = ""
            }
        } else {
            params["companies"] = ""
        }
        // Sex and age are written only for non-identified users and only with valid values, so a
        // gender of 0 or an age of -1 from the placeholder adds nothing.
        if (!isOldUserMode) {
            if (gender == 1 || gender == 2) {
                params["sex"] = gender
            }
            val age = getAge(mAge!!.text.toString().trim())
            if (age >= 0) {
                params["ageShort"] = age
            }
        }
        if (!TextUtils.isEmpty(mSign!!.text.toString().trim())) {
            params["intro"] = mSign!!.text.toString().trim()
        } else {
            params["intro"] = ""
        }
        if (!TextUtils.isEmpty(cityCode)) {
            params["residentCityCode"] = cityCode
        }
        val presenter = presenter
        checkGuard()
        // The request is tied to the presenter's net group and carries all params, including any
        // face URL put there by uploadSuccess.
        val netMap = ModelNetMap("passenger/v1/user/edit", presenter.netGroup)
        netMap.putAll(params)
        NetRequestHandler.getInstance(null).request(netMap, ProfileInfoRequestListener(presenter))
    }

    /**
     * Stores the passenger as the baseline for hasUnsavedChanges and fills each view from it.
     * Empty optional fields keep their layout text, and set values switch to the dark text colour.
     */
    fun showData(passenger: PassengerEntity?) {
        checkGuard()
        if (passenger == null) {
            return
        }
        this.passenger = passenger
        isOldUserMode = passenger.isIdentification
        Glide.with(this).load(passenger.face).placeholder(
            R.drawable.common_avatar_transition
        ).error(R.drawable.common_avatar_transition).diskCacheStrategy(
            DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).dontAnimate().circleCrop().into(mAvatar!!)
        mNickName!!.setText(passenger.nickname)
        mNickName!!.setSelection(mNickName!!.text.toString().length)
        if (!TextUtils.isEmpty(passenger.email)) {
            mEmail!!.setText(passenger.email)
        }
        if (passenger.sex > 0) {
            gender = passenger.sex
            if (gender == 1) {
                mSex!!.text = getString(R.string.sex_male)
            }
            if (gender == 2) {
                mSex!!.text = getString(R.string.sex_female)
            }
            mSex!!.setTextColor(ContextCompat.getColor(this, R.color.base_color_text_1D2232))
        }
        // Only codes listed in array get a label: ageShort 9 shows "90后", which getAge reads back
        // as 9. Any other code leaves the age text unchanged.
        if (passenger.ageShort != null) {
            val age = passenger.ageShort
            checkGuard()
            var isInArray = false
            try {
                for (j in array) {
                    if (age == j) {
                        isInArray = true
                        break
                    }
                }
            } catch (e: Exception) {
                isInArray = false
            }
            if (isInArray) {
                mAge!!.text = passenger.ageShort.toString() + "0后"
                mAge!!.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.base_color_text_1D2232
                    )
                )
            }
        }
        val selectWorkText = getString(R.string.select_work)
        // An empty industry shows the select-work placeholder in light grey, which saveProfile and
        // hasUnsavedChanges treat as no industry.
        if (TextUtils.isEmpty(passenger.industry)) {
            mWork!!.text = if (TextUtils.isEmpty(selectWorkText)) "" else selectWorkText
            mWork!!.setTextColor(ContextCompat.getColor(this, R.color.base_color_text_D2D3D6))
        } else {
            mWork!!.text = if (TextUtils.isEmpty(passenger.industry)) "" else passenger.industry
            mWork!!.setTextColor(ContextCompat.getColor(this, R.color.base_color_text_1D2232))
        }
        mCompany!!.setText(if (TextUtils.isEmpty(passenger.companies)) "" else passenger.companies)
        mJob!!.setText(if (TextUtils.isEmpty(passenger.pasition)) "" else passenger.pasition)
        mSign!!.setText(if (TextUtils.isEmpty(passenger.intro)) "" else passenger.intro)
        if (!TextUtils.isEmpty(passenger.residentCityName)) {
            mCity!!.text = passenger.residentCityName
        }
        // Enterprise users cannot edit the company, and saveProfile sends an empty company for
        // them.
        if (passenger.isEnterpriseUser) {
            mCompany!!.isEnabled = false
            mCompany!!.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.base_color_text_A5A7AD
                )
            )
        }
        if (!passenger.isResidentCityModifyFlag) {
            mCity!!.setTextColor(ContextCompat.getColor(this, R.color.base_color_text_1D2232))
        }
    }

    /**
     * Shows the tips banner with the given text, or hides it when the text is null.
     */
    fun showTipsEntity(tips: String?) {
        checkGuard()
        if (tips == null) {
            rl_Reminder!!.visibility = View.GONE
        } else {
            rl_Reminder!!.visibility = View.VISIBLE
            reminderView!!.text = tips
        }
    }

    /**
     * 请求拍照和读取图片权限
     */
    fun requestCameraPermission() {
        // Asks for camera and storage access in one request, and PersonPermissionCallback receives
        // the outcome.
        checkGuard()
        val request = PermissionManager.createRequest(this)
        val permissions: List<PermissionType> =
                Arrays.asList(PermissionType.CAMERA, PermissionType.SDCARD)
        (request as PermissionManager.PermissionRequest)
                .requestPermissions(permissions, PersonPermissionCallback(this))
    }

    /**
     * Asks for storage access alone, and PermissionListener receives the outcome.
     */
    fun requestSDCardPermission() {
        checkGuard()
        val request = PermissionManager.createRequest(this)
        (request as PermissionManager.PermissionRequest)
                .request(PermissionType.SDCARD, PermissionListener(this))
    }

    /**
     * 确认是否退出
     */
    fun confirmExit() {
        // Leaves at once when nothing changed. Otherwise it asks with a two-button dialog whose
        // content line is hidden, wiring the not-save button to ExitDialogListener and the save
        // button to LogoutConfirmListener.
        checkGuard()
        if (!hasUnsavedChanges()) {
            finish()
            return
        }
        val dialog = TwoButtonAlertDialog(
            this,
            getString(R.string.modify_user_info_dialog_content),
            "",
            getString(R.string.not_save),
            getString(R.string.save)
        )
        dialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.GONE)
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, ExitDialogListener(this))
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, LogoutConfirmListener(this))
        dialog.show()
    }

    /**
     * 头像设置
     */
    fun setAvatar(avatar: String) {
        // Compresses the cropped image and uploads it as multipart data. The text parts are
        // mobile, type 1, device, appid, a millisecond noncestr, sign and token. Progress goes to
        // ProgressUpdateListener and the result to AvatarUploadListener.
        val presenter = presenter
        val progressListener = ProgressUpdateListener(this)
        checkGuard()
        val avatarFile = BitmapUtils.compressFile(File(avatar))
        val filesMap: MutableMap<String?, RequestBody?> =
                HashMap()
        checkGuard()
        val paramsMap: MutableMap<String?, Any?> =
                HashMap()
        paramsMap["mobile"] = ServiceRouter.getUserMobile()
        paramsMap["type"] = 1
        paramsMap["device"] = "Android"
        paramsMap["appid"] = ViewUtils2.getAppId()
        paramsMap["noncestr"] = System.currentTimeMillis().toString() + ""
        checkGuard()
        val builder = Request.Builder()
        val appId = ViewUtils2.getAppId()
        builder.addHeader("appid", appId)
        val nonceStr = paramsMap["noncestr"] as String
        builder.addHeader("noncestr", nonceStr)
        builder.addHeader("token", ServiceRouter.getLoginInfo())
        // LinkedHashMap keeps appid, noncestr and key in insertion order, so the hashed JSON is
        // the same for the same inputs.
        val signMap = LinkedHashMap<String, Any?>(16)
        signMap["appid"] = appId
        signMap["noncestr"] = nonceStr
        signMap["key"] = ViewUtils2.getAppKey()
        val buffer = Buffer()
        val charset: Charset? = StandardCharsets.UTF_8
        val body = if (charset != null) buffer.readString(charset) else ""
        // The sign is the MD5 of that JSON followed by the buffer text, upper-cased with the
        // default locale.
        paramsMap["sign"] = AppCommonUtils.md5(JsonUtils2.toJson(signMap) + body)!!.uppercase(Locale.getDefault())
        paramsMap["token"] = ServiceRouter.getLoginInfo()
        // Each param becomes a text/plain body: strings pass through, null becomes empty, and
        // other values use toString, so type 1 is sent as "1".
        for (entry in paramsMap.entries) {
            println("Key = " + entry.key)
            val key = entry.key
            val value = entry.value
            checkGuard()
            filesMap[key] = RequestBody.create(
                MediaType.parse("text/plain"),
                if (value is String?) value
                        ?: "" else value?.toString() ?: ""
            )
        }
        presenter.helper.uploadAvatar(
            filesMap as Map<String, RequestBody>, avatarFile!!, TransferProgressAdapter(progressListener),
            AvatarUploadListener(presenter)
        )
    }


    /**
     * Does nothing when the progress dialog was never created or is not showing.
     */
    fun dismissUploadDialog() {
        checkGuard()
        if (uploadDialog != null && uploadDialog!!.isShowing) {
            uploadDialog!!.dismiss()
        }
    }


    /**
     * Shows the saved toast and closes the screen.
     */
    fun success() {
        checkGuard()
        PassengerUtils.showShortToast(R.string.save_success)
        finish()
    }

    /**
     * 显示进度条
     */
    fun showUploadProgress(progress: Int) {
        // Inflates the progress layout and creates a non-cancelable dialog only once, then reuses
        // both. The call that first shows the dialog does not draw the given progress. Later calls
        // set the bar and both labels, so 42 shows "42%" and "42/100".
        checkGuard()
        if (null == uploadProgressView) {
            uploadProgressView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_upload_header_img_layout, null)
            uploadProgressBar = uploadProgressView!!.findViewById(R.id.id_progress_bar)
            percentTipTextLeft = uploadProgressView!!.findViewById(R.id.id_percent_tip_left)
            percentTipTextRight = uploadProgressView!!.findViewById(R.id.id_percent_tip_right)
        }
        if (null == uploadDialog) {
            uploadDialog = AlertDialog.Builder(this).setView(uploadProgressView!!)
                    .setCancelable(false)
                    .create()
        }
        if (!uploadDialog!!.isShowing) {
            uploadDialog!!.show()
        } else {
            uploadProgressBar!!.progress = progress
            percentTipTextLeft!!.text = progress.toString() + "%"
            percentTipTextRight!!.text = progress.toString() + "/100"
        }
    }


    /**
     * Shows a long message made of the failure text and the given message, then closes the
     * progress dialog.
     */
    fun uploadFail(msg: String?) {
        checkGuard()
        PassengerUtils.showLongText("上传失败" + msg)
        dismissUploadDialog()
    }

    /**
     * Stores the returned file URL in avatar and under face in params, then shows it
     * circle-cropped. This makes hasUnsavedChanges return true and sends the URL with the next
     * save.
     */
    fun uploadSuccess(response: UploadEntity) {
        checkGuard()
        PassengerUtils.showLongText("上传成功")
        dismissUploadDialog()
        avatar = response.getFileUrl()
        params["face"] = avatar
        Glide.with(this).load(avatar)
            .error(R.drawable.common_default_avatar).circleCrop().into(mAvatar!!)
    }

    /**
     * CHOOSE_WORK_REQUEST_CODE and SELECT_HOT_CITY are the request codes matched in
     * onActivityResult.
     */
    companion object {
        const val CAMERA_PERMISSIONS_REQUEST = 1007
        const val CHOOSE_WORK_REQUEST_CODE = 100
        const val SDCARD_ONLY_PERMISSIONS_REQUEST = 1008
        const val SP_PERMISSION_SDCARD = "PermissionActivity#SP_PERMISSION_SDCARD"
        const val SP_PERMISSION_CAMERA = "PermissionActivity#SP_PERMISSION_CAMERA"
        const val SELECT_HOT_CITY = 101

        /**
         * Opens this screen by class through CommonHelper after a guard check.
         */
        @JvmStatic
        fun startIntent(context: Context) {
            checkGuard()
            CommonHelper.startActivityByClass(context, PersonInfoDetailActivity::class.java)
        }

        /**
         * 守护状态检查：模式为 0~4 时上报，否则清除回调
         */
        private fun checkGuard() {
            // Does nothing when no hook is set. The mode is compared as a string, so only "0" to
            // "4" report code 1 and keep the hook. Any other mode clears the hook under
            // GuardState.lock, so later calls skip straight through.
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.hook!!.report(arrayOf(1))
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
    }
}
