/*
 * Runs one identity check. onCreate reads the caller's intent extras, initializes FaceLiveSDK with
 * the given host and asks the presenter for a token. One of the three start methods hands a token
 * or URL to RPVerify, and each listener routes the finish callback into onDealVerifyResult. A pass
 * or fail result goes back to the presenter together with the stored name, ID number and result
 * parameters. An AUDIT_NOT result is turned into an AuditStatus and returned to the caller. The
 * result methods set RESULT_OK with a status code and description under the VERDIY_STATUS_* keys,
 * then finish.
 */
package com.t3.facedetect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.t3.facedetect.base.BaseActivity;
import com.t3.facedetect.entity.AuditStatus;
import com.t3.facedetect.entity.RequestHeaderEntity;
import com.briletia.camera.utils.ToastUtil;

import app.log.LogUtils;
import f.j.init.AppContext;

import java.io.Serializable;
import java.util.HashMap;

public class FaceDetectActivity extends BaseActivity<FaceLivePresenter> {
    /**
     * Set in onCreate and reused later by onDealVerifyResult when it asks the presenter for the
     * final result.
     */
    private String userName;

    private String idCardNumber;
    /**
     * Optional extras from the caller. Either may be null, and onDestroy allows for that.
     */
    private HashMap<String, Object> otherParamsMapToken;
    private HashMap<String, Object> otherParamsMapResult;



    
    /**
     * Any result other than AUDIT_PASS, AUDIT_FAIL or AUDIT_NOT does nothing and leaves the
     * activity open. For AUDIT_NOT, a code such as "abc" or null makes parseInt throw, so the
     * status falls back to AUDIT_SERVER_NOT.
     */
    private void onDealVerifyResult(RPResult result, String code) {
        LogUtils.d("FaceDetectActivity", result.toString() + "code :" + code);
        if (result == RPResult.AUDIT_PASS || result == RPResult.AUDIT_FAIL) {
            getPresenter().requestResult(userName, idCardNumber, otherParamsMapResult);
        } else if (result == RPResult.AUDIT_NOT) {
            AuditStatus code1;
            try {
                code1 = AuditStatus.geAuditStatus(Integer.parseInt(code));
            } catch (Exception e) {
                code1 = AuditStatus.AUDIT_SERVER_NOT;
            }
            onBackVerifResult(code1);
        }
    }

    /**
     * Puts the int code of AUDIT_SERVER_NOT under the status code key, as onBackVerifResult does,
     * with the error message as the description.
     */
    public void onBackFailVerifResult(String errorMessage) {
        AuditStatus auditStatus = AuditStatus.AUDIT_SERVER_NOT;
        Intent data = new Intent();
        data.putExtra(FaceLiveContants.VERDIY_STATUS_CODE, auditStatus.getCode());
        data.putExtra(FaceLiveContants.VERDIY_STATUS_DESC, errorMessage);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 认证结果回调接口
     */
    public void onBackVerifResult(AuditStatus auditStatus) {
        Intent data = new Intent();
        data.putExtra(FaceLiveContants.VERDIY_STATUS_CODE, auditStatus.getCode());
        data.putExtra(FaceLiveContants.VERDIY_STATUS_DESC, auditStatus.getDescription());
        // RESULT_OK is sent for failures too, so the caller must read the status code extra to
        // learn the outcome.
        setResult(RESULT_OK, data);
        finish();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // With no intent there is nothing to verify, so the activity closes without setting a
        // result.
        if (intent == null) {
            this.finish();
            return;
        }
        otherParamsMapToken = (HashMap) intent.getSerializableExtra(FaceLiveContants.VERIFYTOKEN_OTHER_PARAMS);
        otherParamsMapResult = (HashMap) intent.getSerializableExtra(FaceLiveContants.VERIFYRESULT_OTHER_PARAMS);
        Serializable mapHeaderSerializable = intent.getSerializableExtra(FaceLiveContants.HEADER_DATA);
        // The header extra is required. The cast below assumes it is a RequestHeaderEntity and
        // throws ClassCastException if it is not.
        if (mapHeaderSerializable == null) {
            this.finish();
            return;
        }
        RequestHeaderEntity requestHeaderEntity = (RequestHeaderEntity) mapHeaderSerializable;
        String startVerify = intent.getStringExtra(FaceLiveContants.START_VERIFY_TYPE);
        String host = intent.getStringExtra(FaceLiveContants.HOST);
        userName = intent.getStringExtra(FaceLiveContants.USER_REALNAME);
        idCardNumber = intent.getStringExtra(FaceLiveContants.IDCARD_NUMBER);
        int productLine = intent.getIntExtra(FaceLiveContants.PRODUCT_LINE, 0);
        // An empty host shows a toast and returns without finishing, so the activity stays open
        // and no token request is made.
        if (TextUtils.isEmpty(host)) {
            ToastUtil.showShortToast(AppContext.get(), getString(R.string.params_host_null));
            return;
        }
        // The SDK receives the host before the presenter is configured and the token is requested.
        FaceLiveSDK.initialize(this.getApplication(),host);
        getPresenter().setProductLine(productLine);
        getPresenter().requestToken(startVerify, userName, idCardNumber, otherParamsMapToken, requestHeaderEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (otherParamsMapToken != null) {
            otherParamsMapToken.clear();
            otherParamsMapToken = null;
        }
        if (otherParamsMapResult != null) {
            otherParamsMapResult.clear();
            otherParamsMapResult = null;
        }
    }



    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no status
     * extras.
     */
    public void showToastMessage(String message) {
        ToastUtil.showShortToast(this, message);
        finish();
    }

    public void startVerifyByH5(String encryptToken){
        RPVerify.start(this, encryptToken, new RPEventListener(){
            @Override
            public void onFinish(RPResult auditStatus, String code, String msg) {
                onDealVerifyResult(auditStatus, code);
            }
        });
    }


    /**
     * The biometrics and start overrides only call super. As with the other two start methods,
     * only onFinish reaches onDealVerifyResult, and msg is ignored.
     */
    public void startVerifyByNative(String encryptToken){
        RPVerify.startByNative(this, encryptToken, new RPEventListener() {
            @Override
            public void onBiometricsFinish(int result) {
                super.onBiometricsFinish(result);
            }

            @Override
            public void onBiometricsStart() {
                super.onBiometricsStart();
            }

            @Override
            public void onFinish(RPResult auditStatus, String code, String msg) {
                onDealVerifyResult(auditStatus, code);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    public void startVerifyWithUrl(String verifyUrl){

        RPVerify.startWithUrl(this, verifyUrl, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code, String msg) {
                onDealVerifyResult(auditResult, code);
            }
        });
    }

    /**
     * Lets a caller pass any status code and message directly, skipping the AuditStatus mapping.
     */
    public void onBackVerifResult(int statusCode,String errorMessage){

        Intent intent = new Intent();
        intent.putExtra(FaceLiveContants.VERDIY_STATUS_CODE,statusCode);
        intent.putExtra(FaceLiveContants.VERDIY_STATUS_DESC,errorMessage);
        setResult(RESULT_OK,intent);
        finish();
    }

}
