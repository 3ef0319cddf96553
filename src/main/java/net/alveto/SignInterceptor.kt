/*
 * OkHttp interceptor that adds identity, signing and gray-release headers to POST requests, then
 * learns pid and gid back from each response. For JSON bodies it adds appid, noncestr, token,
 * location and device headers, plus an upper-cased MD5 "sign" header over appid, noncestr, key and
 * the body text. A body containing "signFlag" is also replaced by an encrypted wrapper. pid and
 * gid are read from "business.setting" preferences when the interceptor is built and written back
 * whenever a response changes them. Non-POST requests go through unchanged apart from the probe
 * report.
 */
package net.alveto

import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.common.AppPreferences
import app.common.DeviceInfo
import app.log.logDefault
import app.token.DiskTokenManager
import app.util2.JsonUtils2
import app.util2.RandomUtil
import app.util2.RsaUtil
import app.util2.ViewUtils2
import com.t3.network.common.NetMethod
import com.briletia.passenger.login.LoginRouterServiceImpl
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import probe.ProbeState
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap

class SignInterceptor : Interceptor {

    /**
     * Last pid/gid known to this instance. Both are empty when preferences hold nothing, and each
     * is replaced when a response carries a different value.
     */
    var pid: String
    var gid: String

    init {
        val sharedPreference = AppPreferences.getPreferences("business.setting")
        pid = sharedPreference.getString("pid", "") ?: ""
        gid = sharedPreference.getString("gid", "") ?: ""
    }

    companion object {
        /**
         * Computed once when the class loads. For example, version name "5.2.0" gives "P_a_5.2.0",
         * and grayBuild is the version code as text.
         */
        val grayVersion: String = StringBuilder("P_a_").append(DeviceInfo.getVersionName()).toString()
        val grayBuild: String = DeviceInfo.getVersionCode().toString() + ""
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        reportProbe()
        var request = chain.request()
        val newBuilder = chain.request().newBuilder()
        if (NetMethod.POST.name == request.method()) {
            var isJson = false
            if (request.body() != null) {
                val jsonMediaType = app.net.callback.jsonMediaType
                if (jsonMediaType != null) {
                    // Only an exact MediaType match with the shared JSON type counts. Other POST
                    // bodies skip signing and encryption but still get the gray, risk and pid/gid
                    // headers.
                    isJson = jsonMediaType == request.body()!!.contentType()
                }
            }

            if (isJson) {
                //对request的处理
                val appid = ViewUtils2.getAppId()
                newBuilder.addHeader("appid", appid)
                val nonceStr = "" + System.currentTimeMillis()
                newBuilder.addHeader("noncestr", nonceStr)
                val host = request.url().host()
                val encodedPath = request.url().encodedPath()
                // The token refresh call sends an empty token header; every other JSON POST sends
                // the user id under that name.
                if (request.url().encodedPath().contains("common/v1/refreshToken")) {
                    newBuilder.addHeader("token", "")
                } else {
                    newBuilder.addHeader("token", LoginRouterServiceImpl.getInstance()!!.getUserId())
                }

                // LinkedHashMap fixes the iteration order as appid, noncestr, key. The key only
                // feeds the hash below and is never sent as a header.
                val signMap = LinkedHashMap<String, String?>(16)
                signMap.put("appid", appid)
                signMap.put("noncestr", nonceStr)
                signMap.put("key", ViewUtils2.getAppKey())

                val buffer = Buffer()
                // The body is copied into a buffer to read it as text. The charset defaults to
                // UTF-8 but is replaced by the content type's own charset, and when that is null
                // bodyStr stays empty.
                request.body()?.writeTo(buffer)
                var charset: Charset? = StandardCharsets.UTF_8
                val contentType = request.body()!!.contentType()
                if (contentType != null) {
                    charset = contentType.charset()
                }

                var bodyStr = ""
                if (charset != null) {
                    bodyStr = buffer.readString(charset)
                }

                try {
                    // The body is wrapped as {"content": aesEncrypt(body, key)} with a fresh
                    // 16-character key, and that key goes RSA-encrypted into the t3Sign header.
                    if (bodyStr.contains("signFlag")) {//加密
                        //先加随机变量，rsa加密（用服务端公钥加密）上传
                        //body中用接口专有字段上传body加密后的改文
                        val key = RandomUtil.randomString(16)

                        newBuilder.addHeader(
                            "t3Sign",
                            RsaUtil.encryptRsa(
                                key,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/NTJKPCkahyPA7I2UU6d2q54weVDEts3H2alKgWcxfyY7MQ0jZCk1qwbL9JzKmM3jzqpdcm+7sNsEDD1aPkYM3mS5xePYFA/98nTa3Ex0Q+9IFgC558lNCzNDO4LcVgwd+2GfLRdS+qtb48BrCDjtQaiRlm90s5dqZBqlitamMQIDAQAB"
                            )
                        )

                        var newBody = ""
                        AppCommonUtils.run {
                            newBody = "{\n" +
                                    "\"content\":\"" + aesEncrypt(bodyStr, key) + "\"\n" +
                                    "}"
                        }

                        val requestBody = RequestBody.create(request.body()!!.contentType(), newBody)
                        newBuilder.method(request.method(), requestBody)

                    }
                } catch (e: Exception) {
                    // On failure the original body is kept and the request still proceeds; the
                    // signature below is built either way.
                    logDefault("signFlag", e.message)
                    e.printStackTrace()
                }

                // The signature covers the plaintext bodyStr, not the encrypted replacement: the
                // map JSON followed directly by the body text.
                val signSource = JsonUtils2.toJson(signMap) + bodyStr

                val sign = AppCommonUtils.md5(signSource).toUpperCase()
                newBuilder.addHeader("sign", sign)


                val location = LocationStore.getUserCurrentLocation()
                val deviceToken = DeviceInfo.getDeviceId()
                newBuilder.addHeader("deviceToken", deviceToken)
                // lat and lng are sent only when the headerPrivacy2 config value is true, as empty
                // strings if no location is known. cityCode is always sent.
                if (AppCommonUtils.toBoolean(ServiceRouter.getConfigMap()["headerPrivacy2"])) {
                    if (location != null) {
                        newBuilder.addHeader("lat", location.lat.toString() + "")
                        newBuilder.addHeader("lng", location.lng.toString() + "")
                    } else {
                        newBuilder.addHeader("lat", "")
                        newBuilder.addHeader("lng", "")
                    }
                }
                if (location != null) {
                    newBuilder.addHeader("cityCode", location.cityCode.toString())
                } else {
                    newBuilder.addHeader("cityCode", "")
                }
            }

            //灰度信息
            newBuilder.addHeader("grayVersion", grayVersion)
            newBuilder.addHeader("grayBuild", grayBuild)


            // These headers go on every POST, JSON or not.
            newBuilder.addHeader("riskDeviceToken", DiskTokenManager.INSTANCE.getDiskToken())
            newBuilder.addHeader("pid", pid)
            newBuilder.addHeader("gid", gid)
            newBuilder.addHeader("t3SignVer", "1")
        }

        request = newBuilder.build()
        val response = chain.proceed(request)
        // A present and different pid or gid is kept in memory and saved with apply, so later
        // requests and later instances send it.
        val newGid = response.header("gid")
        val newPid = response.header("pid")


        if (newGid != null && newGid != gid) {
            gid = newGid
            val sharedPreference = AppPreferences.getPreferences("business.setting")
            sharedPreference.edit().putString("gid", gid).apply()
        }

        if (newPid != null && newPid != pid) {
            pid = newPid
            val sharedPreference = AppPreferences.getPreferences("business.setting")
            sharedPreference.edit().putString("pid", pid).apply()
        }

        return response
    }

}

// Forwards a probe event while the probe is in one of its active modes; otherwise detaches the reporter.
private fun reportProbe() {
    if (ProbeState.reporter != null) {
        when (ProbeState.mode) {
            "0", "1", "2", "3", "4" -> ProbeState.reporter.report(arrayOf(1))
            else -> synchronized(ProbeState.lock) {
                ProbeState.reporter = null
            }
        }
    }
}
