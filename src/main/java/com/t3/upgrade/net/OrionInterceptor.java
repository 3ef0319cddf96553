/*
 * Signs every outgoing OkHttp request and, for eligible bodies, encrypts the request and decrypts
 * the response. intercept reads the app key, secret and device id from the T3UpgradeManager
 * singleton and adds headers for the key, device id, a millisecond timestamp and version. It also
 * adds an MD5 signature over the secret, device id, timestamp and the sorted body values that
 * getSortedParamList collects. When AESUtil.needEncrypt accepts a non-empty body, the body becomes
 * {"content": ciphertext} under a fresh UUID, which is RSA-encrypted into the "encrypt" header.
 * The response's "content" is then decrypted with that same UUID, and withBody rebuilds responses
 * whose stream was already read.
 */
package com.t3.upgrade.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.t3.upgrade.T3UpgradeManager;

import app.common.AppCommonUtils;
import app.common.DeviceInfo;
import app.log.CommonUtilsKt;
import app.util.CommonHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public class OrionInterceptor implements Interceptor {

   private static final String TAG = "OrionInterceptor";
    /**
     *认证秘钥
     */
    private static final String KEY_APPSECRETKEY = "appSecretKey";
    /**
     * appkey
     */
    private static final String KEY_APPKEY = "appKey";
    /**
     * deviceid 区分唯一设备
     */
    private static final String KEY_DEVICE_ID = "deviceId";
    /**
     * timestamp  时间戳
     */
    private static final String KEY_TIMESTAMP = "timestamp";
    /**
     * 签名
     */
    private static final String KEY_SIGN = "sign";

    /**
     * Header carrying "v1&" followed by the RSA-encrypted "AES&<uuid>" string, so the receiver can
     * recover the per-request UUID.
     */
    public static final String KEY_RSA = "encrypt";

    /**
     * Used only by getSortedParamList to parse JSON bodies into a map.
     */
    private final Gson gson = new Gson();

    /**
     * Collects body values only, never names, and sorts them by string value so that field order
     * in the body does not change the signature. Bodies of any other kind yield an empty list.
     * Example: {"b":"x","a":1} parses through Gson with the number as a Double, giving
     * ["1.0","x"].
     */
    private List<String> getSortedParamList(Request request) throws IOException {

        List<String> paramList = new ArrayList<>();
        if (request.body() == null) return paramList;
        // MediaType equality compares the full type string, so only this exact content type takes
        // the JSON path.
        if (request.body().contentType().equals(MediaType.parse("application/json; charset=UTF-8"))) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String bodyString = buffer.readString(StandardCharsets.UTF_8);

            CommonHelper.logConcatTwo(" body: ", bodyString, "orion");
            Map<String, Object> parameters = gson.fromJson(bodyString, new TypeToken<Map<String, Object>>() {
            }.getType());
            Set<String> keys = parameters.keySet();
            for (String key : keys) {
                Object object = parameters.get(key);
                // Null and empty values are dropped. A nested object contributes its Map toString
                // form as one value.
                if (object != null && !TextUtils.isEmpty(object.toString())) {
                    paramList.add(object.toString());
                }
            }
        } else if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int bodyIndex = 0; bodyIndex < body.size(); bodyIndex++) {
                String name = body.encodedName(bodyIndex);
                String value = body.encodedValue(bodyIndex);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    paramList.add(value);
                }
            }
        }
        Collections.sort(paramList);
        return paramList;
    }

    /**
     * 用已读取的响应内容重建响应体
     */
    private static Response withBody(Response response, String bodyString) {
        // The original stream has already been read with string(), so a new body is built from the
        // saved text while keeping the original content type.
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), bodyString)).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Headers are added on a builder from the original request. The body is replaced only when
        // encryption succeeds.
        Request.Builder builder = chain.request().newBuilder();
        Request request = chain.request();
        StringBuilder mSignContent = new StringBuilder();

        String appKey = T3UpgradeManager.getInstance().getAppKey();
        if (appKey != null) {
            builder.addHeader(KEY_APPKEY, appKey);
        }
        // The secret feeds only the signature content and is never sent as a header.
        String appSecretKey = T3UpgradeManager.getInstance().getAppSecretKey();
        if (appSecretKey != null) {
            mSignContent.append(appSecretKey);
            mSignContent.append("&");
        }

        String deviceId = T3UpgradeManager.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            mSignContent.append(deviceId);
            mSignContent.append("&");
            builder.addHeader(KEY_DEVICE_ID, deviceId);
        }
        // The same millisecond value goes into the header and the signature, so the receiver can
        // recompute the MD5. Example: secret "s", device "d", time 1000 and params ["1.0","x"]
        // give "s&d&1000&1.0&x". With no params the string ends "1000&".
        String timeStamp = System.currentTimeMillis() + "";
        builder.addHeader(KEY_TIMESTAMP,timeStamp);
        mSignContent.append(timeStamp);
        mSignContent.append("&");
        List<String> paramList = getSortedParamList(request);
        for (int index = 0; index < paramList.size(); index++) {
            mSignContent.append(paramList.get(index));
            /**
             * 循环拼接&
             */
            if (index < paramList.size() - 1) {
                mSignContent.append("&");
            }
        }
        //签名
        builder.addHeader(KEY_SIGN, AppCommonUtils.md5(mSignContent.toString()));
        builder.addHeader("grayVersion", "P_a_" +
                DeviceInfo.getVersionName());

        if (request.body() != null) {
            //加密
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String bodyString = buffer.readString(StandardCharsets.UTF_8);
            // Encrypts only a non-empty body that AESUtil.needEncrypt accepts. Otherwise the
            // signed request goes out unchanged.
            if (!TextUtils.isEmpty(bodyString) && AESUtil.needEncrypt(request)) {
                // Separates a failure before sending, which falls back to the plain request, from
                // one after chain.proceed, which must propagate so the request is not sent twice.
                boolean proceeded = false;
                try {
                    // One UUID per request keys both the body encryption and the later response
                    // decryption.
                    String uuid = AESUtil.getUUID();
                    String aesUid = "AES&" + uuid;
                    JSONObject object = new JSONObject();
                    String content = AESUtil.encryptWithOutMark(bodyString, uuid);
                    object.put("content",content);
                    String rsaContent = "v1&" + RSAUtil.encrypt(aesUid, RSAUtil
                            .RSA_PUBLIC_KEY);
                    // Keeps the method and content type but swaps the body for the JSON wrapper.
                    builder.method(request.method(),
                            RequestBody.create(request.body().contentType(), object.toString()));
                    builder.addHeader(KEY_RSA,rsaContent);
                    proceeded = true;
                    Response response = chain.proceed(builder.build());
                    if (response.body() != null) {
                        String responseStr = null;
                        try {
                            // Reading string() consumes the stream, so every later return rebuilds
                            // the body from saved text.
                            responseStr = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // opt returns null when "content" is absent, and the untouched text is
                            // then returned.
                            Object value = jsonObject.opt("content");
                            if (value == null) {
                                //没内容
                                return withBody(response, responseStr);
                            }
                            String decryptValue = AESUtil.decrypt(value.toString(), uuid);
                            if (decryptValue == null) {
                                return withBody(response, responseStr);
                            } else {
                                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), decryptValue)).build();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            //不影响后边逻辑
                            if (responseStr != null) {
                                return withBody(response, responseStr);
                            }
                          return response;
                        }

                    }
                    return response;
                }catch(Exception e){
                    if (proceeded) {
                        // After proceeding, the exception is rethrown instead of falling through
                        // to the second chain.proceed at the end.
                        if (e instanceof IOException) throw (IOException) e;
                        throw (RuntimeException) e;
                    }
                    // The failure happened before sending, so the method logs it and falls through
                    // to send the signed, unencrypted request.
                    e.printStackTrace();
                    CommonUtilsKt.logDefault(TAG, "加密失败" + e);
                }
             }else {
                CommonUtilsKt.logDefault(TAG,"没有加密");
            }
        } else {
            CommonUtilsKt.logDefault(TAG,"没有加密");
        }

        // Reached when there is no body, no encryption applies, or encryption setup failed before
        // proceeding.
        return chain.proceed(builder.build());
    }
}
