package com.briletia.passenger.service.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briletia.passenger.service.entity.ChatMessageTipsEntity;

/**
 * Chat entry points exposed through ARouter so other modules can open chat without a compile-time
 * dependency on it.
 */
public interface IChatRouterService extends IProvider {

    /**
     * 打开聊天会话列表页
     *
     * @param activity 宿主 Activity
     */
    void openChatList(Activity activity);

    /**
     * 打开与指定用户/会话的聊天窗口
     *
     * @param activity    宿主 Activity
     * @param sessionId   会话 ID
     * @param name        会话名称
     */
    void openChatConversation(Activity activity, String sessionId, String name);

    /**
     * 展示聊天消息提示条
     *
     * @param context     上下文
     * @param messageTips 消息提示实体
     */
    void showMessageTips(Context context, ChatMessageTipsEntity messageTips);

    /**
     * 启动聊天服务
     *
     * @param context 上下文
     */
    void startChatService(Context context);

    /**
     * 展示聊天窗口
     *
     * @param activity 宿主 Activity
     */
    void showChatWindow(Activity activity);

    /**
     * 发送聊天数据
     *
     * @param context 上下文
     * @param payload 数据
     */
    void sendChatPayload(Context context, Object payload);
}
