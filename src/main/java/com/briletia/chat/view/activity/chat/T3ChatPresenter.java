package com.briletia.chat.view.activity.chat;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.t3.network.common.ModelNetMap;
import com.briletia.chat.R;
import com.briletia.chat.entity.ChatLimitEntity;
import com.briletia.chat.event.T3MessageEvent;
import com.briletia.chat.event.T3RefreshEvent;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.service.router.IChatRouterService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;

import app.util.CommonHelper;
import app.router.RouterBody;
import app.net.client.NetRequestHandler;
import app.chat.popup.action.FriendCheckCallback;
import app.chat.popup.action.LanguageListCallback;
import app.chat.popup.action.AddLanguageCallback;
import app.callback2.ServiceRouter;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;
import app.log.CommonUtilsKt;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for a single chat screen; every view callback checks getView() first because SDK
 * callbacks can arrive after the view is gone.
 */
public class T3ChatPresenter extends BasePresenter<T3ChatActivity> {

    /**
     * Must be set before loadHistoryMessages, markConversationRead or routed messages are handled;
     * only sendMessageWithLimit checks it for null.
     */
    public TIMConversation conversation;
    /*是否在加载历史消息*/
    public boolean isLoadingHistory = false;

    public boolean isTripActive = true;

    //保存产生的订阅事件
    public CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public T3ChatPresenter(T3ChatActivity mView) {
        super(mView);
    }

    /**
     * 添加常用语接口调用
     */
    public void addCommonLanguage(String imContent) {
        if (ServiceRouter.isLoggedIn()) {
            String userUuid = ServiceRouter.getLoginToken();
            ModelNetMap map = new ModelNetMap("im/v1/add", getNetGroup());
            map.put("userUuid", userUuid);
            map.put("imContent", imContent);
            NetRequestHandler.getProvider(null).request(map, new AddLanguageCallback(this));
        } else {
            if (getView() != null) {
                getView().onAddCommonLanguageFailed(getView().getString(R.string.t3_un_login));
            }
        }
    }

    /**
     * 获取常用语
     */
    public void loadCommonLanguages() {
        if (ServiceRouter.isLoggedIn()) {
            String userUuid = ServiceRouter.getLoginToken();
            ModelNetMap map = new ModelNetMap("im/v1/selectAll", getNetGroup());
            map.put("userUuid", userUuid);
            NetRequestHandler.getProvider(null).request(map, new LanguageListCallback(this));
        } else {
            // Unlike addCommonLanguage, this does not check getView() for null.
            getView().onGetCommonLanguageFailed();
        }
    }


    /**
     * 获取时间戳
     */
    public long getDeviceTimeMillis() {
        Calendar mCalendar = Calendar.getInstance();
        long currentMills = mCalendar.getTimeInMillis();//毫秒
        long currentTime = currentMills / 1000;//秒级
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CommonUtilsKt.logDefault("chat_module_T3ChatPresenter", "现在设备时间: " + currentTime + ", 时间戳: " + dateFormat.format(new Date(currentTime * 1000L)));
        return currentMills;
    }

    /**
     * 加载历史消息,默认调用一次消息20条
     */
    public void loadHistoryMessages(@Nullable TIMMessage msg) {
        // Guards against overlapping page requests; the flag is cleared in both SDK callbacks, so
        // a callback that never fires would block further loads.
        if (isLoadingHistory) {
            return;
        }
        isLoadingHistory = true;

        TIMConversationExt timConversationExt = new TIMConversationExt(conversation);

        // Pages backward from msg, 20 at a time; a null msg starts from the newest message.
        timConversationExt.getMessage(20, msg, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                isLoadingHistory = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                isLoadingHistory = false;
                if (getView() != null) {
                    getView().onShowMessage(timMessages);
                }
            }
        });
    }

    /**
     * 标志消息为已读
     */
    public void markConversationRead() {
        new TIMConversationExt(conversation).setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void sendMessageWithLimit(TIMMessage message, final ChatLimitEntity chatLimitEntity, List<TIMMessage> timMessages) {
        if (conversation == null) {
            return;
        }
        if (!isTripActive) {
            PassengerUtilsKt.showLongText(PassengerUtils.INSTANCE, "行程已结束，无法发送消息");
            return;
        }

        boolean needInterval = false;

        // Throttling applies only when a nonzero interval is configured and at least
        // getIntervalNum messages are already shown; an empty or null list always sends.
        if (chatLimitEntity != null && chatLimitEntity.getIntervalMills() != 0 && timMessages != null && timMessages.size() != 0 && timMessages.size() >= chatLimitEntity.getIntervalNum()) {
            // The last element of the list is taken as the most recent message to measure the gap
            // from.
            TIMMessage message1 = (TIMMessage) CommonHelper.getFromEnd(timMessages, 1);
            if (null != message1) {
                long serverCurrentTime = chatLimitEntity.getCurrentTime();
                long chatTime = message1.timestamp();

                long localCurrentTime = getDeviceTimeMillis() / 1000;
                CommonUtilsKt.logDefault("chat_module_T3ChatPresenter","local current : " + localCurrentTime + ", server current: " + serverCurrentTime + ", chat: " + chatTime + ", intervalMills: " + chatLimitEntity.getIntervalMills());
                CommonUtilsKt.logDefault("chat_module_T3ChatPresenter","diff time : " + chatLimitEntity.getDiffTime());
                // All values are in seconds despite the name getIntervalMills; getDiffTime
                // corrects local clock drift. Example: local 1000, last message 995, diff 2 gives
                // a gap of 3, so an interval of 5 blocks the send.
                long gap = localCurrentTime - chatTime - chatLimitEntity.getDiffTime();
                // A gap equal to the interval still counts as too fast.
                if (gap <= chatLimitEntity.getIntervalMills()) {
                    needInterval = true;
                }
            }
        }

        if (!needInterval) {
            conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    if (getView() != null) {
                        getView().onSendMessageFail(code, desc, message);
                    }
                }

                @Override
                public void onSuccess(TIMMessage msg) {
                    if (msg != null) {
                        if (getView() != null) {
                            getView().setMsgTime(msg.timestamp());
                        }
                    }
                    String friendId = null;
                    if (conversation != null) {
                        friendId = conversation.getPeer();
                        if (!TextUtils.isEmpty(friendId)) {
                            // After a successful send the friend list is checked against the peer;
                            // an empty peer skips the check.
                            TIMFriendshipManager.getInstance().getFriendList(new FriendCheckCallback(T3ChatPresenter.this, friendId));
                        }
                        CommonHelper.appendBooleanAndLog(new StringBuilder("isFriendShip = "), isTripActive, "chat_module_T3ChatPresenter");
                    }
                    T3MessageEvent.getInstance().onNewMessage(null);
                }
            });
            // Fires immediately with the outgoing message so it shows before the send completes;
            // the success callback later fires again with null to trigger a refresh.
            T3MessageEvent.getInstance().onNewMessage(message);
        } else {
            PassengerUtilsKt.showLongText(PassengerUtils.INSTANCE, "消息发送过快，休息一下~");
        }
    }

    @Override
    public @org.jetbrains.annotations.Nullable Class<?>[] moduleNameByRouter() {
        return new Class[]{IChatRouterService.class};
    }

    @Override
    public void onPause(@NotNull LifecycleOwner owner) {
        super.onPause(owner);
        // Subscriptions are cleared on every pause, not only on destroy, so they must be re-added
        // when the screen resumes.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void responseByRouter(@NotNull Class<?> target, @org.jetbrains.annotations.Nullable RouterBody routeBody) {
        super.responseByRouter(target, routeBody);
        if (routeBody == null) {
            return;
        }
        if (target == IChatRouterService.class) {
            if (routeBody.eventKey.equals("new_message_comming") ||
                    routeBody.eventKey.equals("remind_has_news")
            ) {
                String eventKey = routeBody.eventKey;
                Object eventBody = routeBody.eventBody;
                switch (eventKey) {
                    case "new_message_comming":
                        if (eventBody instanceof TIMMessage) {
                            TIMMessage message = (TIMMessage) eventBody;
                            // A null message counts as the current conversation; otherwise both
                            // the peer and the conversation type must match, and conversation must
                            // be non-null here.
                            boolean isCurrentConversation = message == null || message.getConversation().getPeer().equals(conversation.getPeer()) && message.getConversation().getType() == conversation.getType();
                            if (isCurrentConversation) {
                                if (getView() != null) {
                                    getView().onShowMessage(message);
                                }
                                // Incoming messages for the open conversation are marked read at
                                // once so they add no unread badge.
                                markConversationRead();
                            }
                        } else if (eventBody instanceof TIMMessageReceipt) {
                            if (getView() != null) {
                                getView().onShowMessage((TIMMessage) null);
                            }
                        } else if (eventBody instanceof T3RefreshEvent) {
                            if (getView() != null) {
                                getView().onShowMessage((TIMMessage) null);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
