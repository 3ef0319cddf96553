/*
 * Receives a token and uses it to send the SMS-code login request. It gathers the type, mobile,
 * entered code, agreement flag and any WeChat profile from the fragment and its activity. These go
 * into a POST map together with device, network, channel and location data. The map is logged
 * before the SMS code is added, and the request is then sent with VerifySmsCodeCallback wrapping
 * the presenter.
 */
package login.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import f.j.init.AppContext
import app.callback.ResultCallback
import app.callback2.LocationStore
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.common.NetworkUtils
import app.log.logDefault
import app.net.client.NetRequestHandler
import app.util2.JsonUtils2
import com.t3.network.common.ModelNetMap
import com.t3.network.common.NetHeader
import com.t3.network.common.NetMethod
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.service.entity.WeChatInfoEntity
import guard.PendingRequestHolder

class LoginSubmitCallback(val owner: VerifySmsCodeFragment) : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // The cast throws if the result is a non-null value that is not a String; a null result
        // gives a null localToken header.
        val token = result as String?
        // Notify a pending request while its state is known, otherwise clear it
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // Type 2 stays 2; any other value, such as 0, 1 or 3, is sent as 1.
        val typeIndex = if (2 == owner.typeIndex) 2 else 1
        val mobile = owner.mobile
        val identifyCode = owner.codeInput.content
        val isForceSign = owner.agreeFlag
        val activity = owner.getActivity()
        // The activity must be a T3LoginActivity or this cast throws. A detached fragment gives
        // null info, so no WeChat fields are sent.
        val info: WeChatInfoEntity? = if (activity != null) (activity as T3LoginActivity).getWeChatInfoEntity() else null
        val presenter = owner.presenter
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        val header = NetHeader()
        header.putHeader("localToken", token)
        // The header carries the token, and the map becomes a POST to passenger/v2/login in the
        // presenter's network group.
        val map = ModelNetMap("passenger/v2/login", presenter.netGroup, NetMethod.POST, header)
        map.put("type", typeIndex)
        val oaId: String? = DeviceInfo.getOaId()
        if (!TextUtils.isEmpty(oaId)) {
            map.put("oaId", oaId)
        }
        val intranetIp = NetworkUtils.getIpAddress()
        if (!TextUtils.isEmpty(intranetIp)) {
            map.put("intranetIp", intranetIp)
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile)
        }
        // WeChat profile fields are sent only for type 2 when info exists, and each one only if it
        // is non-empty.
        if (2 == typeIndex && info != null) {
            var value: String? = info.getOpenid()
            if (!TextUtils.isEmpty(value)) {
                map.put("openId", value)
            }
            value = info.headimgurl
            if (!TextUtils.isEmpty(value)) {
                map.put("weChatFace", value)
            }
            value = info.getNickname()
            if (!TextUtils.isEmpty(value)) {
                map.put("weChatNickName", value)
            }
            value = info.getUnionId()
            if (!TextUtils.isEmpty(value)) {
                map.put("unionId", value)
            }
        }
        map.put("deviceType", "1")
        map.put("appVersion", DeviceInfo.getVersionName())
        // riskImei gets the raw value, even when it is empty or 32 characters long; only the imei
        // key below is filtered.
        map.put("riskImei", DeviceInfo.getImei())
        val osVersion = Build.VERSION.RELEASE
        map.put("deviceVersion", osVersion)
        val equipmentType = Build.MODEL
        map.put("mobileModel", equipmentType)
        map.put("systemVersion", osVersion)

        // A 32-character value is not sent as imei
        var imei: String? = DeviceInfo.getImei()
        // For example, a 32-character value becomes null and is skipped, while a 15-digit value is
        // kept and sent as imei.
        if (TextUtils.isEmpty(imei) || imei?.length == 32) {
            imei = null
        }
        val mac: String? = DeviceInfo.getDeviceMacAddress()
        if (!TextUtils.isEmpty(DeviceInfo.getChannel())) {
            map.put("channelId", DeviceInfo.getChannel())
        }
        if (!TextUtils.isEmpty(T3LoginActivity.trackSourceCode)) {
            map.put("trackSourceCode", T3LoginActivity.trackSourceCode)
        }
        if (!TextUtils.isEmpty(DeviceInfo.getAndroidId())) {
            map.put("androidId", DeviceInfo.getAndroidId())
        }
        if (!TextUtils.isEmpty(imei)) {
            map.put("imei", imei)
        }
        if (!TextUtils.isEmpty(mac)) {
            map.put("mac", mac)
        }
        // Model and OS version are sent a second time under these keys, with the same values as
        // mobileModel, deviceVersion and systemVersion.
        map.put("equipmentType", equipmentType) // 手机型号
        map.put("osVersion", osVersion) // 系统版本号
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // The log shows the mobile number and whether coarse location permission is granted, but
        // not the location itself.
        logDefault("T3LoginPresenter", "T3LoginPresenter->login mobile:" + mobile + ",islocationPermission:" + (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
        //如果有，就传
        val location = LocationStore.getUserCurrentLocation()
        // Without a stored location, lng, lat and cityCode are all left out; cityCode also needs a
        // non-empty adCode.
        if (location != null) {
            map.put("lng", location.lng)
            map.put("lat", location.lat)
            if (AppCommonUtils.isNotEmptyString(location.adCode)) {
                map.put("cityCode", location.adCode)
            }
        }
        // Taken from the fragment's agreeFlag, which comes in through the page arguments.
        map.put("isForceSign", isForceSign)
        logDefault("登录-VerifySmsCode", JsonUtils2.toJson(map))
        // Put after logging so the SMS code stays out of the log
        if (!TextUtils.isEmpty(identifyCode)) {
            map.put("identifyCode", identifyCode)
        }
        // The request is sent after the code is added, and the response is handled by
        // VerifySmsCodeCallback, which wraps the presenter.
        NetRequestHandler.getProvider(null).request(map, VerifySmsCodeCallback(presenter))
    }
}
