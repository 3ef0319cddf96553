/*
 * Opens a conversation when its row is clicked, choosing the target by the runtime type of the
 * conversation entity. Service conversations start the service reminder activity. Normal
 * conversations navigate through ARouter to the chat input route with the conversation's identify
 * value, chat flag and name, plus, when profile data is available, the self and sender avatar URLs
 * and the self identifier. Nothing opens when the adapter has no listener, and other entity types
 * are ignored.
 */
package app.chat.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.entity.NormalConversationEntity;
import com.briletia.chat.entity.ServiceConversationEntity;
import com.briletia.chat.entity.T3ConversationEntity;
import com.briletia.chat.view.activity.conversation.T3ConversionItemInfo;
import com.briletia.chat.view.activity.news.T3ServiceRemindActivity;
import com.tencent.imsdk.TIMUserProfile;

import app.chat.newsmessage.NewsMessageFragment;

public final class ConversationClickListener implements View.OnClickListener {
   public final NewsMessageAdapter host;
   public final int position;
   public final T3ConversationEntity conversation;

   @Override
   public final void onClick(View view) {
      NewsMessageAdapter.NewsMessageListener listener = host.listener;
      if (listener != null) {
         // The adapter's listener must be the NewsMessageFragment; its context starts the service
         // activity.
         Fragment fragment = (NewsMessageFragment) listener;
         if (conversation instanceof ServiceConversationEntity) {
            T3ServiceRemindActivity.startIntent(fragment.getContext());
         } else if (conversation instanceof NormalConversationEntity) {
            T3ConversionItemInfo conversionItemInfo = conversation.getConversionItemInfo();
            String defaultUuid = "";
            // This branch needs a sender profile; the self profile can still be null, and each
            // value missing from it is sent as an empty string.
            if (conversionItemInfo != null && conversionItemInfo.getSenderProfile() != null) {
               TIMUserProfile selfProfile = conversionItemInfo.getSelfProfile();
               TIMUserProfile senderProfile = conversionItemInfo.getSenderProfile();
               ARouter.getInstance().build("/chat/chat_input").withString("identify", conversation.getIdentify())
                       .withBoolean("isChat", conversation.isNow())
                       .withString("selfFace", selfProfile == null ? "" : selfProfile.getFaceUrl())
                       .withString("senderFace", senderProfile == null ? "" : senderProfile.getFaceUrl())
                       .withString("chatName", conversation.getName())
                       .withString("passengerUuid", selfProfile != null ? selfProfile.getIdentifier() : defaultUuid)
                       .navigation();
            } else {
               // Without item info or a sender profile, the same route opens with empty avatar and
               // uuid extras, so the target still receives every key.
               ARouter.getInstance().build("/chat/chat_input").withString("identify", conversation.getIdentify())
                       .withBoolean("isChat", conversation.isNow()).withString("selfFace", "").withString("senderFace", "")
                       .withString("chatName", conversation.getName()).withString("passengerUuid", "").navigation();
            }
         }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public ConversationClickListener(NewsMessageAdapter host, int position, T3ConversationEntity conversation) {
      this.host = host;
      this.position = position;
      this.conversation = conversation;
   }
}
