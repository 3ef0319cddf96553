/*
 * ARouter provider contract for the login module. Login state, user id, token and account flags
 * are returned directly, while WeChat info, login token, verification code and login-state queries
 * answer later through app.callback.ResultCallback. sendRequest takes an RxJava Observable of raw
 * ResponseBody together with an IModelProtocol and reports a typed result through NetCallback.
 */
package com.briletia.passenger.service.router;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.t3.network.common.IModelProtocol;
import com.briletia.passenger.service.entity.WeChatInfoEntity;

import app.callback.ResultCallback;
import app.net.callback.NetCallback;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

public interface ILoginRouterService extends IProvider {

    /**
     * 是否已登录。
     */
    boolean isLoggedIn();

    /**
     * 获取用户 ID。
     */
    String getUserId();

    /**
     * 获取用户 Token。
     */
    String getUserToken();

    /**
     * 是否已绑定账号。
     */
    boolean isAccountBound();

    /**
     * 是否新用户。
     */
    boolean isNewUser();

    /**
     * 设置是否接受隐私协议。
     */
    void setPrivacyAccepted(boolean accepted);

    /**
     * 打开登录页面。
     *
     * @param context     上下文
     * @param requestCode 请求码
     */
    void openLoginPage(Context context, int requestCode);

    /**
     * 发送请求，结果通过 NetCallback 回调。
     */
    <T> void sendRequest(String phoneNumber, String password, IModelProtocol protocol,
            NetCallback<T> resultCallback, Observable<ResponseBody> observable);

    /** 获取微信授权信息 */
    void fetchWeChatInfo(boolean refresh, @Nullable ResultCallback<WeChatInfoEntity> resultCallback);

    /** 获取登录 Token */
    void fetchLoginToken(ResultCallback<String> resultCallback);

    /** 获取验证码 */
    void requestVerifyCode(String phoneNumber, Fragment fragment, ResultCallback<String> resultCallback);

    /** 查询登录状态 */
    void queryLoginState(@Nullable ResultCallback<Boolean> resultCallback);
}
