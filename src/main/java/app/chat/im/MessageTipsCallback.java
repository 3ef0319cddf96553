/*
 * Turns a received IM message and its sender's fetched profile into an in-app message tip. The
 * message's last element decides the tip: a text element shows its text, a sound element shows a
 * fixed voice-message string, and any other type shows nothing. The tip carries the sender's
 * nickname, identifier and avatar URL, and is passed with the stored context to the chat router
 * service that ARouter looks up.
 */
package app.chat.im;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.chat.R;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.service.entity.ChatMessageTipsEntity;
import com.briletia.passenger.service.router.IChatRouterService;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.log.Logt;

import java.util.List;

public class MessageTipsCallback implements TIMValueCallBack {
    public final TIMMessage message;
    public final Context context;

    /**
     * The router argument is not stored; only the message and context are needed to build the tip.
     */
    public MessageTipsCallback(ChatInitRouter chatInitRouter, TIMMessage message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public void onError(int code, String desc) {
        Logt.d("chat_module", "getUsersProfile error code:" + code + ", desc:" + desc); //错误描述
    }

    @Override
    public void onSuccess(Object result) {
        List<TIMUserProfile> list = (List<TIMUserProfile>) result;
        Logt.d("chat_module", "getUsersProfile success");
        // Only the first profile is used, matching the single identifier that
        // FriendProfileCallback requests.
        TIMUserProfile userProfile = list.get(0);
        if (userProfile == null) {
            Logt.d("chat_module", "getUsersProfile userProfile return");
            return;
        }
        // Every tip is tagged with the express car type, whatever the conversation.
        int lastCarType = CarType.getType(CarType.EXPRESS);

        // The last element is taken as the message's content, so earlier elements of a
        // multi-element message are ignored.
        TIMElem item = message.getElement(message.getElementCount() - 1);
        if (item == null) {
            Logt.d("chat_module", "getUsersProfile item return");
            return;
        }
        TIMElemType type = item.getType();
        // If no router service is registered, the entity is still built but nothing is shown.
        IChatRouterService chatRouterService = ARouter.getInstance().navigation(IChatRouterService.class);
        Logt.d("chat_module", "getUsersProfile item type:" + type.name());
        switch (type) {
            case Text:
                TIMTextElem textElem = (TIMTextElem) item;
                ChatMessageTipsEntity entityText = new ChatMessageTipsEntity();
                entityText.setSenderName(userProfile.getNickName());
                entityText.setIdentify(userProfile.getIdentifier());
                entityText.setMsgContent(textElem.getText());
                entityText.setSenderIcon(userProfile.getFaceUrl());
                entityText.setBusinessType(lastCarType);
                entityText.setUserType(1);
                if (chatRouterService != null)
                    chatRouterService.showMessageTips(context, entityText);
                break;
            case Sound:
                ChatMessageTipsEntity entitySound = new ChatMessageTipsEntity();
                entitySound.setSenderName(userProfile.getNickName());
                entitySound.setIdentify(userProfile.getIdentifier());
                // A sound element has no text, so the tip shows a localized placeholder, which is
                // why the context is needed here.
                entitySound.setMsgContent(context.getString(R.string.chat_msg_receive_voice));
                entitySound.setSenderIcon(userProfile.getFaceUrl());
                entitySound.setBusinessType(lastCarType);
                entitySound.setUserType(1);
                if (chatRouterService != null)
                    chatRouterService.showMessageTips(context, entitySound);
                break;
            // Elements other than text and sound produce no tip.
            default:
                break;
        }

    }
}
