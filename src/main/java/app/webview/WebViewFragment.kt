/*
 * Hosts a web page in a child WebFragment and turns calls from the page's JavaScript into native
 * actions. initView2 reads the arguments, builds a NativeMethodObject, adds the WebFragment and
 * sets which bridge namespaces each URL pattern may use; initCompleted then registers the two
 * JavaScript API objects. Bridge requests arrive as Messages whose obj is a WebResponse, and
 * receivedMessage dispatches on msg.what. Some branches answer the response's callback at once;
 * others keep it in pendingResponse, open a screen, and answer later from onActivityResult or a
 * helper. Logged-out "userInfo" requests wait in pendingCallbacks until onResume.
 */
package app.webview

import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.WebSettings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.utils.LogType
import com.t3.network.common.ModelNetMap
import com.t3.passenger.webview.PicPreviewActivity
import com.t3.passenger.webview.R
import com.t3.passenger.webview.WebViewPresenter
import com.t3.passenger.webview.bridge.T3GoOpenWebJsApi
import com.t3.passenger.webview.bridge.T3GoWebJsApi
import com.t3.passenger.webview.share.entity.ShareEntity
import com.t3.upgrade.T3UpgradeManager
import com.t3.webview.DWebView
import com.t3.webview.ViewManager
import com.t3.webview.WebFragment
import com.t3.webview.WebResponse
import com.t3.webview.WebViewConfig
import com.t3.webview.callback.CompletionHandler
import com.t3.webview.callback.OnReturnValue
import com.t3.webview.callback.WebEventCallBack
import com.t3.webview.entity.NativeMethodObject
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.ILocationRouterService
import com.briletia.passenger.service.router.IMapRouterService
import com.briletia.passenger.service.router.ISafetyRouterService
import com.briletia.passenger.share.platform.ShareMediaType
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.yalantis.ucrop.UCrop
import app.util2.JsonUtils2
import app.util2.RxTransformers
import app.util2.PreferenceStore
import app.util2.ViewUtils2
import app.util2.IoThrottleTransformer
import app.util2.ToastUtils
import app.log.logDefault
import app.log.logErrorStack
import app.log.logWithStackInfo
import f.j.init.AppContext
import app.callback.ResultCallback
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.callback2.ServiceRouter
import app.callback2.LocationStore
import app.location.model.AddressModel
import app.location.model.GpsInfo
import app.location.model.LocationInfo
import app.net.client.NetRequestHandler
import app.permission.PermissionManager
import app.mvp.lifecycle.SinglePresenterActivity
import app.common.listener.TwoButtonAlertDialog
import app.share.ShareBuilder
import app.share.ShareDialogFragment
import app.auth.dialog.AuthMethodDialog
import app.auth.dialog.InputDialog
import app.auth.support.ClipboardHelper
import app.auth.support.WxApiHolder
import app.webview.share.ShareHelper
import app.webview.share.SharePanel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Registered with ARouter under this path so other modules can open it by path; receivedMessage
 * and the WebEventCallBack overrides are the entry points the child WebFragment calls back into.
 */
@Route(path = "/webview/fragment")
class WebViewFragment : SinglePresenterActivity<WebViewPresenter>(), WebEventCallBack {
    /**
     * 从外部传入url进来
     */
    var url: String? = null

    /**
     * 是否隐藏标题栏
     */
    var toolbarHide = false
    /**
     * Created in initView2 only when the resolved URL is non-empty, so it stays null for an empty
     * URL; initCompleted and postResponseMessage dereference it with !!.
     */
    @JvmField
    var webFragment: WebFragment? = null
    /**
     * Single slot for the bridge request that waits on an asynchronous result. Branches 259, 260,
     * 273–275, 281 and 514–518 overwrite it, so a newer request replaces an older unanswered one.
     * onActivityResult, completeWithResult and completeWithCode answer through it.
     */
    @JvmField
    var pendingResponse: WebResponse? = null
    /**
     * Default-namespace bridge object, created lazily in initCompleted so a repeated ready event
     * reuses the same instance; refreshLoginState dispatches through it.
     */
    @JvmField
    var jsApi: T3GoWebJsApi? = null
    /**
     * Handed unchanged to the WebFragment when it is added in initView2.
     */
    var webViewConfig: WebViewConfig? = null
    /**
     * Read from key_isImmerse; selects StatusBarStatus.TOP instead of NULL, and only matters when
     * no custom style object was passed.
     */
    var immerse = false
    /**
     * Kept so showGrantAuthDialog can refuse to open a second dialog while this one is showing.
     */
    var authDialog: ExSweetAlertDialog? = null
    var openJsApi: T3GoOpenWebJsApi? = null
    /**
     * Created lazily by branch 529 and by isInHome.
     */
    var preferenceStore: PreferenceStore? = null
    /**
     * Captured in onAttach; branch 531 falls back to it when activity is null at the time the pay
     * screen is opened.
     */
    var hostActivity: Activity? = null

    /**
     * Requests keyed by their type string. Branch 276 stores a "userInfo" request here while
     * logged out, and onResume answers and removes it. Storing again under the same key replaces
     * the earlier entry.
     */
    val pendingCallbacks = ConcurrentHashMap<String, WebResponse>()

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * it. onResume posts a delayed task to it, and onPause drops anything still queued.
     */
    val handler = Handler()

    /**
     * Holds the location subscriptions from branch 260. onDestroy clears it, which disposes them
     * so no location reaches a callback after the screen is gone.
     */
    private val instanceDisposables = CompositeDisposable()

    /**
     * Does nothing when there is no host activity or it is already finishing, so branches may call
     * it after setResult without checking.
     */
    fun finishHostActivity() {
        val currentActivity = activity
        if (currentActivity == null || currentActivity.isFinishing) {
            return
        }
        currentActivity.finish()
    }

    /**
     * Sends the same 1048577 code that receivedMessage handles by calling the page handler named
     * in the body. After that, if no user is logged in, the page's logout() is run directly.
     */
    fun refreshLoginState() {
        jsApi?.dispatchMessage(1048577, "outer.reloadMember", null)
        if (!ServiceRouter.isLoggedIn()) {
            webFragment?.mWebView?.evaluateJavascript("javascript:logout()", null)
        }
    }

    /**
     * Answers the pending request with "1" for true and "0" for false. Without a pending response
     * or callback it is a no-op.
     */
    fun completeWithResult(result: Boolean) {
        if (pendingResponse != null && pendingResponse!!.callback != null) {
            pendingResponse!!.callback.complete(if (result) "1" else "0")
        }
    }

    /**
     * 拉起微信小程序
     */
    fun launchMiniProgram(msg: WebResponse?) {
        // A null message or body returns without any answer. Without WeChat installed the page
        // gets "2" after a toast. Missing JSON keys default to empty strings and type 0; for
        // example {"unionid":"u","path":"p"} sends userName "u", path "p", type 0 and extData "".
        if (msg == null || msg.getWebBody() == null) {
            return
        }
        if (!AppCommonUtils.isWxInstalled()) {
            ToastUtils.showShortToast(R.string.pay_error_without_installed_wechat)
            if (msg.callback != null) {
                msg.callback.complete("2")
            }
            return
        }
        try {
            // The body is turned into text with toString before parsing, so it must render as a
            // JSON object; any parse error falls to the catch and is reported as "-1:" plus the
            // message.
            val jsonObject = JSONObject(msg.getWebBody().toString())
            val originId =
                if (jsonObject.has("unionid")) jsonObject.getString("unionid") else ""
            val url =
                if (jsonObject.has("path")) jsonObject.getString("path") else ""
            val type =
                if (jsonObject.has("miniprogramType")) jsonObject.getInt("miniprogramType") else 0
            val extData =
                if (jsonObject.has("extData")) jsonObject.getString("extData") else ""

            val wxApiHolder = WxApiHolder.getInstance(activity)
            val req = WXLaunchMiniProgram.Req()
            req.userName = originId
            req.path = url
            req.miniprogramType = type
            req.extData = extData
            wxApiHolder.api.sendReq(req)
            // "0" means the request was handed to the WeChat API; the outcome inside the mini
            // program is not awaited here.
            msg.callback.complete("0")
        } catch (e: Exception) {
            e.printStackTrace()
            msg.callback.complete("-1:" + e.message)
        }
    }

    /**
     * Builds the location answer with every value as a string. A null location yields "0" for both
     * coordinates and empty strings for the address fields. Note the key mapping: areaCode comes
     * from addressModel.areaCode and alarmLng from gpsInfo.longitude.
     */
    fun sendAlarmLocation(msg: WebResponse?, location: LocationInfo?) {
        val jsonObject = JSONObject()
        try {
            var long = "0"
            var lat = "0"
            var alarmAddress = ""
            var adCode = ""
            var cityCode = ""
            var cityName = ""
            var proviceName = ""
            if (location != null) {
                alarmAddress = location.address
                // Coordinates are concatenated onto "", so a longitude of 120.5 is sent as "120.5"
                // rather than as a JSON number.
                long = "" + location.gpsInfo.longitude
                lat = "" + location.gpsInfo.latitude

                location.addressModel.let {
                    adCode = it.areaCode
                    cityCode = it.cityCode
                    cityName = it.cityName
                    proviceName = it.provinceName
                }
            }
            jsonObject.put("addressName", alarmAddress)
            jsonObject.put("alarmLng", long)
            jsonObject.put("alarmLat", lat)
            jsonObject.put("cityCode", cityCode)
            jsonObject.put("areaCode", adCode)
            jsonObject.put("cityName", cityName)
            jsonObject.put("provinceName", proviceName)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        logDefault(TAG, "transToAlarmLocation: $jsonObject")

        // msg must be non-null here even though the parameter allows null; every caller in this
        // class passes the response it received.
        msg!!.callback.complete(jsonObject.toString())
    }


    /**
     * 调用 js 交互方法
     */
    fun <T> callHandler(
        handlerName: String?, args: Array<Any>?,
        handler: OnReturnValue<T>?
    ) {
        // Calls the page handler named handlerName through the child WebFragment, with no
        // arguments and no return callback; nothing happens when webFragment is null. Branch
        // 1048577 uses it with the message body as the name.
        webFragment?.callHandler<Any>(handlerName, null, null)
    }

    /**
     * 初始化 view
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // 初始化 传递参数
        if (arguments != null) {
            // Keys are the ones newInstance writes; with no arguments the defaults are a null URL,
            // a shown toolbar and no immersion.
            url = arguments!!.getString("url")
            toolbarHide = arguments!!.getBoolean("key_toolbar_hide", false)
            immerse = arguments!!.getBoolean("key_isImmerse")
        }
        // A serialized NativeMethodObject under key_custom_style takes priority; only when it is
        // absent is one built from url, toolbarHide and immerse.
        var nativeMethodObject: NativeMethodObject? = null
        if (arguments != null) {
            nativeMethodObject =
                arguments!!.getSerializable("key_custom_style") as NativeMethodObject?
        }
        if (nativeMethodObject == null) {
            nativeMethodObject = NativeMethodObject.Builder()
                .webUrl(url)
                .toolbarHide(toolbarHide)
                .statusBarStatus(if (immerse) ViewManager.StatusBarStatus.TOP else ViewManager.StatusBarStatus.NULL)
                .bulid()
        }
        // The URL is reassigned from the style object, so a custom style's URL overrides the plain
        // "url" argument.
        url = nativeMethodObject!!.getWebUrl()
        // With an empty URL nothing is created: no WebFragment, no network provider and no
        // whitelist, and webFragment stays null.
        if (!TextUtils.isEmpty(url)) {
            logDefault(TAG, "load.webUrl:$url")
            // 设置 网络请求 provider
            WebViewConfig.setNetProvider(
                NetRequestHandler.getProvider(null)
            )
            // The network provider is set on the static WebViewConfig before the WebFragment is
            // created, so the new fragment can use it.
            webFragment = WebFragment.newInstance(nativeMethodObject)
            // Both clients receive this instance, which lets page-start and file-chooser events
            // reach code that lives here.
            webFragment!!.updateWebSettings(
                WebSettingsStartListener(this),
                FileChooserChromeClient(this)
            )
            // Uses commitAllowingStateLoss so adding the page does not throw if the host has
            // already saved its instance state.
            childFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    webFragment!!.setWebEventCallBack(this).setWebViewConfig(webViewConfig)
                )
                .commitAllowingStateLoss()

            //获取白名单开关、白名单信息
            val preferences =
                AppContext.get().getSharedPreferences("preference.dsbridge", Context.MODE_PRIVATE)
            // The stored config is a JSON object holding a whiteListEnable boolean and a whiteList
            // value that is read as a string and parsed into a map from URL pattern to allowed
            // namespaces.
            val whiteListConfig = preferences.getString("dsbridgeWhiteListConfig", "")

            // On a parse failure, values already read are kept. If getBoolean throws, the switch
            // stays true and whiteList stays null; if the whiteList string is empty, the map also
            // stays null.
            var whiteListEnable = true
            var whiteList: MutableMap<String, List<String>>? = null
            // Default rules when nothing is stored: URLs matching the first pattern get the
            // "inner" and "outer" namespaces, and any http or https URL gets the namespace that
            // initCompleted registers openJsApi under.
            if (TextUtils.isEmpty(whiteListConfig)) {
                whiteList = HashMap()
                val innerParam = ArrayList<String>()
                innerParam.add("inner")
                innerParam.add("outer")
                whiteList["^(http|https)://([\\w-]+\\.)+t3go\\.(cn|com)(:\\d+)?([/?#]|$)"] = innerParam

                val javaMethodParam = ArrayList<String>()
                javaMethodParam.add("T3Open")
                whiteList["^(http|https)://[^\\s]*"] = javaMethodParam
            } else {
                try {
                    val jsonObject = JSONObject(whiteListConfig)
                    whiteListEnable = jsonObject.getBoolean("whiteListEnable")
                    val whiteListParam = jsonObject.getString("whiteList")
                    if (!TextUtils.isEmpty(whiteListParam)) {
                        // The TypeToken subclass supplies the full generic map type, so the parser
                        // builds lists of strings rather than untyped values.
                        val type = StringListMapTypeToken(this).type
                        whiteList =
                            JsonUtils2.fromJsonType<MutableMap<String, List<String>>>(whiteListParam, type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The cast is unchecked because generics are erased, so no runtime check happens; null
            // is passed through when no map was built.
            @Suppress("UNCHECKED_CAST")
            webFragment?.updateNameSpaceWhiteList(whiteListEnable, whiteList as MutableMap<String, MutableList<Any?>>?)

        }
    }

    /**
     * Called once the DWebView exists. The bridge objects must be registered here, after initView2
     * has created webFragment, because both setJavaScript calls use webFragment!!.
     */
    override fun initCompleted(view: DWebView?) {
        if (jsApi == null) {
            jsApi = T3GoWebJsApi()
        }
        // With no namespace argument, jsApi is registered as the default bridge object.
        webFragment!!.setJavaScript(jsApi)

        if (openJsApi == null) {
            openJsApi = T3GoOpenWebJsApi()
        }
        // The namespace string must match the one in the default whitelist, or pages would be
        // refused access to openJsApi.
        webFragment!!.setJavaScript(openJsApi, "T3Open")

        // Turns on the app cache, standard cache mode and geolocation, and lets media start
        // playing without a user gesture.
        view?.getSettings()?.let {
            it.setAppCacheEnabled(true)
            it.setCacheMode(WebSettings.LOAD_DEFAULT)
            it.setGeolocationEnabled(true)
            it.setMediaPlaybackRequiresUserGesture(false)
        }
    }

    /**
     * 布局layout
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_webview_layout
    }

    /**
     * The order of checks matters. Codes 300 and 301 are handled and return first; after that,
     * results that are not RESULT_OK are dropped, except a crop error. The remaining checks are
     * independent ifs, so a request code matches at most one of them.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // 300 is the request code of branch 274's mall-pay screen, and only result code 200
        // answers {"success":true}. A 300 arriving with RESULT_OK does not match here and falls
        // through to checks that do not handle it.
        if (300 == requestCode && 200 == resultCode) {
            if (pendingResponse != null) {
                val result = JSONObject()
                try {
                    result.put("success", true)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                pendingResponse!!.callback.complete(result.toString())
            }
            return
        } else if (requestCode == 301) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                val orderUuid = data.getStringExtra("orderUuid")
                val payStatus = data.getIntExtra("payStatus", 0)
                logDefault(
                    TAG,
                    "onActivityResult --> pay desk orderUuid = $orderUuid;payStatus=$payStatus"
                )
                if (!TextUtils.isEmpty(orderUuid) && payStatus == 1) {
                    finishHostActivity()
                    //navigate to order detail
                    ARouter.getInstance().build("/order_detail/home")
                        .withString("ORDER_ID", orderUuid).navigation()
                }
            }
            return
        }

        // For example, RESULT_CANCELED from the crop screen returns here, while UCrop.RESULT_ERROR
        // on UCrop.REQUEST_CROP passes through so the error can be printed below.
        if (Activity.RESULT_OK != resultCode
            && !(UCrop.REQUEST_CROP == requestCode && resultCode == UCrop.RESULT_ERROR)) {
            return
        }
        // 实名认证
        if (10091 == requestCode && data != null) {
            val resultOk = data.getIntExtra("RESULT_CODE_OK", 0)
            val verifyStatusCode = data.getIntExtra("verify_status_code", 0)
            val verifyStatusDesc = data.getStringExtra("verify_status_desc")
            val realNameVerifySuccess =
                verifyStatusCode == 1 || resultOk == 1995
            if (!realNameVerifySuccess) {
                Toast.makeText(activity, verifyStatusDesc, Toast.LENGTH_SHORT).show()
            }
            if (realNameVerifySuccess) {
                val realNameIntent = Intent()
                realNameIntent.putExtra("REAL_NAME_VERIFY_SUCCESS", true)
                realNameIntent.putExtra("RESULT_CODE_OK", 1995)
                if (activity != null) {
                    activity!!.setResult(Activity.RESULT_OK, realNameIntent)
                    finishHostActivity()
                }
            }
        }
        // 实名认证
        if (1001 == requestCode && data != null) {
            val verifySuccess = data.getBooleanExtra("REAL_NAME_VERIFY_SUCCESS", false)
            if (verifySuccess && pendingResponse != null) {
                pendingResponse!!.callback.complete(true)
            }
        }
        // 联系人授权
        if (1002 == requestCode && data != null) {
            val success = data.getBooleanExtra("CONTACT_SUCCESS", false)
            if (success && pendingResponse != null) {
                pendingResponse!!.callback.complete(true)
            }
        }
        // 无感开通
        if (1003 == requestCode) {
            if (pendingResponse != null) {
                pendingResponse!!.callback.complete(true)
            }
        }
        // ImagePicker PhotoPicker take photo
        if (5002 == requestCode) {
            startCrop(data!!.data)
        }
        // Crops the Uri held in AppCommonUtils.imageUri instead of anything in the result Intent.
        if (5001 == requestCode) {
            startCrop(AppCommonUtils.imageUri)
        }
        // Resolves the cropped output Uri to a file system path for compression. Document Uris are
        // decoded by authority, content Uris are queried, and file Uris give their path.
        // startCrop's destination is a file: Uri, which lands in the last case.
        if (UCrop.REQUEST_CROP == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                var imagePath: String? = null
                val context = context
                val resultUri = UCrop.getOutput(data!!)
                if (context != null && resultUri != null) {
                    if (DocumentsContract.isDocumentUri(context, resultUri)) {
                        // DocumentProvider类型的Uri处理
                        if ("com.android.externalstorage.documents" == resultUri.authority) {
                            // External-storage document ids look like "primary:DCIM/a.jpg": the
                            // split gives ["primary", "DCIM/a.jpg"] and the path becomes the
                            // external storage directory plus "/DCIM/a.jpg". A non-primary volume
                            // leaves the path null.
                            val docId = DocumentsContract.getDocumentId(resultUri)
                            val split = docId.split(":".toRegex())
                            val type = split[0]
                            if ("primary".equals(type, ignoreCase = true)) {
                                imagePath =
                                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                            }
                        } else if ("com.android.providers.downloads.documents" == resultUri.authority) {
                            // The download document id is parsed as a number and appended to the
                            // public downloads Uri; java.lang.Long.valueOf throws on a non-numeric
                            // id.
                            val id = DocumentsContract.getDocumentId(resultUri)
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                java.lang.Long.valueOf(id)
                            )
                            imagePath = AppCommonUtils.getFilePathFromUri(context, contentUri, null, null)

                        } else if ("com.android.providers.media.documents" == resultUri.authority) {
                            // Media ids look like "image:42": the type picks the images, video or
                            // audio table, and "42" becomes the _id selection argument. Any other
                            // type leaves contentUri null.
                            val docId = DocumentsContract.getDocumentId(resultUri)
                            val split = docId.split(":".toRegex())
                            val type = split[0]
                            var contentUri: Uri? = null
                            if ("image" == type) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            } else if ("video" == type) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            } else if ("audio" == type) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            }
                            val selection = "_id=?"
                            val selectionArgs = arrayOf(split[1])
                            imagePath = AppCommonUtils.getFilePathFromUri(
                                context,
                                contentUri,
                                selection,
                                selectionArgs
                            )
                        }

                    } else if ("content".equals(resultUri.scheme, ignoreCase = true)) {
                        // This photos provider puts the path in the last segment of the Uri, so it
                        // is read from there rather than queried.
                        if ("com.google.android.apps.photos.content" == resultUri.authority) {
                            imagePath = resultUri.lastPathSegment
                        } else {
                            imagePath = AppCommonUtils.getFilePathFromUri(context, resultUri, null, null)
                        }
                    } else if ("file".equals(resultUri.scheme, ignoreCase = true)) {
                        imagePath = resultUri.path
                    }
                }
                // Any compression still running is disposed first, so only the latest crop is
                // uploaded. The path may be null here when no case above matched. Compression runs
                // on the io scheduler, and the presenter's consumers receive the result or error
                // on the main thread.
                val webViewPresenter = presenter
                val compressDisposable = webViewPresenter.compressDisposable
                if (compressDisposable != null && !compressDisposable.isDisposed) {
                    compressDisposable.dispose()
                }
                if (webViewPresenter.view != null) {
                    webViewPresenter.view?.showLoading()
                }
                webViewPresenter.compressDisposable = Observable.create(ImageCompressSubscribe(imagePath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UploadTokenConsumer(webViewPresenter), ImageErrorConsumer(webViewPresenter))

            } else if (resultCode == UCrop.RESULT_ERROR) {
                // Prints the crop failure carried in the result Intent; the page is not answered
                // on this path.
                UCrop.getError(data!!)!!.printStackTrace()
            }
        }
        if (requestCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data!!)!!.printStackTrace()
        }
    }

    /**
     * Stores the attach context as an Activity for branch 531's fallback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as Activity?
    }

    /**
     * Back presses go to the web page's own handling. The method returns true even when
     * webFragment is null.
     */
    override fun onBackPressedImpl(): Boolean {
        webFragment?.onBackPressed()
        return true
    }

    override fun onDestroy() {
        // The page is told it is quitting before super.onDestroy runs, while the WebView is still
        // reachable.
        webFragment?.mWebView?.callHandler<Any>("outer.onQuit", null, null)
        super.onDestroy()
        /* 下载文件是否保存到相册绑定 */
        AppCommonUtils.bindDownLoadImageToShare = false
        // These flags are static in AppCommonUtils. Resetting them keeps one page's
        // download-to-album, timeline-share and click-listener settings from carrying over to the
        // next page.
        AppCommonUtils.bindH5ShareFriendCircle = false
        AppCommonUtils.enableClickEventListener = false
        // Disposes the location subscriptions from branch 260.
        instanceDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 优惠券和会员微信授权，清除剪切版控制信息
        if (isGiftOrBindUrl) {
            // Only for the member gift or bind URLs: the primary clip is replaced with an empty
            // plain-text clip.
            val clipboardManager = ClipboardHelper.SingletonHolder.instance.getClipboardManager()
            if (clipboardManager != null) {
                val clip = ClipData.newPlainText(null, "")
                clipboardManager.setPrimaryClip(clip)
            }
        }
    }

    /**
     * Logs each bridge call with its arguments and result serialized to JSON; names starting with
     * "_dsb" are skipped.
     */
    override fun onJsCallEvent(method: String?, args: Any?, res: Any?) {
        if (!TextUtils.isEmpty(method) && !method!!.startsWith("_dsb")) {
            logDefault(
                "onJsCallEvent",
                "method:$method, args:${JsonUtils2.toJson(args)}, res:${JsonUtils2.toJson(res)}"
            )
        }
    }

    /**
     * Removes every queued callback and message, including the delayed BackgroundStartRunnable if
     * it has not run yet.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only defers to the base class; permission results for the photo selector are handled by the
     * listeners that made the request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Answers requests that waited for login, then schedules BackgroundStartRunnable for 500 ms
     * later.
     */
    override fun onResume() {
        super.onResume()
        if (pendingCallbacks.size > 0) {
            val entryIterator = pendingCallbacks.entries.iterator()
            while (entryIterator.hasNext()) {
                val entry = entryIterator.next()
                // Only the "userInfo" key is handled; entries under any other key stay in the map.
                if ("userInfo" == entry.key) {
                    if (ServiceRouter.isLoggedIn()) {
                        val userInfo = JSONObject()
                        try {
                            userInfo.put("token", ServiceRouter.getLoginToken())
                            val location: LocationStore.LocationInfo2 =
                                LocationStore.getUserCurrentLocation()
                            val adCode = location.adCode
                            if (!TextUtils.isEmpty(adCode)) {
                                userInfo.put("areaCode", adCode)
                            }
                            entry.value.callback.complete(userInfo.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            entry.value.callback.complete(userInfo.toString())
                        }
                    } else {
                        // Still logged out when the screen resumes: the waiting page gets an empty
                        // string.
                        entry.value.callback.complete("")
                    }
                    // The entry is removed through the iterator after it is answered, so each
                    // queued request is answered once.
                    entryIterator.remove()
                }
            }
        }
        handler.postDelayed(BackgroundStartRunnable(this), 500)
    }

    /**
     * Dispatches a bridge request by msg.what. msg.obj may be null, and branches that use
     * response!! require a WebResponse. Unknown codes are ignored.
     */
    override fun receivedMessage(msg: Message) {
        val response: WebResponse? = msg.obj as WebResponse?
        if (response != null) {
            logDefault(
                TAG,
                "receivedMessage msg:" + JsonUtils2.toJson(msg)
            )
        }

        when (msg.what) {
            // Uses the body as a handler name; refreshLoginState's "outer.reloadMember" body calls
            // the page handler with that name.
            1048577 -> if (response != null) {
                logDefault(TAG, response.getWebBody().toString())
                callHandler<Any>(response.getWebBody().toString(), null, null)
            }
            // Returns the body as RESULT_CHOOSE_COUPON with RESULT_OK and closes the screen; a
            // null response sends a null extra.
            257 -> {

                val couponIntent = Intent()
                couponIntent.putExtra(
                    "RESULT_CHOOSE_COUPON",
                    if (response != null) response.getWebBody().toString() else null
                )
                if (activity != null) {
                    activity!!.setResult(Activity.RESULT_OK, couponIntent)
                    finishHostActivity()
                }
            }
            // Opens the picture preview for the body's imgUrl; a missing key or null response is
            // only printed.
            258 -> try {
                // PicPreviewActivity
                val jsonObject =
                    JSONObject(response!!.getWebBody().toString())
                val imgUrl = jsonObject.getString("imgUrl")
                PicPreviewActivity.startAction(activity, imgUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Share request. The share target is chosen from shareType first, then from the
            // channels list, then falls back to both WeChat targets. A "post" object switches to a
            // reflected poster view.
            259 -> if (response != null && response.getWebBody() != null) {
                // ShareBuilder receives a WebResponseHandler wrapping this request so the share
                // result can be reported back to the page.
                pendingResponse = response
                // h5分享通知内核进行分享回调处理
                ShareBuilder.INSTANCE.view = WebResponseHandler(this, response)
                val jsonStr = response.getWebBody().toString()
                val shareType = JsonUtils2.getJsonString(
                    jsonStr,
                    "shareType"
                )
                val mediaTypes =
                    ArrayList<ShareMediaType>()
                var showPanel = false
                if (!TextUtils.isEmpty(shareType)) {
                    if ("wxFriend".equals(
                            shareType,
                            ignoreCase = true
                        )
                    ) {
                        mediaTypes.add(ShareMediaType.WX)
                        showPanel = true
                    } else if ("wxTimeline".equals(
                            shareType,
                            ignoreCase = true
                        )
                    ) {
                        mediaTypes.add(ShareMediaType.WX_TIME_LINE)
                        showPanel = true
                    } else if ("download".equals(
                            shareType,
                            ignoreCase = true
                        )
                    ) {
                        // A "download" shareType saves the posterImg image after storage
                        // permission and returns without a panel. An empty posterImg or a missing
                        // activity returns without answering.
                        mediaTypes.add(ShareMediaType.DOWNLOAD)
                        val formUrl = JsonUtils2.getJsonString(jsonStr, "posterImg")
                        if (activity != null && !TextUtils.isEmpty(formUrl)) {
                            PermissionManager
                                .createRequest(activity!!)
                                .request(PermissionType.SDCARD, Base64ImageSaver(this, formUrl))
                        }
                        return
                    }
                }
                // Reached only when shareType was empty or unrecognised. For a channels list of
                // ["wxFriend","download"] the types become [WX, DOWNLOAD] and showPanel is true;
                // unknown names are skipped.
                if (mediaTypes.isEmpty()) {
                    try {
                        val channelsJosn =
                            JsonUtils2.getJsonString(jsonStr, "channels")
                        val channels =
                            JsonUtils2.fromJson(
                                channelsJosn,
                                Array<String>::class.java
                            )
                        for (channel in channels!!) {
                            if ("wxFriend".equals(
                                    channel,
                                    ignoreCase = true
                                )
                            ) {
                                mediaTypes.add(ShareMediaType.WX)
                                showPanel = true
                            } else if ("wxTimeline".equals(
                                    channel,
                                    ignoreCase = true
                                )
                            ) {
                                mediaTypes.add(ShareMediaType.WX_TIME_LINE)
                                showPanel = true
                            } else if ("download".equals(
                                    channel,
                                    ignoreCase = true
                                )
                            ) {
                                mediaTypes.add(ShareMediaType.DOWNLOAD)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // When nothing matched, both WeChat targets are offered.
                if (mediaTypes.isEmpty()) {
                    mediaTypes.add(ShareMediaType.WX)
                    mediaTypes.add(ShareMediaType.WX_TIME_LINE)
                    showPanel = true
                }
                // For example, a channels list of only ["wxFriend"] and no "post" answers "2" and
                // stops, while a download channel lets the share continue after "2" has already
                // been sent.
                if (showPanel) {
                    if (!AppCommonUtils.isWxInstalled()) {
                        ToastUtils.showShortToast(R.string.pay_error_without_installed_wechat)
                        if (response.callback != null) {
                            response.callback.complete("2")
                        }
                        // The share stops unless the panel can still save to the phone (a
                        // download channel or a poster), which needs no WeChat.
                        if (!mediaTypes.contains(ShareMediaType.DOWNLOAD)
                            && TextUtils.isEmpty(JsonUtils2.getJsonString(jsonStr, "post"))) {
                            return
                        }
                    }
                }

                val shareEntity = JsonUtils2.fromJson(
                    jsonStr,
                    ShareEntity::class.java
                )
                // getString throws when "post" is missing; that is caught and leaves posterJosn
                // null, which selects the panel path below.
                var posterJosn: String? = null
                try {
                    val jsonObject = JSONObject(jsonStr)
                    posterJosn = jsonObject.getString("post")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (!TextUtils.isEmpty(posterJosn)) {
                    try {
                        // Both the poster helper and its entity type are loaded by name.
                        // buildPosterView is invoked with a null receiver, so it must be static
                        // and take an Any and a Context. Any reflection failure answers "-1:" plus
                        // the message.
                        val posterUtilsClass =
                            Class.forName("com.briletia.passenger.baselib.utils.PosterUtil")
                        val posterEntityClass =
                            Class.forName("com.briletia.passenger.baselib.share.entity.SharePosterEntity")
                        val posterEntity: Any? = JsonUtils2.fromJson(
                            posterJosn,
                            posterEntityClass
                        )
                        val rootView = posterUtilsClass.getMethod(
                            "buildPosterView",
                            *arrayOf<Class<*>>(
                                Any::class.java,
                                Context::class.java
                            )
                        ).invoke(null, posterEntity, context) as View?

                        if (TextUtils.isEmpty(JsonUtils2.getJsonString(jsonStr, "channels")) && shareEntity != null && shareEntity.post != null && shareEntity.post.posterSwitch == 1) {
                            // With no channels given and the poster switch set to 1, saving to the
                            // phone is added as a target.
                            if (!mediaTypes.contains(ShareMediaType.DOWNLOAD)) {
                                mediaTypes.add(ShareMediaType.DOWNLOAD)
                            }
                        }
                        ShareHelper.Holder.instance
                            .share(activity, shareEntity, rootView, mediaTypes)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (response.callback != null) {
                            response.callback.complete("-1:" + e.message)
                        }
                    }
                } else {
                    // The panel path works only when the context is an AppCompatActivity;
                    // otherwise nothing is shown and the request is not answered.
                    val context: Context? = context
                    if (context is AppCompatActivity) {
                        val shareListener = SharePanel(shareEntity, context)
                        // A single WeChat target shares at once; for example, [WX] calls
                        // shareTo(WX) directly, while [WX, WX_TIME_LINE] or [DOWNLOAD] opens the
                        // share dialog.
                        if (mediaTypes.size == 1 && mediaTypes[0] !== ShareMediaType.DOWNLOAD) {
                            shareListener.shareTo(mediaTypes[0])
                        } else {
                            val dialog = ShareDialogFragment.Factory2.create()
                            dialog.listener = shareListener
                            val supportFragmentManager: FragmentManager =
                                context.supportFragmentManager
                            dialog.show(supportFragmentManager, "SHARE_DIALOG", mediaTypes)
                        }
                    }
                }
            }
            // Location request. With no map routing service, a fixed sample location is sent
            // instead.
            260 -> {
                pendingResponse = response
                val service: IMapRouterService? =
                    ARouter.getInstance().navigation(IMapRouterService::class.java)
                if (service == null) {
                    //mock location
                    completeWithMockLocation(response)
                    return
                }
                // Each emitted location answers the page through sendAlarmLocation. Errors go to
                // ErrorReportConsumer, and the subscription is kept so onDestroy can dispose it.
                val observable = service.observeLocation()
                IoThrottleTransformer
                val disposable = observable
                    .compose(RxTransformers.observableTransformer())
                    .subscribe({ location -> sendAlarmLocation(response, location as LocationInfo) },
                            ErrorReportConsumer(this, response))
                instanceDisposables.add(disposable)
            }
            // Sends the login token as Base64 of its UTF-8 bytes with NO_WRAP, inside
            // {"token":...}; for example, "ab" becomes "YWI=".
            261 -> {
                val token = JSONObject()
                try {
                    val loginInfo = ServiceRouter.getLoginToken()
                    var base64Bytes: ByteArray? = null
                    try {
                        base64Bytes = loginInfo!!.toByteArray(charset("utf-8"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    token.put("token", if (base64Bytes == null) null else Base64.encodeToString(
                        base64Bytes,
                        Base64.NO_WRAP
                    ))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                response!!.callback.complete(token.toString())
            }
            // Returns the driverUuid argument, which is null when that key is absent; exceptions
            // are only printed.
            262 -> try {
                val driverUuid = arguments!!.getString("driverUuid")
                response!!.callback.complete(driverUuid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Opens the home activity by an explicit component name in this app's package, then
            // closes the web screen. Without a context it only logs.
            263 -> {
                if (context == null) {
                    logDefault(
                        TAG,
                        "jumpToHome context is null"
                    )
                    return
                }
                val intent = Intent()
                intent.component = ComponentName(
                    context!!.packageName,
                    "com.briletia.passenger.home.MainActivity"
                )
                startActivity(intent)
                finishHostActivity()
            }
            // The codes differ from launchMiniProgram: here "0" means WeChat is not installed and
            // "1" means the request to the fixed mini program constant was sent.
            264 -> {
                if (!AppCommonUtils.isWxInstalled()) {
                    response!!.callback.complete("0")
                    return
                }
                val wxApiHolder = WxApiHolder.getInstance(activity)
                val req = WXLaunchMiniProgram.Req()
                req.userName = "MINI_PROGRAM_ORIGIN_ID"
                req.miniprogramType = 0
                wxApiHolder.api.sendReq(req)
                response!!.callback.complete("1")
            }
            // Signs the protocol named by the protocolUuid argument ("" with no arguments), adding
            // device identifiers. LoginRequiredCallback handles the reply, and this branch does
            // not answer the page.
            265 -> {
                // 签署协议
                val selectedProtocolUuid =
                    if (arguments != null) arguments!!.getString("protocolUuid") else ""
                val webViewPresenter = presenter
                val params = ModelNetMap(
                    "api/common/v1/protocol/passenger/signagreement",
                    webViewPresenter.netGroup
                )
                params.put("protocolUuid", selectedProtocolUuid)
                params.put("imei", DeviceInfo.getImei())
                params.put("equipmentUuid", DeviceInfo.getDeviceId())
                AppCommonUtils.getNetClient().request(params, LoginRequiredCallback(webViewPresenter))

            }
            // Refusal dialog: the cancel button runs DialogDismissListener with this instance, and
            // the confirm button only dismisses the dialog with its animation.
            272 -> {
                // 展示拒绝协议弹框
                val whiteWarningDialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                    activity!!,
                    getString(R.string.not_agree_protocol_dialog_title),
                    getString(R.string.login_out_tips),
                    getString(R.string.confirm),
                    getString(R.string.common_cancel)
                )
                val dismissListener = DialogDismissListener(this)
                whiteWarningDialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, dismissListener)
                val confirmListener =
                    ExSweetAlertDialog.DismissListener(ExSweetAlertDialog::dismissWithAnimation)

                whiteWarningDialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, confirmListener)
                whiteWarningDialog.show()
            }
            // Opens real-name verification with request code 1001, which onActivityResult answers
            // with true on success.
            273 -> {
                pendingResponse = response
                ARouter.getInstance().build("/real_name/home")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .withBoolean("show_back_up", true)
                    .withBoolean("show_skip", false)
                    .navigation(activity, 1001)
            }
            // Opens mall payment with the body's orderCode and skuCode under request code 300. A
            // missing key is logged and nothing opens. The local arguments shadows the fragment's
            // arguments here.
            274 -> {
                pendingResponse = response
                val arguments = response!!.getWebBody().toString()
                try {
                    val jsonObject = JSONObject(arguments)
                    ARouter.getInstance()
                        .build("/mall_pay/home")
                        .withString("orderCode", jsonObject.getString("orderCode"))
                        .withString("skuCode", jsonObject.getString("skuCode"))
                        .withTransition(
                            R.anim.activity_in_anim,
                            R.anim.activity_out_anim
                        )
                        .navigation(activity, 300)

                } catch (e: Exception) {
                    logDefault(TAG, e.message + "")
                }
            }
            // Opens contact settings with request code 1002.
            275 -> {
                pendingResponse = response
                ARouter.getInstance().build("/contact/setting")
                    .navigation(activity, 1002)
            }
            // The body must be a String naming what is requested: "userInfo" or "member". Other
            // values and non-string bodies get no answer.
            276 -> {
                if (response == null) {
                    return
                }
                if (response.getWebBody() is String) {
                    val type =
                        response.getWebBody().toString()
                    // Logged in, the answer is a JSONObject with the token and, when known,
                    // areaCode. Logged out, the request is queued and login is prompted; onResume
                    // answers it later.
                    if ("userInfo" == type) {
                        if (ServiceRouter.isLoggedIn()) {
                            val userInfo = JSONObject()
                            try {
                                userInfo.put("token", ServiceRouter.getLoginToken())
                                val location: LocationStore.LocationInfo2 =
                                    LocationStore.getUserCurrentLocation()
                                val adCode = location.adCode
                                if (!TextUtils.isEmpty(adCode)) {
                                    userInfo.put("areaCode", adCode)
                                }
                            } catch (e: Exception) {
                            }
                            response.callback.complete(userInfo)
                        } else {
                            pendingCallbacks[type] = response
                            ServiceRouter.checkLoginState(null)
                        }
                    } else if ("member" == type) {
                        // Unlike "userInfo", a logged-out "member" request is answered at once
                        // with an empty string and is not queued.
                        if (ServiceRouter.isLoggedIn()) {
                            val memberInfo = JSONObject()
                            try {
                                memberInfo.put("token", ServiceRouter.getLoginToken())
                                val location: LocationStore.LocationInfo2 =
                                    LocationStore.getUserCurrentLocation()
                                val adCode = location.adCode
                                if (!TextUtils.isEmpty(adCode)) {
                                    memberInfo.put("areaCode", adCode)
                                }
                            } catch (e: Exception) {
                            }
                            response.callback.complete(memberInfo)
                        } else {
                            response.callback.complete("")
                        }
                    }
                }
            }
            // Opens the body as a URL in a new web screen with the toolbar hidden; a null response
            // opens "".
            277 -> {
                var url = ""
                if (response != null) {
                    url = response.getWebBody().toString()
                }
                ARouter.getInstance()
                    .build("/t3go_web_view/home")
                    .withString("url", url)
                    .withBoolean("key_toolbar_hide", true)
                    .navigation()
            }
            // Login on demand. An already logged-in user gets no answer. Otherwise the optional
            // trackSourceCode is set on the login activity, login is started, and the page
            // receives the user's details once login succeeds.
            278 -> {
                if (ServiceRouter.isLoggedIn()) {
                    return
                }
                try {
                    var requireJson = "{}"
                    if (response != null) {
                        requireJson = response.getWebBody().toString()
                    }
                    val jsonObject = JSONObject(requireJson)
                    val trackSourceCode = jsonObject.getString("trackSourceCode")

                    // 有code时，先把trackSourceCode设置到登录页
                    if (!TextUtils.isEmpty(trackSourceCode)) {
                        // Writes the static trackSourceCode field of the login activity by
                        // reflection. getString throws when the key is absent, and the outer catch
                        // silently skips the step.
                        val clazz = Class.forName("com.briletia.passenger.login.activity.T3LoginActivity")
                        try {
                            val field =
                                clazz.getField("trackSourceCode")!!
                            field.isAccessible = true
                            field[null] = trackSourceCode
                        } catch (e: java.lang.Exception) {
                            logErrorStack("dev", e)
                        }
                    }
                } catch (e: Exception) {
                }
                ServiceRouter.checkLoginState(object : ResultCallback<Any?> {
                    override fun call(data: Any?) {
                        val isSuccess = data as Boolean?
                        logDefault(TAG, "demandLogin:$isSuccess")
                        // A failed or cancelled login closes the web screen instead of answering
                        // the page.
                        if (isSuccess == null || !isSuccess) {
                            finishHostActivity()
                            return
                        }
                        if (response == null || response.callback == null) {
                            return
                        }
                        // Answers with a JSON map of uuid, userId, mobile, face and init, read
                        // after login.
                        val userInfoMap = HashMap<String, Any?>()
                        userInfoMap["uuid"] = ServiceRouter.getUserUuid()
                        userInfoMap["userId"] = ServiceRouter.getUserId()
                        userInfoMap["mobile"] = ServiceRouter.getUserMobile()
                        userInfoMap["face"] = ServiceRouter.getUserFace()
                        userInfoMap["init"] = ServiceRouter.isLoginValid()
                        response.callback.complete(JsonUtils2.toJson(userInfoMap))
                    }
                })
            }
            // Opens payment selection with money, activityUuid and rewardUuid; if any key is
            // missing, nothing opens.
            279 -> {
                // 支付路由 收营台
                try {
                    val arguments = response!!.getWebBody().toString()
                    val jsonObject = JSONObject(arguments)
                    val money = jsonObject.getDouble("money")
                    val activityUuid = jsonObject.getString("activityUuid")
                    val rewardUuid = jsonObject.getString("rewardUuid")
                    ARouter.getInstance().build("/payment/payment_select")
                        .withDouble("money", money)
                        .withString("rewardUuid", rewardUuid)
                        .withString("activityUuid", activityUuid).navigation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Shows an input dialog built from the body's placeholder, value and length;
            // JsonResultCallback answers the page with what the user enters.
            280 -> {
                if (response == null || response.getWebBody() == null) {
                    return
                }
                try {
                    val jsonObject =
                        JSONObject(response.getWebBody().toString())
                    val localPlaceholder = jsonObject.getString("placeholder")
                    val localValue = jsonObject.getString("value")
                    val localLength = jsonObject.getInt("length")
                    val dialog = InputDialog(
                        context!!,
                        localPlaceholder,
                        localValue,
                        localLength,
                        JsonResultCallback(response)
                    )
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Shows the grant-authorization dialog for the body's appID; the pending response is
            // kept for the dialog listeners.
            281 -> {
                pendingResponse = response
                try {
                    val authJsonObject =
                        JSONObject(response!!.getWebBody().toString())
                    showGrantAuthDialog(
                        authJsonObject.getString("appID")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Like 277 but with the toolbar shown and key_from_open set.
            512 -> {
                var linkUrl = ""
                if (response != null) {
                    linkUrl = response.getWebBody().toString()
                }
                ARouter.getInstance()
                    .build("/t3go_web_view/home")
                    .withString("url", linkUrl)
                    .withBoolean("key_toolbar_hide", false)
                    .withBoolean("key_from_open", true)
                    .navigation()
            }
            // The click listener is installed only while the static enableClickEventListener flag
            // is set; onDestroy resets that flag.
            513 -> {
                if (webFragment != null && AppCommonUtils.enableClickEventListener) {
                    webFragment!!.setClickEventListener(WebClickEventListener(this))
                }
            }
            // Current-city request. The default map selection is used when its areaCode is
            // non-empty; otherwise the user's last location is used.
            514 -> {
                pendingResponse = response
                // 获取当前城市
                var addressEntity = AddressEntity()
                val selectLocation = ServiceRouter.getDefaultMapInfo()
                if (selectLocation != null && !TextUtils.isEmpty(selectLocation.addressModel.areaCode)) {
                    addressEntity.cityCode = selectLocation.addressModel.cityCode
                    addressEntity.adCode = selectLocation.addressModel.areaCode
                    addressEntity.lat = selectLocation.gpsInfo.latitude
                    addressEntity.lng = selectLocation.gpsInfo.longitude
                } else if (LocationStore.getUserCurrentLocation() != null) {
                    val location: LocationStore.LocationInfo2 =
                        LocationStore.getUserCurrentLocation()
                    addressEntity.cityCode = location.cityCode
                    addressEntity.adCode = location.adCode
                    addressEntity.lat = location.lat
                    addressEntity.lng = location.lng
                }
                var service: ILocationRouterService? =
                    ARouter.getInstance().navigation(ILocationRouterService::class.java)
                // Reverse geocoding runs only for positive coordinates with a location service
                // present. For example, lat 31.9 and lng 118.8 are geocoded and
                // AddressSelectCallback answers; a zero or negative value is answered directly
                // without an address title.
                if (addressEntity.lat > 0 && addressEntity.lng > 0 && service != null) {
                    service!!.reverseGeocode(
                        addressEntity.lat,
                        addressEntity.lng,
                        AddressSelectCallback(this, addressEntity, response)
                    )
                } else {
                    completeWithAddress(addressEntity, response!!)
                }
            }
            // Maps the body's invitedUuid to the key_invitedUuid extra. pendingResponse is set
            // only after parsing succeeds, so a bad body leaves any earlier pending request in
            // place.
            515 -> try {
                val arguments = response!!.getWebBody().toString()
                val jsonObject = JSONObject(arguments)
                val inviteUuid = jsonObject.getString("invitedUuid")
                pendingResponse = response
                ARouter.getInstance()
                    .build("/common_address/home")
                    .withString("key_invitedUuid", inviteUuid).navigation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Opens the screen with request code 1003, which onActivityResult answers with true.
            516 -> {
                pendingResponse = response
                // 无感支付
                ARouter.getInstance().build("/open_pass_pay/home")
                    .navigation(activity, 1003)
            }
            // The kept response is for the photo flow: choosing or taking a picture leads through
            // startCrop and compression in onActivityResult.
            517 -> {
                pendingResponse = response
                showPhotoSelector()
            }
            518 -> {

                pendingResponse = response
                val authAuMethodDialog = AuthMethodDialog()
                authAuMethodDialog.show(fragmentManager!!, "authenticationMethodDialogFragment")
                // The listener is assigned right after show() and wraps this request, so the
                // method chosen in the dialog can be reported back.
                authAuMethodDialog.listener = WebResponseWrapper(this, response)
            }
            // Opens face verification with request code 10091; no pendingResponse is kept because
            // success is handed to the host activity instead.
            519 -> {
                //阿法人脸核身
                ARouter
                    .getInstance()
                    .build("/authentication/home")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .withBoolean("AuMethodId", true)
                    .withInt("isFromLine", 1)
                    .navigation(activity, 10091)
            }
            // Shows the alarm dialog for the body's location with business_type 0; an empty body
            // or a non-dialog route result shows nothing.
            520 -> {
                val gdLocation = response!!.getWebBody().toString()
                if (TextUtils.isEmpty(gdLocation)) {
                    return
                }
                val fragment = ARouter.getInstance().build("/safety/gd_alarm_dialog")
                    .withInt("business_type", 0)
                    .withString("alarm_location", gdLocation)
                    .navigation() as DialogFragment?
                fragment?.show(childFragmentManager, "gd_alarm_dialog")
            }
            // Same dialog as 520 but with business_type 1.
            521 -> {
                val gdLocation = response!!.getWebBody().toString()
                if (TextUtils.isEmpty(gdLocation)) {
                    return
                }
                val fragment = ARouter.getInstance().build("/safety/gd_alarm_dialog")
                    .withInt("business_type", 1)
                    .withString("alarm_location", gdLocation)
                    .navigation() as DialogFragment?
                fragment?.show(childFragmentManager, "gd_alarm_dialog")
            }
            // Passes a non-empty body to the safety routing service if one is registered.
            528 -> {
                val safetyData = response!!.getWebBody().toString()
                if (TextUtils.isEmpty(safetyData)) {
                    return
                }
                val service: ISafetyRouterService? =
                    ARouter.getInstance().navigation(ISafetyRouterService::class.java)
                service?.triggerSafetyAlert(safetyData)
            }
            // Uploads logs only when the stored activeLogUploadEnabled flag is true; otherwise it
            // logs the refusal with the app version and returns.
            529 -> {
                if (preferenceStore == null) {
                    preferenceStore = PreferenceStore()
                }
                val enabled: Boolean =
                    preferenceStore!!.getBoolean("activeLogUploadEnabled")!!
                if (!enabled) {
                    logDefault(
                        "uploadLogAndReport",
                        "source:js_upload_log, enabled:false, version:" + DeviceInfo.getVersionName()
                    )
                    return
                }
                val param = response!!.getWebBody()
                val logDates: Array<String>? = if (param != null) {
                    JsonUtils2.fromJson(
                        param.toString(),
                        Array<String>::class.java
                    )
                } else {
                    null
                }
                // A body with two date strings triggers two uploads; a missing or empty array
                // uploads only today's log, formatted as yyyyMMdd.
                val checkedLogDate: Array<String>
                if (logDates == null || logDates.isEmpty()) {
                    val strDateFormat = "yyyyMMdd"
                    val dateFormat =
                        SimpleDateFormat(strDateFormat, Locale.CHINA)
                    checkedLogDate = arrayOf(dateFormat.format(Date(System.currentTimeMillis())))
                } else {
                    checkedLogDate = logDates
                }
                logDefault("uploadLogAndReport", "source:js_upload_log, logDate:" + checkedLogDate.contentToString())
                for (logDate in checkedLogDate) {
                    T3UpgradeManager.getInstance()
                        .uploadLogAndReport(
                            ServiceRouter.getUserUuid(),
                            ViewUtils2.getAppId(),
                            0,
                            "passenger",
                            "js_upload_log",
                            logDate,
                            ServiceRouter.getUserMobile()
                        )
                }
            }
            // Answers with location permission status ("1" granted, "0" not) and the current map
            // info. Missing data keeps "" for the codes and "0" for the coordinates.
            530 -> {
                var permissionStatus = "1"
                val context =
                    AppContext.get()
                if (!AppCommonUtils.hasLocationPermission(context)) {
                    permissionStatus = "0"
                }
                val addressInfo: LocationInfo? = ServiceRouter.getCurrentMapInfo()
                var address: AddressModel? = null
                if (addressInfo != null) {
                    address = addressInfo.addressModel
                }
                var cityCode = ""
                var adCode = ""
                if (addressInfo != null && address != null) {
                    cityCode = address.cityCode
                    adCode = address.areaCode
                }
                var lat = "0"
                var lng = "0"
                val gpsInfo: GpsInfo? = addressInfo?.gpsInfo
                if (addressInfo != null && gpsInfo != null) {
                    lat = gpsInfo.latitude.toString()
                    lng = gpsInfo.longitude.toString()
                }

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("cityCode", cityCode)
                    jsonObject.put("adCode", adCode)
                    jsonObject.put("lng", lng)
                    jsonObject.put("lat", lat)
                    jsonObject.put("status", permissionStatus)
                } catch (e: java.lang.Exception) {
                }
                response!!.callback.complete(jsonObject.toString())
            }
            // Pay desk. Defaults are payOrderType 0 and businessType 4. A parse error keeps the
            // fields read before it: with adCode missing, orderUuid is set but the other values
            // stay at their defaults.
            531 -> {
                // 收营台
                var orderUuid: String? = null
                var adCode: String? = ""
                var payOrderType = 0
                var businessType = 4

                if (response != null && response.getWebBody() != null) {
                    try {
                        val jsonObject = JSONObject(response.getWebBody().toString())
                        orderUuid = jsonObject.getString("orderUuid")
                        adCode = jsonObject.getString("adCode")
                        payOrderType = jsonObject.getInt("payOrderType")
                        businessType = jsonObject.getInt("businessType")
                        logDefault(
                            TAG,
                            "payDesk -> orderUuid = " + orderUuid + ", adCode = " + adCode + ", payOrderType = " + payOrderType + ",businessType=" + businessType
                        )
                    } catch (e: java.lang.Exception) {
                        logDefault(TAG, "payDesk --> e = " + e.message)
                    }
                }
                // Without an orderUuid only a warning is logged, and the pay screen is not opened.
                if (TextUtils.isEmpty(orderUuid)) {
                    logWithStackInfo("WebViewFragment", "payDesk --> orderUuid is null", LogType.LEVEL_WARNING)
                    return
                }
                // The fallback to the activity saved in onAttach lets navigation have a caller
                // activity for request code 301 when activity is null.
                var mCurActivity: Activity? = activity
                if (mCurActivity == null) {
                    mCurActivity = hostActivity
                    logWithStackInfo(
                        "WebViewFragment",
                        "payDesk --> getActivity() is null,mActivity=$hostActivity",
                        LogType.LEVEL_WARNING
                    )
                }
                ARouter.getInstance().build("/pay/pay_common_activity")
                    .withString("orderUuid", orderUuid)
                    .withString("areaCode", adCode)
                    .withInt("payOrderType", payOrderType)
                    .withInt("businessLine", businessType)
                    .withInt("payStyle", 1)
                    .withTransition(
                        R.anim.activity_in_anim,
                        R.anim.activity_out_anim
                    )
                    .navigation(mCurActivity, 301)
            }
            // See launchMiniProgram for the body keys and the answer codes.
            532 -> launchMiniProgram(response)
            533 -> {
                AppCommonUtils.openWallet(-1.0)
            }
            // Opens the safety screen with the default safety list and a bottom slide-in
            // transition.
            534 -> {
                ARouter.getInstance().build("/safety/t3")
                    .withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
                    .withInt("ACTIVITY_THEME", 2)
                    .withParcelable("SAFE_DATA", SafetyListBean.getDefault())
                    .navigation()
            }
            535 -> {
                ARouter.getInstance().build("/enterprise_trips/home").navigation()
            }
            // Closes the web screen without answering the page.
            536 -> {
                finishHostActivity()
            }
        }
    }

    /**
     * 模拟定位信息
     */
    fun completeWithMockLocation(message: WebResponse?) {
        // Fixed sample address and coordinates, stamped with the current time, used when no map
        // service exists so the page still receives a well-formed answer.
        val mockLocationInfo = LocationInfo(
            AddressModel("江苏省", "", "南京市", "025", "江宁区", "320115"),
            GpsInfo(118.8053, 31.9145, 0.0, 0f, 254.36285f),
            "示例省示例市示例区示例路1号示例园区", "中国", System.currentTimeMillis()
        )
        sendAlarmLocation(message, mockLocationInfo)
    }

    /**
     * 展示拍照或者相册选择图片
     */
    fun showPhotoSelector() {
        // Needs a context; without one nothing is shown. The three buttons are looked up with !!,
        // so the dialog layout must contain all of these ids.
        val currentContext = context ?: return
        val photoChooseDialog = T3BottomSheetDialog(currentContext)
        photoChooseDialog.setContentView(R.layout.dialog_photo_selector_choose)
        // Set bottom dialog content layout style, make the background 'transparent'
        val layout: View =
            photoChooseDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
        // Clears the sheet container's background so the layout's own shape shows.
        layout.setBackgroundResource(android.R.color.transparent)
        val bottomSheetClickListener = BottomSheetCancelListener(photoChooseDialog)
        photoChooseDialog.findViewById<View>(R.id.dialog_cancel_button_id)!!
            .setOnClickListener(bottomSheetClickListener)
        // The album and camera buttons each receive this instance and the dialog, so they can ask
        // for storage or camera permission before starting the pick.
        photoChooseDialog.findViewById<View>(R.id.dialog_from_album_button_id)!!
            .setOnClickListener(
                SdcardPermissionClickListener(
                    this,
                    photoChooseDialog
                )
            )
        photoChooseDialog.findViewById<View>(R.id.dialog_take_photo_button_id)!!
            .setOnClickListener(
                CameraPermissionClickListener(
                    this,
                    photoChooseDialog
                )
            )
        photoChooseDialog.show()
    }

    /**
     * Answers with the city and area codes, the coordinates as strings, the address title and the
     * current permission status ("1" or "0").
     */
    fun completeWithAddress(addressEntity: AddressEntity, msg: WebResponse) {
        val result = JSONObject()
        try {
            result.put("cityCode", addressEntity.cityCode)
            result.put("adCode", addressEntity.adCode)
            result.put("lat", addressEntity.lat.toString())
            result.put("lng", addressEntity.lng.toString())
            result.put("address", addressEntity.addressTitle)
            result.put(
                "status",
                if (AppCommonUtils.hasLocationPermission(AppContext.get())) "1" else "0"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        msg.callback.complete(result.toString())
    }


    /**
     * Answers the pending request with {"code":..., "msg":...}. A null msg leaves the key out,
     * since org.json's put removes a key given null.
     */
    fun completeWithCode(code: Int, msg: String?) {
        try {
            if (pendingResponse == null) {
                return
            }
            val result = JSONObject()
            result.put("code", code)
            result.put("msg", msg)
            pendingResponse!!.callback.complete(result.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skips when not attached or when the previous dialog is still showing. Cancel goes to
     * DialogCancelListener and confirm to ThirdLoginDialogListener with appId.
     */
    fun showGrantAuthDialog(appId: String) {
        if (!isAdded || authDialog != null && authDialog!!.isShowing) {
            return
        }

        val authDialog = TwoButtonAlertDialog(
            context!!,
            AppContext.get().getString(R.string.grant_auth_dialog_title),
            AppContext.get().getString(R.string.grant_auth_dialog_content),
            AppContext.get().getString(R.string.grant_auth_dialog_cancel),
            AppContext.get().getString(R.string.grant_auth_dialog_confirm)
        )
        authDialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.VISIBLE)
        val cancelListener = DialogCancelListener(this)
        authDialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, cancelListener)

        val confirmListener = ThirdLoginDialogListener(this, appId)
        authDialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, confirmListener)
        // Stored before show so a second call during display hits the guard above.
        this.authDialog = authDialog
        authDialog.show()
    }

    /**
     * Starts cropping into a cache-dir JPEG named with the current second, for example
     * 20xx0101_120000.jpeg; two crops within the same second share the file. The result returns as
     * UCrop.REQUEST_CROP.
     */
    fun startCrop(uri: Uri?) {
        val strDateFormat = "yyyyMMdd_HHmmss"
        val dateFormat = SimpleDateFormat(strDateFormat, Locale.CHINA)
        val fileNameCrop = dateFormat.format(Date(System.currentTimeMillis()))
        val destUri =
            Uri.fromFile(File(context!!.cacheDir, fileNameCrop + ".jpeg"))
        val options = UCrop.Options()
        options.setAllowedGestures(1, 2, 3)
        options.setToolbarColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        options.setStatusBarColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))
        options.setMaxScaleMultiplier(5f)
        options.setImageToCropBoundsAnimDuration(666)
        options.setCropGridColumnCount(0)
        options.setCropGridRowCount(0)
        // Fixes a 1.58:1 aspect ratio and caps the output at 1000×1000; uri must be non-null.
        UCrop.of(uri!!, destUri)
            .withAspectRatio(1.58f, 1f)
            .withMaxResultSize(1000, 1000)
            .withOptions(options)
            .start(activity!!)
    }

    /**
     * Exact string comparison against the member base URL plus "gift" or "bind", so any extra
     * query or fragment makes it false.
     */
    val isGiftOrBindUrl: Boolean
        get() = AppCommonUtils.getMemberWebUrl() + "gift" == url
                || AppCommonUtils.getMemberWebUrl() + "bind" == url

    companion object {
        private const val TAG = "WebViewFragment"

        /**
         * One CompositeDisposable shared by all instances, separate from instanceDisposables,
         * which onDestroy clears.
         */
        @JvmField
        val disposables =
            CompositeDisposable()

        /**
         * Writes the same three keys that initView2 reads back.
         */
        @JvmStatic
        fun newInstance(url: String?, toolbarHide: Boolean, isImmerse: Boolean): WebViewFragment {
            val args = Bundle()
            val webViewFragment = WebViewFragment()
            args.putString("url", url)
            args.putBoolean("key_toolbar_hide", toolbarHide)
            args.putBoolean("key_isImmerse", isImmerse)
            webViewFragment.arguments = args
            return webViewFragment
        }

        /**
         * Reads DB_KEY_IS_IN_HOME with false as the default, first creating the store on the given
         * instance if needed.
         */
        @JvmStatic fun isInHome(webViewFragment: WebViewFragment): Boolean {
            if (null == webViewFragment.preferenceStore) webViewFragment.preferenceStore =
                PreferenceStore()
            return webViewFragment.preferenceStore!!.getBooleanOr(
                "DB_KEY_IS_IN_HOME",
                false
            ) ?: false
        }

        /**
         * Posts a web response message to the web fragment's handler.
         */
        @JvmStatic
        fun postResponseMessage(
            webViewFragment: WebViewFragment,
            msgCode: Int,
            body: Any?,
            callback: CompletionHandler?
        ) {
            // Wraps body and callback in a WebResponse and sends it to the WebFragment's handler,
            // which leads into receivedMessage. webFragment must already exist; a null mHandler
            // drops the message.
            val msg = Message.obtain()
            msg.what = msgCode
            msg.obj = WebResponse(body, callback)
            val mHandler = webViewFragment.webFragment!!.mHandler
            mHandler?.sendMessage(msg)
        }
    }
}
