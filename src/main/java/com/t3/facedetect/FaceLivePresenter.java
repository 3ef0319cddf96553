/*
 * Drives a two-step face verification over the network on behalf of a FaceDetectActivity view.
 * requestToken builds the request headers, posts the user's name and ID number to fetch a token,
 * stores the reply, and tells the view to start verification natively, in H5 or through a URL.
 * requestResult then posts the stored bizId, reusing the headers saved by requestToken, and
 * reports an AuditStatus or a failure message back to the view. productLine, set beforehand, picks
 * the pair of endpoints both calls use and how the result reply is read.
 */
package com.t3.facedetect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.t3.facedetect.base.BasePresenter;
import com.t3.facedetect.entity.AuditStatus;
import com.t3.facedetect.entity.DescribeVerifyEntity;
import com.t3.facedetect.entity.RequestHeaderEntity;
import com.t3.facedetect.entity.TokenEntity;
import com.t3.facedetect.entity.VerifyResultEntity;
import com.t3.network.common.ModelNetMap;
import com.t3.network.common.NetHeader;
import com.t3.network.common.NetMethod;

import app.log.CommonUtilsKt;
import app.net.callback.NetCallback;
import app.net.client.NetRequestHandler;
import app.util.CommonHelper;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FaceLivePresenter extends BasePresenter<FaceDetectActivity> {

    /**
     * Header values built by the latest requestToken call and reused unchanged by requestResult;
     * null until requestToken has run.
     */
    private Map<String, Object> mHeaderMap;
    /**
     * Reply of the last successful token request; requestResult reads its bizId, so a token
     * request must have succeeded before a result request is made.
     */
    private TokenEntity tokenEntity;
    /**
     * Log tag for request errors and token diagnostics.
     */
    private String FACE_TAG = "face_auth";
    /**
     * Chooses the endpoints for both requests and how the result reply is read; stays 0 until
     * setProductLine is called, which selects the non-hitch endpoints.
     */
    private int productLine;

    /**
     * 描述：请求结果
     */
    public void requestResult(String realName, String idcard, HashMap<String, Object> httpParamMap) {
        // The body starts with the bizId from the token reply. Name and ID number are added only
        // when non-empty. Extra parameters are copied last, so a caller key such as realName in
        // httpParamMap replaces the argument value.
        Map<String, Object> map = new HashMap<>();
        map.put("bizId", tokenEntity.getBizId());
        if (!TextUtils.isEmpty(realName)) {
            map.put("realName", realName);// 姓名
        }
        if (!TextUtils.isEmpty(idcard)) {
            map.put("certificationNo", idcard);// 身份证
        }
        if (httpParamMap != null) {
            for (Map.Entry<String, Object> entry : httpParamMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // Headers come from mHeaderMap as filled by requestToken, so lat, token, sign and the rest
        // match the token request.
        NetHeader netHeader = new NetHeader(false);
        netHeader.putAllHeader(mHeaderMap);
        // product line 5 uses the hitch endpoints
        ModelNetMap modelNetMap = new ModelNetMap(productLine == 5?URLHelper.getInstance().getHitchDescribeVerify():URLHelper.getInstance().getDescribeVerify(),
                "", NetMethod.POST, netHeader);
        modelNetMap.putAll(map);

        if (productLine == 5){
            NetRequestHandler.getProvider(null).request(modelNetMap, new NetCallback<DescribeVerifyEntity>() {
                @Override
                public void onStart(@NotNull String s) {

                }

                @Override
                public void onSuccess(@NotNull String s, int i, @Nullable DescribeVerifyEntity result, @NotNull String s1) {
                    if (getView() == null) {
                        return;
                    }
                    // An empty reply body is reported as an unfinished verification rather than as
                    // a message.
                    if (result == null) {
                        getView().onBackVerifResult(AuditStatus.AUDIT_SERVER_NOT);
                        return;
                    }

                    // verifyStr holds the result as JSON text, and Gson turns it into a
                    // VerifyResultEntity so the status can be read. A missing verifyStr leaves the
                    // entity null, which the next check reports as AUDIT_SERVER_NOT.
                    if (result.getVerifyStr() != null){
                        result.setVerifyResultEntity(new Gson().fromJson(result.getVerifyStr(),VerifyResultEntity.class));
                    }

                    // With a parsed entity, a non-200 code still reports the mapped status, the
                    // same as the 200 path. For example, verifyStatus 3101 gives
                    // AUDIT_SERVER_NOT_PASS_11 either way, and an unlisted status falls back to
                    // AUDIT_SERVER_NOT.
                    if (i != 200 || result.getVerifyResultEntity() == null) {
                        getView().onBackVerifResult(result.getVerifyResultEntity()== null ? AuditStatus.AUDIT_SERVER_NOT : AuditStatus.geAuditStatus(result.getVerifyResultEntity().getVerifyStatus()));
                        return;
                    }
                    int verifyStatus = result.getVerifyResultEntity().getVerifyStatus();
                    getView().onBackVerifResult(AuditStatus.geAuditStatus(verifyStatus));
                }

                @Override
                public void onError(@NotNull String s, int i, @Nullable String s1) {
                    // Transport or server errors are logged and shown as an unfinished
                    // verification; the message is not passed to the view.
                    CommonUtilsKt.logDefault(FACE_TAG, s1);
                    if (getView() == null) {
                        return;
                    }
                    getView().onBackVerifResult(AuditStatus.AUDIT_SERVER_NOT);
                }

                @Override
                public void onComplete(@NotNull String s) {

                }
            });

        } else {
            NetRequestHandler.getProvider(null).request(modelNetMap, new NetCallback<String>() {
                @Override
                public void onStart(@NotNull String s) {

                }

                @Override
                public void onSuccess(@NotNull String s, int i, @Nullable String result, @NotNull String s1) {
                    if (getView() == null) {
                        return;
                    }
                    // Any 200 reply counts as a pass whatever its body; other codes hand the
                    // server message to the view.
                    if (i != 200) {
                        getView().onBackFailVerifResult(s1);
                        return;
                    }
                    getView().onBackVerifResult(AuditStatus.AUDIT_SERVER_PASS);
                }

                @Override
                public void onError(@NotNull String s, int i, @Nullable String s1) {
                    // Unlike the hitch branch, failures here pass the server message on to
                    // onBackFailVerifResult.
                    CommonUtilsKt.logDefault(FACE_TAG, s1);
                    if (getView() == null) {
                        return;
                    }
                    getView().onBackFailVerifResult(s1);
                }

                @Override
                public void onComplete(@NotNull String s) {

                }
            });

        }

    }

    /**
     * 描述：请求获取token
     */
    public void requestToken(String startVerfyType, String fallName, String idcard, Map<String, Object> httpParamMap, RequestHeaderEntity requestHeaderEntity) {
        // The body starts with the name under realName and the ID number under idCardNumber. Extra
        // parameters are copied after them, so a same-named key in httpParamMap overrides either.
        Map<String, Object> map = new HashMap<String, Object>(CommonHelper.newTwoEntryMap("realName", fallName, "idCardNumber", idcard));
        if (httpParamMap != null) {
            for (Map.Entry<String, Object> entry : httpParamMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        // A fresh header map replaces the old one on each call, so requestResult always sends the
        // headers of the most recent token request.
        mHeaderMap = new HashMap<>();
        if (requestHeaderEntity != null){
            // lat and lng are skipped only when null, so an empty string is still sent; the fields
            // below are skipped when null or empty.
            if (requestHeaderEntity.getLat() != null){
                mHeaderMap.put("lat",requestHeaderEntity.getLat());
            }
            if (requestHeaderEntity.getLng() != null){
                mHeaderMap.put("lng",requestHeaderEntity.getLng());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getAccept())){
                mHeaderMap.put("Accept",requestHeaderEntity.getAccept());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getAppid())){
                mHeaderMap.put("appid",requestHeaderEntity.getAppid());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getToken())){
                mHeaderMap.put("token",requestHeaderEntity.getToken());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getSign())){
                mHeaderMap.put("sign",requestHeaderEntity.getSign());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getIdfa())){
                mHeaderMap.put("idfa",requestHeaderEntity.getIdfa());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getDeviceToken())){
                mHeaderMap.put("deviceToken",requestHeaderEntity.getDeviceToken());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getNoncestr())){
                mHeaderMap.put("noncestr",requestHeaderEntity.getNoncestr());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getCityCode())){
                mHeaderMap.put("cityCode",requestHeaderEntity.getCityCode());
            }

            // contentType and accept go out under the standard names Content-Type and Accept; the
            // other fields keep their field names as header names.
            if (!TextUtils.isEmpty(requestHeaderEntity.getContentType())){
                mHeaderMap.put("Content-Type",requestHeaderEntity.getContentType());
            }

            if (!TextUtils.isEmpty(requestHeaderEntity.getGrayVersion())){
                mHeaderMap.put("grayVersion",requestHeaderEntity.getGrayVersion());
            }
        }

        NetHeader netHeader = new NetHeader(false);
        netHeader.putAllHeader(mHeaderMap);
        ModelNetMap modelNetMap = new ModelNetMap(productLine == 5? URLHelper.getInstance().getHitchDescribeVerifyToken() : URLHelper.getInstance().getDescribeVerifyToken(),
                "", NetMethod.POST, netHeader);
        modelNetMap.putAll(map);

        NetRequestHandler.getProvider(null).request(modelNetMap, new NetCallback<TokenEntity>() {
            @Override
            public void onStart(@NotNull String s) {
                CommonUtilsKt.logDefault(FACE_TAG, "onStart");
            }

            @Override
            public void onSuccess(@NotNull String s, int i, @Nullable TokenEntity result, @NotNull String s1) {
                if (getView() == null) {
                    return;
                }
                // An empty body and a non-200 code both hand the code and server message to the
                // view and leave tokenEntity unchanged.
                if (result == null) {
                    CommonHelper.logConcatTwo("data == null,message = ", s1, FACE_TAG);
                    getView().onBackVerifResult(i, s1);
                    return;
                }
                if (i != 200){
                    CommonUtilsKt.logDefault(FACE_TAG, s1);
                    getView().onBackVerifResult(i, s1);
                    return;
                }
                // The reply is stored before dispatch so that a later requestResult can send its
                // bizId.
                tokenEntity = result;
                // A null or empty type, or start_verify_native, starts native verification, while
                // start_verify_h5 and start_verify_url start the H5 and URL flows. Any other type
                // stores the token but starts nothing.
                if (TextUtils.isEmpty(startVerfyType) || startVerfyType.equals("start_verify_native")) {
                    getView().startVerifyByNative(result.getToken());
                } else {
                    if (startVerfyType.equals("start_verify_h5")) {
                        getView().startVerifyByH5(result.getToken());
                    } else if (startVerfyType.equals("start_verify_url")) {
                        getView().startVerifyWithUrl(result.getToken());
                    }
                }
            }

            @Override
            public void onError(@NotNull String s, int i, @Nullable String s1) {
                // Errors pass the code and message to the same view callback as a rejected token
                // reply.
                CommonUtilsKt.logDefault(FACE_TAG, s1);
                if (getView() == null) {
                    return;
                }
                getView().onBackVerifResult(i, s1);
            }

            @Override
            public void onComplete(@NotNull String s) {

            }
        });

    }

    /**
     * Call this before requestToken and requestResult, since both read productLine when they build
     * their request.
     */
    public void setProductLine(int productLine) {
        this.productLine = productLine;
    }
}
