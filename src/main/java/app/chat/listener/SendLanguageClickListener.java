/*
 * Sends a saved common phrase when its row is clicked: the adapter's item listener is cast to
 * ChatInputPanel, and the phrase's IM content goes to the panel listener's onSendClicked.
 */
package app.chat.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.entity.T3CommonLanguageEntity;
import com.briletia.chat.view.ChatInputPanel;

public final class SendLanguageClickListener implements View.OnClickListener {
   public final CommonLanguageAdapter host;
   public final int position;
   public final T3CommonLanguageEntity language;

   @Override
   public final void onClick(View view) {
      CommonLanguageAdapter.OnLanguageItemListener listener = host.itemListener;
      if (listener != null) {
         ChatInputPanel panel = (ChatInputPanel) listener;
         // A null entity, a missing item listener or a missing panel listener each mean nothing is
         // sent, though the click is still tracked.
         if (language != null) {
            ChatInputPanel.ChatInputPanelListener inputListener = panel.listener;
            if (inputListener != null) {
               inputListener.onSendClicked(language.getImContent());
            }
         }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public SendLanguageClickListener(CommonLanguageAdapter host, int position, T3CommonLanguageEntity language) {
      this.host = host;
      this.position = position;
      this.language = language;
   }
}
