package app.order.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.service.entity.AddressEntity
import com.t3.common.map.entity.T3LatLng
import java.io.File
import java.io.RandomAccessFile
import app.log.prepareFile
import java.util.Date
import app.common.AppCommonUtils
import app.common.callback.DestAdCodeConsumer
import app.common.callback.ForwardingRequestListener
import app.common.callback.GeocodeErrorConsumer
import app.common.callback.GenericCallback
import app.common.callback.GeocodeSuccessConsumer
import app.common.callback.OriginAdCodeConsumer
import app.enterprise.router.callback.EnterpriseCallback
import app.pay.wxpay.PaymentCallback
import app.util2.RxTransformers
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseDataModel
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.router.ILoginRouterService
import com.t3.network.common.ModelNetMap

/**
 * Small helpers shared by the address, order, payment and enterprise screens.
 */
object ActivityNavigator {

    /** Set while a destination row is being dragged. */
    @JvmField
    var isTouching = false

    /** Set while the destination page is leaving for another screen. */
    @JvmField
    var isNavigating = false

    private var busySince = 0L

    /** Busy for the 240 ms of a row add/remove animation after markBusy. */
    @JvmStatic
    fun isBusy(): Boolean = SystemClock.uptimeMillis() - busySince < 240L

    @JvmStatic
    fun markBusy() {
        busySince = SystemClock.uptimeMillis()
    }

    /** A city is usable once it has a city code. */
    @JvmStatic
    fun isValidCity(city: CityInfo?): Boolean = city != null && !TextUtils.isEmpty(city.cityCode)

    /** The city of an address; null when the address has no city code. */
    @JvmStatic
    fun cityInfoOf(address: AddressEntity?): CityInfo? {
        if (address == null || TextUtils.isEmpty(address.cityCode)) {
            return null
        }
        return CityInfo(address.cityCode, address.adCode, address.city, T3LatLng(address.lat, address.lng))
    }

    /**
     * Click event for an address row: spm with the address title, the page's address type (1
     * origin, 2 destination) and the row position as positional extras.
     */
    @JvmStatic
    fun trackAddressClick(address: AddressEntity?, spm: String, addressType: Int, position: Int) {
        com.android.track.sdk.TrackDataAPI.instance().track("02", spm, address?.addressTitle, addressType.toString(), position.toString())
    }

    /** Scroll state of the destination rows, kept while their order stands. */
    private var rowScrollState: android.os.Parcelable? = null

    /** Two neighbouring rows hold the same address after a drag. */
    @JvmStatic
    fun logAdjoinWarning() {
        app.log.logDefault("DestPointInputView", "adjoin address after drag")
    }

    /** The dragged rows hold no neighbouring duplicates: their scroll state is kept. */
    @JvmStatic
    fun onNoAdjoin(layoutManager: androidx.recyclerview.widget.LinearLayoutManager) {
        rowScrollState = layoutManager.onSaveInstanceState()
    }

    /** The rows are moved back: they scroll to where they stood before the drag. */
    @JvmStatic
    fun restoreScrollState(layoutManager: androidx.recyclerview.widget.LinearLayoutManager) {
        rowScrollState?.let { layoutManager.onRestoreInstanceState(it) }
    }

    /** Two addresses at the same point. */
    @JvmStatic
    fun isSameAddress(first: AddressEntity?, second: AddressEntity?): Boolean =
        first != null && second != null && first.lat == second.lat && first.lng == second.lng

    /** A server result that succeeded (code 200) and carries data. */
    @JvmStatic
    fun isValidResult(result: ResultEntity<*>?): Boolean = result != null && result.code == 200 && result.data != null

    /** Date as stored in the database: milliseconds, or null for no date. */
    @JvmStatic
    fun parseTime(date: Date?): Long? = date?.time

    @JvmStatic
    fun isBlank(text: String?): Boolean = text == null || text.trim().isEmpty()

    @JvmStatic
    fun deleteRecursive(file: File) {
        file.deleteRecursively()
    }

    /**
     * Opens the app's page in an app market; [marketPackage] names the market app, empty for any.
     * Returns whether a market was opened.
     */
    @JvmStatic
    fun launchMarket(context: Context?, marketPackage: String?): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /** Opens the system settings page of this app. */
    @JvmStatic
    fun openAppSettings(activity: Activity?) {
        if (activity == null) {
            return
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    /** Opens [url] in the app's web view page; a [requestCode] of 0 or more waits for its result. */
    @JvmStatic
    @JvmOverloads
    fun openWebPage(activity: Activity?, url: String?, requestCode: Int = -1) {
        ARouter.getInstance().build("/t3go_web_view/home").withString("url", url).navigation(activity, requestCode)
    }

    /**
     * Checks this process's WebView data lock file (suffix "_<process>", none for the main
     * process); when it cannot be locked, it is recreated, as AppContext.install does.
     */
    @JvmStatic
    fun configure(context: Context, suffix: String) {
        val file = File(context.dataDir, "app_webview$suffix/webview_data.lock")
        if (file.exists()) {
            try {
                RandomAccessFile(file, "rw").use { it.channel.tryLock().close() }
            } catch (e: Exception) {
                file.prepareFile(true)
            }
        }
    }

    /**
     * Checks whether the enterprise trip in [dataModel] may use a company car. A missing origin or
     * destination ad code is first filled by a geocode search; OriginAdCodeConsumer and
     * DestAdCodeConsumer then call this again. The callback gets code 200 when the trip passed
     * and 9999 when the user must log in again (see navigateToLogin); other codes carry a message.
     */
    @JvmStatic
    fun checkUseCar(tripType: Int, dataModel: EnterpriseDataModel, callback: EnterpriseCallback<*>) {
        val tripInfo = dataModel.tripInfoBean!!
        val origin = tripInfo.originVO
        val dest = tripInfo.destVO
        if (origin != null && TextUtils.isEmpty(origin.adCode)) {
            geocodeAdCode(origin.latlng, OriginAdCodeConsumer(dataModel, tripType, callback))
            return
        }
        if (dest != null && TextUtils.isEmpty(dest.adCode)) {
            geocodeAdCode(dest.latlng, DestAdCodeConsumer(dataModel, tripType, callback))
            return
        }
        dataModel.setTripBusinessType(tripType)
        val map = ModelNetMap("enterprise/v1/checkUseCar", "EnterpriseNetProvider")
        map["businessType"] = tripType
        map["tripInfo"] = tripInfo
        map["orderTime"] = dataModel.orderTime
        map["departmentId"] = dataModel.departmentEntity!!.departmentId
        map["sceneId"] = dataModel.sceneId
        map["sceneRuleId"] = dataModel.sceneRuleId
        @Suppress("UNCHECKED_CAST")
        AppCommonUtils.getEnterpriseApi().request(map, ForwardingRequestListener(callback as EnterpriseCallback<String>))
    }

    private fun geocodeAdCode(latLng: T3LatLng, consumer: GenericCallback<String>) {
        ARouter.getInstance().navigation(IMapArouterService::class.java).reverseGeocode(latLng)
            .compose(RxTransformers.observableTransformer())
            .subscribe(GeocodeSuccessConsumer(consumer), GeocodeErrorConsumer(consumer))
    }

    /** Hands a pay SDK result to the cashier's callback; nothing happens without one. */
    @JvmStatic
    fun notifyPayResult(payChannel: Int, success: Boolean, code: Int, msg: String?, callback: PaymentCallback?) {
        callback?.onPaymentResult(payChannel, success, code, msg)
    }

    /**
     * Code 9999 of the enterprise checks: the login is no longer valid.
 [force] shows the forced
     * re-login page (as for the server's forced-logout codes); otherwise the login page opens.
     */
    @JvmStatic
    fun navigateToLogin(activity: Activity?, force: Boolean) {
        if (force) {
            ARouter.getInstance().build("/login_valid/home").navigation(activity)
        } else {
            ARouter.getInstance().navigation(ILoginRouterService::class.java).openLoginPage(activity, 0)
        }
    }

    /**
     * After the camera and storage requests: the camera writes into a new media store image, kept
     * in AppCommonUtils.cameraImageUri, and returns with request 5001. Without storage permission
     * no entry is made and the camera does not start.
     */
    @JvmStatic
    fun afterCameraPermission(activity: Activity) {
        var uri: Uri? = null
        if (app.permission.PermissionManager.isPermissionGranted(com.briletia.passenger.base.permission.PermissionType.SDCARD)) {
            val now = System.currentTimeMillis()
            val values = android.content.ContentValues(3)
            values.put("_display_name", java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.CHINA).format(Date(now)))
            values.put("datetaken", now)
            values.put("mime_type", "image/jpeg")
            val target = if (android.os.Environment.getExternalStorageState() == "mounted") {
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }
            uri = activity.contentResolver.insert(target, values)
        }
        AppCommonUtils.cameraImageUri = uri
        if (uri != null) {
            val intent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri)
            activity.startActivityForResult(intent, 5001)
        }
    }

    /** After the storage request: the system picker for any image, returning with request 5002. */
    @JvmStatic
    fun afterStoragePermission(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        activity.startActivityForResult(intent, 5002)
    }
}
