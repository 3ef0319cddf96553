package com.briletia.chat.view.activity.conversation;

import com.briletia.chat.entity.NormalConversationEntity;
import com.briletia.chat.entity.T3ConversationEntity;
import com.briletia.chat.event.T3MessageEvent;
import com.briletia.chat.event.T3RefreshEvent;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.service.router.IChatRouterService;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.router.RouterBody;
import app.common.AppCommonUtils;
import app.chat.newsmessage.NewsMessageFragment;
import app.log.CommonUtilsKt;
import app.util.CommonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the conversation list and badge in step with router events about new messages.
 */
public class NewsMessagePresenter extends BasePresenter<NewsMessageFragment> {


    @Inject
    public NewsMessagePresenter(NewsMessageFragment mView) {
        super(mView);
        // Calls getInstance so both event singletons exist before any router events are handled.
        T3MessageEvent.getInstance();
        T3RefreshEvent.getInstance();
    }

    /**
     * 获取用户头像数据,用于显示对方和自己头像
     */
    public void fetchSenderProfile(NormalConversationEntity entity) {
        CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter","getUserProfileByIdentify");
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(entity.getIdentify());
        // Passing true asks the SDK to fetch the profile from the server rather than reuse a local
        // copy.
        TIMFriendshipManager.getInstance().getUsersProfile(ids, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                CommonHelper.logConcatFour("getUsersProfile failed: ", i, " desc", s, "chat_module_NewsMessagePresenter");
                if (getView() != null) {
                    // The list is refreshed even on failure so the conversation still shows,
                    // without an avatar.
                    getView().refreshConversation();
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter","getUsersProfile success");
                // Assumes a non-empty list because exactly one id was requested; an empty list
                // would throw here.
                TIMUserProfile profile = timUserProfiles.get(0);
                if (profile == null) {
                    return;
                }
                //构造临时实体信息
                T3ConversionItemInfo conversionItemInfo = entity.getConversionItemInfo();
                if (conversionItemInfo == null) {
                    conversionItemInfo = new T3ConversionItemInfo();
                }
                conversionItemInfo.setSenderProfile(profile);
                // The argument is ignored; this call starts an asynchronous self-profile fetch.
                conversionItemInfo.setSelfProfile(null);
                entity.setConversionItemInfo(conversionItemInfo);
                if (getView() != null) {
                    getView().refreshConversation();
                }
            }
        });
    }

    @Override
    public @Nullable Class<?>[] moduleNameByRouter() {
        return new Class[]{IChatRouterService.class};
    }

    @Override
    public void responseByRouter(@NotNull Class<?> target, @Nullable RouterBody routeBody) {
        super.responseByRouter(target, routeBody);
        if (routeBody == null) {
            return;
        }

        if (target == IChatRouterService.class) {
            if (routeBody.eventKey.equals("remind_has_news") ||
                    routeBody.eventKey.equals("new_message_comming")
            ) {
                String eventKey = routeBody.eventKey;
                Object eventBody = routeBody.eventBody;
                switch (eventKey) {
                    case "new_message_comming":
                        if (eventBody instanceof TIMMessage) {
                            TIMMessage message = (TIMMessage) eventBody;
                            if (getView() != null) {
                                NewsMessageFragment view = getView();
                                CommonUtilsKt.logDefault("chat_module_NewsMessageFragment", "updateMessage:" + message);
                                // System conversations are never added to the list, but the list
                                // is still refreshed.
                                if (message != null && message.getConversation() != null
                                        && message.getConversation().getType() != TIMConversationType.System) {
                                    NormalConversationEntity entity = new NormalConversationEntity(message.getConversation());
                                    //已存在的会话只更新最后一条消息
                                    boolean exists = false;
                                    Iterator<T3ConversationEntity> iterator = view.conversations.iterator();
                                    while (iterator.hasNext()) {
                                        T3ConversationEntity item = iterator.next();
                                        // Matching relies on NormalConversationEntity.equals, so
                                        // an existing entry is reused in place rather than
                                        // duplicated.
                                        if (!entity.equals(item)) {
                                            continue;
                                        }
                                        entity = (NormalConversationEntity) item;
                                        entity.setLastMessage(AppCommonUtils.convertMessage(message));
                                        // The profile is fetched only when missing, so repeated
                                        // messages in one conversation make no extra profile
                                        // requests.
                                        if (entity.getConversionItemInfo() == null
                                                || entity.getConversionItemInfo().getSenderProfile() == null) {
                                            view.presenter.fetchSenderProfile(entity);
                                        }
                                        exists = true;
                                        break;
                                    }
                                    if (!exists) {
                                        view.conversations.add(entity);
                                        entity.setLastMessage(AppCommonUtils.convertMessage(message));
                                        if (entity.getConversionItemInfo() == null
                                                || entity.getConversionItemInfo().getSenderProfile() == null) {
                                            view.presenter.fetchSenderProfile(entity);
                                        }
                                    }
                                }
                                view.refreshConversation();
                            }
                        }
                        break;
                }
                if (getView() != null) {
                    NewsMessageFragment view = getView();
                    if (view.badgeView != null) {
                        switch (eventKey) {
                            case "new_message_comming":
                                if (eventBody instanceof TIMMessage) {
                                    TIMMessage message = (TIMMessage) eventBody;
                                    //非自己发送且非资料变更提示的消息才显示角标
                                    if (!message.isSelf()) {
                                        TIMElem element = message.getElement(0);
                                        if (element != null && TIMElemType.ProfileTips != element.getType()) {
                                            view.showBadge(true);
                                        }
                                    }
                                }
                                break;
                            case "remind_has_news":
                                if (eventBody instanceof Integer) {
                                    // An Integer body is an unread count; zero or less hides the
                                    // badge.
                                    view.showBadge((Integer) eventBody > 0);
                                } else if (eventBody instanceof TIMMessage) {
                                    TIMMessage message = (TIMMessage) eventBody;
                                    if (!message.isSelf()) {
                                        TIMElem element = message.getElement(0);
                                        if (element != null && TIMElemType.ProfileTips != element.getType()) {
                                            view.showBadge(true);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
            }

        }

    }

}
