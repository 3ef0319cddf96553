/*
 * Shows whether five app permissions are granted and lets the user grant them. onCreate binds the
 * toolbar and five status labels, then attaches click listeners. onResume redraws every label from
 * PermissionManager, so the page updates when the user returns from system settings.
 * openPermissionSettings opens the system details page for a permission that is already granted;
 * otherwise it starts an in-app request with a title and guide text for that type. initView must
 * bind the lateinit labels before refreshOpsInfo runs, and the onCreate-then-onResume order
 * provides that.
 */
package com.briletia.passenger.usercenter.setting.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.common.ScreenUtils2
import app.permission.PermissionManager
import app.usercenter.account.OpsManagerFinishClickListener
import app.usercenter.account.PermissionAgreeClickListener
import app.util.CommonHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.permission.PermissionType
import guard.PendingRequestHolder

// Reports the pending request while the shared mode is known, otherwise drops it.
private fun checkPendingRequest() {
    if (PendingRequestHolder.pending != null) {
        // Only the five listed mode strings send a report holding 1; any other mode, null
        // included, clears pending while holding the lock.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}

/**
 * app权限管理
 */
class T3OpsManagerActivity : BaseActivity() {

    /**
     * Bound in initToolbarView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationView: TextView
    lateinit var pictureView: TextView
    lateinit var cameraView: TextView
    lateinit var sayView: TextView
    lateinit var contactView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        checkPendingRequest()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t3_activity_ops_manager)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBarStyle(this, true, true)
        initView()
        initListener()
    }

    fun openPermissionSettings(permissionType: PermissionType) {
        checkPendingRequest()
        // 如果权限已经授权，那么就去系统权限页面
        if (PermissionManager.isPermissionGranted(permissionType)) {
            jumpAppOps()
            return
        }
        // Maps each supported type to itself plus its title and guide string resources. For
        // example, CAMERA gives permission_settings_camera and permission_settings_camera_guide.
        // Any other type returns with no request.
        val (type, titleRes, guideRes) = when (permissionType) {
            PermissionType.LOCATION -> Triple(
                PermissionType.LOCATION,
                R.string.permission_settings_location,
                R.string.permission_settings_location_guide
            )
            PermissionType.SDCARD -> Triple(
                PermissionType.SDCARD,
                R.string.permission_settings_sdcard,
                R.string.permission_settings_sdcard_guide
            )
            PermissionType.CAMERA -> Triple(
                PermissionType.CAMERA,
                R.string.permission_settings_camera,
                R.string.permission_settings_camera_guide
            )
            PermissionType.AUDIO -> Triple(
                PermissionType.AUDIO,
                R.string.permission_settings_audio,
                R.string.permission_settings_audio_guide
            )
            PermissionType.CONTACT -> Triple(
                PermissionType.CONTACT,
                R.string.permission_settings_contact,
                R.string.permission_settings_contact_guide
            )
            else -> return
        }
        // The cast throws if createRequest returns another implementation. setTips gets the
        // resolved strings, not resource ids, before request is issued for the same type.
        val request = PermissionManager.createRequest(this) as PermissionManager.PermissionRequest
        request.setTips(type, getString(titleRes), getString(guideRes))
        request.request(type, null)
    }

    fun initListener() {
        checkPendingRequest()
        // Each row and the detail link gets its own PermissionAgreeClickListener instance, all
        // holding this activity.
        findViewById<View>(R.id.rl_agree_location).setOnClickListener(PermissionAgreeClickListener(this))
        findViewById<View>(R.id.rl_agree_picture).setOnClickListener(PermissionAgreeClickListener(this))
        findViewById<View>(R.id.rl_agree_camera).setOnClickListener(PermissionAgreeClickListener(this))
        findViewById<View>(R.id.rl_agree_say).setOnClickListener(PermissionAgreeClickListener(this))
        findViewById<View>(R.id.rl_agree_contact).setOnClickListener(PermissionAgreeClickListener(this))
        findViewById<View>(R.id.tv_app_ops_detail).setOnClickListener(PermissionAgreeClickListener(this))
    }

    fun initView() {
        checkPendingRequest()
        initToolbarView()
    }

    fun initToolbarView() {
        checkPendingRequest()
        findViewById<View>(R.id.id_top_back).setOnClickListener(OpsManagerFinishClickListener(this))
        val titleTv: TextView = findViewById(R.id.id_top_title)
        titleTv.visibility = View.VISIBLE
        titleTv.setText(R.string.app_permission)
        // These lookups fill the lateinit labels that refreshOpsInfo writes to.
        locationView = findViewById(R.id.tv_agree_location)
        pictureView = findViewById(R.id.tv_agree_picture)
        cameraView = findViewById(R.id.tv_agree_camera)
        sayView = findViewById(R.id.tv_agree_say)
        contactView = findViewById(R.id.tv_agree_contact)
    }

    /**
     * Runs after onCreate and on every return to the foreground, for example from the system
     * details page, so the labels show current grants.
     */
    override fun onResume() {
        checkPendingRequest()
        super.onResume()
        refreshOpsInfo()
    }

    fun refreshOpsInfo() {
        checkPendingRequest()
        // Label order follows initToolbarView: the picture row shows SDCARD, and the say row shows
        // AUDIO.
        setOps(locationView, PermissionManager.isPermissionGranted(PermissionType.LOCATION))
        setOps(pictureView, PermissionManager.isPermissionGranted(PermissionType.SDCARD))
        setOps(cameraView, PermissionManager.isPermissionGranted(PermissionType.CAMERA))
        setOps(sayView, PermissionManager.isPermissionGranted(PermissionType.AUDIO))
        setOps(contactView, PermissionManager.isPermissionGranted(PermissionType.CONTACT))
    }

    fun setOps(view: TextView, isOpen: Boolean) {
        // Text and color switch on the same flag: granted shows app_ops_ok in #A5A7AD, otherwise
        // app_ops_no_ok in #FF8533.
        view.setText(if (isOpen) R.string.app_ops_ok else R.string.app_ops_no_ok)
        view.setTextColor(Color.parseColor(if (isOpen) "#A5A7AD" else "#FF8533"))
    }

    fun jumpAppOps() {
        checkPendingRequest()
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI carrying this app's package
        // name to open its own details page. FLAG_ACTIVITY_NEW_TASK starts it in a new task.
        val uri = Uri.parse(CommonHelper.newStringBuilder("package:").append(packageName).toString())
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun startIntent(context: Context) {
            // Starts the screen without extras; it reads all its state from PermissionManager.
            checkPendingRequest()
            CommonHelper.startActivityByClass(context, T3OpsManagerActivity::class.java)
        }
    }
}
