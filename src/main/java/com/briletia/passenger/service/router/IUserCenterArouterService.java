package com.briletia.passenger.service.router;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briletia.passenger.service.entity.UserInfo;

import app.callback.ResultCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User-center operations exposed through ARouter.
 */
public interface IUserCenterArouterService extends IProvider {


    /**
     * 打开个人中心模块
     *  @param appCompatActivity    from
     * @param tabId
     * @param primary
     * @param secondary
     * @param source
     * @param dwParams
     */
    void launchUserCenter(@NotNull AppCompatActivity appCompatActivity, int tabId, int primary, int secondary, @NotNull String source, String dwParams);

    /***
     * 更新用户中心的内容
     */
    void refreshUserInfo();

    /**
     * 获取用户信息
     */
    UserInfo getUserInfo();

    /**
     * 用户信息更新
     */
    boolean updateUserField(String key, Object value);

    /**
     * 检测用户实名信息
     * @param callback
     */
    void checkRealName(ResultCallback<Boolean> callback);


    /**
     * 校验实名认证是否通过。
     *
     * @param callback 认证结果回调。
     */
    void checkCertification(ResultCallback<Boolean> callback);

    /**
     * 打开账号设置页面。
     */
    void openAccountSettings();

    /**
     * 处理个人中心暴露的功能入口跳转。
     *
     * @param dwParams 统一入口跳转路由
     */
    void openUserLink(Activity context, String dwParams);

    void verifyUserAction(Activity activity, String dwParams,@Nullable ResultCallback<Boolean> callback);
}
