/*
 * Keeps a table from each PermissionType to its Android permission strings, two tip texts and a
 * preference key, filled once by the init block, and checks whether a type is granted. A type
 * counts as granted only when every string in its entry is granted; GPS has no entry and is
 * checked through the location providers instead. Callers get a PermissionRequest from
 * createRequest and call request, requestPermissions or requestAll on it. requestPermissions
 * handles its list one type at a time: requestNext wraps each index in a RetryPermissionCallback,
 * and requestPermission either reports an immediate grant to it or shows an explanation dialog.
 * requestAll merges all strings into a single system request sent through a headless fragment.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.LocationManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.R
import com.briletia.passenger.base.permission.PermissionEntity
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import f.j.init.AppContext
import app.popup.PopQueue
import app.util2.PreferenceStore

object PermissionManager {

    /**
     * Shared by every request object. getPermissionMap hands out this same instance, so changes
     * made through it affect all later checks.
     */
    private val permissionMap = HashMap<PermissionType, PermissionEntity>()

    @JvmStatic
    fun getPermissionMap(): HashMap<PermissionType, PermissionEntity> {
        return permissionMap
    }

    @JvmStatic
    fun getResourceString(resId: Int): String {
        // The init block calls this, so the first access to PermissionManager already depends on
        // AppContext.getContext() returning a usable context.
        return AppContext.getContext().getString(resId)
    }

    @JvmStatic
    fun isPermissionGranted(permissionType: PermissionType): Boolean {
        val entity = permissionMap[permissionType]
        // Types with an entry need all of their strings granted. For example, LOCATION with only
        // the coarse permission granted returns false, and an empty string array would return true
        // because the loop never runs. Without an entry, only GPS gets a real check; every other
        // type returns false.
        if (entity?.permission != null) {
            for (s in entity.permission) {
                if (ContextCompat.checkSelfPermission(AppContext.getContext(), s) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        } else if (permissionType == PermissionType.GPS) {
            return isGpsEnabled(AppContext.getContext())
        }
        return false
    }

    @JvmStatic
    fun isGpsEnabled(context: Context): Boolean {
        val lm = context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider is enough, so a device with only network location turned on still counts
        // as enabled.
        return gps || network
    }

    @JvmStatic
    fun createRequest(activity: FragmentActivity): PermissionMarker {
        // Each call builds a new request, so popType, popMainType and customTips apply only to
        // that request.
        return PermissionRequest(activity)
    }

    class PermissionRequest(val activity: FragmentActivity) : PermissionMarker {
        /**
         * popType and popMainType must both be set for showDialog to queue its dialog through
         * PopQueue; otherwise the dialog is shown at once.
         */
        var popType: T3PopType? = null
        var popMainType: T3PopMianType? = null
        /**
         * Set to true when requestPermissions starts.
         */
        var requesting = false

        /**
         * Index 0 holds the first-time tip and index 1 the tip that points the user to settings,
         * as stored by setTips.
         */
        val customTips = HashMap<PermissionType, Array<String?>>()

        /**
         * 获取权限申请Fragment
         */
        fun getPermissionFragment(): PermissionFragment2? {
            // Reuses a fragment already attached under this tag. Otherwise it adds one, and
            // executePendingTransactions attaches it before the caller uses it.
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved.
            return activity.supportFragmentManager.findFragmentByTag("tag_permission") as PermissionFragment2?
                ?: PermissionFragment2().also {
                    val manager = activity.supportFragmentManager
                    manager.beginTransaction().add(it, "tag_permission").commitAllowingStateLoss()
                    manager.executePendingTransactions()
                }
        }

        /**
         * 对未开启的权限进行上报（01）
         */
        fun trackPermissionResult(permissionTypes: List<PermissionType>) {
            permissionTypes.forEach {
                // 仅当前权限为关闭状态时上报
                if (! isPermissionGranted(it)) {
                    // Only IMEI and LOCATION are reported; other types are ignored.
                    when(it) {
                        PermissionType.IMEI -> TrackDataAPI.instance().track("01", "0199.000.000.003")
                        PermissionType.LOCATION -> TrackDataAPI.instance().track("01", "0199.000.000.002")
                        else -> {}
                    }
                }
            }
        }

        /**
         * 上报权限开启结果（10为已开启，11为未开启）
         */
        fun trackPermissionStatus(permissionTypes: List<PermissionType>) {
            permissionTypes.forEach {
                // 只有定位和IMEI需要上报权限结果
                when (it) {
                    PermissionType.LOCATION -> {
                        TrackDataAPI.instance().track(
                            if (isPermissionGranted(it)) {
                                "10"
                            } else {
                                "11"
                            },
                            "0199.000.000.002"
                        )
                    }
                    PermissionType.IMEI -> {
                        TrackDataAPI.instance().track(
                            if (isPermissionGranted(it)) {
                                "10"
                            } else {
                                "11"
                            },
                            "0199.000.000.003"
                        )
                    }
                    else -> {}
                }
            }
        }

        /**
         * 请求单个权限，结果通过callback回调
         */
        override fun request(type: PermissionType, callback: app.permission.PermissionCallback?): PermissionMarker {
            requestPermissions(listOf(type), callback)
            return this
        }

        override fun requestPermissions(types: List<PermissionType>, callback: app.permission.PermissionCallback?): PermissionMarker {
            // An empty list throws before anything is tracked or shown.
            if (types.isNullOrEmpty()) {
                throw IllegalArgumentException("permissionTypes cannot be empty.")
            }
            trackPermissionResult(types)
            requesting = true
            // Starts the chain at index 0. PermissionCheckCallback wraps the caller's callback
            // together with the full list.
            requestNext(types, 0, PermissionCheckCallback(this, types, callback))
            return this
        }

        /**
         * 请求指定权限
         * @param type  权限
         * @param callback 结果回调
         */
        fun requestPermission(type: PermissionType, callback: PermissionCallback?) {
            // 获取指定的权限
            val entity = permissionMap[type]
            // 当前无指定权限
            if (entity == null) {
                // 当前为GPS
                if (type == PermissionType.GPS) {
                    // 当前GPS权限开启，回调结果
                    if (isGpsEnabled(activity)) {
                        (callback as RetryPermissionCallback).onPermissionResult(PermissionType.GPS, PackageManager.PERMISSION_GRANTED)
                    } else {
                        // 未开启则弹窗引导开启
                        showDialog(getResourceString(R.string.location_close_content), "去设置", LocationSettingsClickListener(this, callback!!), GpsCancelListener(callback!!))

                    }
                }
            } else {
                // From here the entry's own type is used for the check, the tips and the result.
                val permissionType = entity.permissionType
                if (isPermissionGranted(permissionType)) {
                    // 当前权限已开启
                    (callback as RetryPermissionCallback).onPermissionResult(permissionType, PackageManager.PERMISSION_GRANTED)
                } else {
                    // 当前权限无开启
                    val key = entity.spKey
                    // A true flag under the entry's key in this preference file means the
                    // first-time dialog has already been used, so the settings-guide dialog is
                    // shown instead.
                    if (activity.getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                            .getBoolean("Boolean-$key", false)) {
                        // 已提醒第一次
                        showDialog(
                            // 优先使用自定义引导提示
                            if (!customTips[permissionType].isNullOrEmpty() && customTips[permissionType]!!.size > 1 && !TextUtils.isEmpty(customTips[permissionType]!![1])) {
                                customTips[permissionType]!![1]!!
                            } else {
                                entity.guideTip
                            }, "去设置",
                            AppSettingsClickListener(this, callback!!, permissionType),
                            PermissionDenyListener(callback, permissionType))
                    } else {
                        // 没有提醒过
                        showDialog(
                            // 优先使用自定义提示
                            if (!customTips[permissionType].isNullOrEmpty() && customTips[permissionType]!!.isNotEmpty() && !TextUtils.isEmpty(customTips[permissionType]!![0])) {
                                // The same rule applies to index 0: a null or empty custom first
                                // tip falls back to entity.firstTip.
                                customTips[permissionType]!![0]!!
                            } else {
                                entity.firstTip
                            }, "好", PermissionEntityClickListener(this, entity, callback, permissionType), PermissionRequestClickListener(this, entity, callback!!, permissionType))
                    }
                }
            }
        }

        /**
         * 依次申请权限，保证前者权限申请后，再申请后者权限
         * @param permissionTypes 权限列表
         * @param index 指定权限索引
         * @param callback 回调
         */
        fun requestNext(permissionTypes: List<PermissionType>, index: Int, callback: PermissionCallback) {
            // 全部申请结束
            if (index >= permissionTypes.size) {
                // A null type with PERMISSION_GRANTED tells the outer callback that every index in
                // the list has been handled.
                callback.onPermissionResult(null, PackageManager.PERMISSION_GRANTED)
            } else {
                // The sub-callback carries the list and the current index along with the outer
                // callback.
                val subCallback = RetryPermissionCallback(this, permissionTypes, index, callback)
                requestPermission(permissionTypes[index], subCallback)
            }
        }

        // 一次性申请多个权限
        override fun requestAll(
            permissionTypes: List<PermissionType>,
            permissionsResultListener: PermissionsResultListener
        ) {
            // Every type is checked before tracking or requesting. A type without a non-empty
            // entry, such as GPS, throws, so nothing is reported for a bad list.
            if (permissionTypes.isNullOrEmpty()) {
                throw IllegalArgumentException("permissionTypes cannot be empty.")
            }
            val permissions = ArrayList<String>()
            for (i in permissionTypes.indices) {
                val permissionType = permissionTypes[i]
                val entity = permissionMap[permissionType]
                if (entity?.permission == null || entity.permission.isEmpty()) {
                    throw IllegalArgumentException("$permissionType permission is not exist!")
                }
                // Strings are concatenated in list order. For example, [LOCATION, CAMERA] gives
                // four strings in one system request.
                permissions.addAll(entity.permission.asList())
            }
            trackPermissionResult(permissionTypes)
            // getPermissionFragment returns an existing fragment or a newly attached one, so it is
            // not null here.
            getPermissionFragment()!!.requestWithCallback(
                permissions.toTypedArray(),
                GrantResultHandler(this, permissionTypes, permissionsResultListener)
            )
        }

        /**
         * 记录已提示过
         *
         * @param key 记录key
         */
        fun showTip(key: String) {
            // Writes true under the given key through PreferenceStore.
            PreferenceStore(
                activity
            ).putBoolean(
                key,
                true
            )
        }

        /**
         * 弹出权限提示弹窗
         *
         * @param msg 提示文案
         */
        fun showDialog(
            msg: String,
            rightBtnText: String,
            rightBtnClickListener: DialogInterface.OnClickListener?,
            leftBtnClickListener: DialogInterface.OnClickListener?
        ) {
            // Both dialog variants can't be cancelled with back or an outside touch, so only the
            // two buttons close them.
            if (popType != null && popMainType != null) {
                // The dialog is shown only when PopQueue runs the lambda given to addPop.
                val popInfo = PopInfo().apply { type = popType!!; mainType = popMainType!!; }
                val dialog = ApplyPermissionDialog(
                    activity,
                    msg,
                    rightBtnText,
                    "不允许").apply {
                    setListener(R.id.dialog_cancel_button, DismissAndRecordListener(popInfo, leftBtnClickListener))
                    // In this queued path rightBtnClickListener must be non-null, or the !!
                    // throws; the left listener may be null.
                    setListener(R.id.dialog_confirm_button, DialogConfirmAdapter(rightBtnClickListener!!))
                    setCancelable1(false)
                    setCanceledOnTouchOutside1(false)
                }
                popInfo.dialog = dialog
                popInfo.strategy = T3PopStrategyType.POP_TYPE_SYSTEM
                PopQueue.getInstance().addPop(popInfo) { dialog.show() }
                return
            }
            // In this direct path leftBtnClickListener must be non-null instead, and the dialog
            // uses the new animation.
            ApplyPermissionDialog(
                activity, msg, rightBtnText, "不允许"
            ).apply {
                setCanceledOnTouchOutside1(false)
                setUseNewAnim(true)
                setCancelable1(false)
                setListener(R.id.dialog_cancel_button, DismissThenClickListener(leftBtnClickListener!!))
                setListener(R.id.dialog_confirm_button, DismissClickListener(rightBtnClickListener))
            }.show()
        }

        override fun setTips(
            permissionType: PermissionType,
            firstTip: String,
            guideTip: String
        ): PermissionMarker {
            // Replaces any earlier tips for the same type on this request.
            customTips[permissionType] = arrayOf(firstTip, guideTip)
            return this
        }

    }

    /**
     * requestNext passes a null permissionType to mark the end of a sequential request.
     */
    interface PermissionCallback {
        fun onPermissionResult(
            permissionType: PermissionType?,
            grantResult: Int
        )
    }

    /**
     * Registers six types; GPS has no entry, which is why isPermissionGranted and
     * requestPermission handle it separately.
     */
    init {
        permissionMap[PermissionType.IMEI] = PermissionEntity(
            PermissionType.IMEI, arrayOf(Manifest.permission.READ_PHONE_STATE),
            getResourceString(R.string.imei_permission_tips_yes), getResourceString(R.string.imei_permission_tips_no),
            "PermissionActivity#SP_PERMISSION_TIPS_IMEI"
        )
        permissionMap[PermissionType.AUDIO] = PermissionEntity(
            PermissionType.AUDIO, arrayOf(Manifest.permission.RECORD_AUDIO),
            getResourceString(R.string.audio_permission_tips), getResourceString(R.string.audio_permission_tips_no),
            "PermissionActivity#SP_PERMISSION_TIPS_AUDIO"
        )
        // All three location strings must be granted for LOCATION to count as granted.
        permissionMap[PermissionType.LOCATION] = PermissionEntity(
            PermissionType.LOCATION, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            ),
            getResourceString(R.string.location_permission_tips),
            getResourceString(R.string.location_permission_tips_no),
            "PermissionActivity#SP_PERMISSION_TIPS_LOCATION"
        )
        permissionMap[PermissionType.CAMERA] = PermissionEntity(
            PermissionType.CAMERA, arrayOf(Manifest.permission.CAMERA),
            getResourceString(R.string.camera_permission_tips), getResourceString(R.string.camera_permission_tips_no),
            "PermissionActivity#SP_PERMISSION_TIPS_CAMERA"
        )
        permissionMap[PermissionType.CONTACT] = PermissionEntity(
            PermissionType.CONTACT, arrayOf(Manifest.permission.READ_CONTACTS),
            getResourceString(R.string.contact_permission_tips), getResourceString(R.string.contact_permission_tips_no),
            "PermissionActivity#SP_PERMISSION_TIPS_CONTACT"
        )
        permissionMap[PermissionType.SDCARD] = PermissionEntity(
            PermissionType.SDCARD, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            getResourceString(R.string.sdcard_permission_tips_yes),
            getResourceString(R.string.sdcard_permission_tips_no),
            "PermissionActivity#SP_PERMISSION_TIPS_SDCARD"
        )
    }

}
