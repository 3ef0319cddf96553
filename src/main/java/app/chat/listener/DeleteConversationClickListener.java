/*
 * Deletes a conversation and its local messages through the Tencent IM manager when the row's
 * delete control is clicked, logging the identifier first. Only when the SDK reports success is
 * the entity removed from the fragment's conversation list and the list refreshed, so a failed
 * delete leaves the screen as it was.
 */
package app.chat.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.entity.T3ConversationEntity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import app.chat.newsmessage.NewsMessageFragment;
import app.log.CommonUtilsKt;

public final class DeleteConversationClickListener implements View.OnClickListener {
   public final NewsMessageAdapter host;
   public final int position;
   public final T3ConversationEntity conversation;

   @Override
   public final void onClick(View view) {
      NewsMessageAdapter.NewsMessageListener listener = host.listener;
      if (listener != null) {
         NewsMessageFragment fragment = (NewsMessageFragment) listener;
         TIMConversationType type = conversation.type;
         String identify = conversation.getIdentify();
         CommonUtilsKt.logWithStackInfo("chat_module_NewsMessagePresenter", "delConversation:" + identify);
         // The entity is removed from the list by object equality, not by the stored position.
         if (TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify)) {
            fragment.conversations.remove(conversation);
            fragment.refreshConversation();
         }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public DeleteConversationClickListener(NewsMessageAdapter host, int position, T3ConversationEntity conversation) {
      this.host = host;
      this.position = position;
      this.conversation = conversation;
   }
}
