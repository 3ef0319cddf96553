/*
 * Forwards a request to delete a saved common phrase to the chat input panel's listener, passing
 * the position and entity captured when the row was bound. The adapter's item listener is cast to
 * ChatInputPanel, and the call is skipped when either the item listener or the panel listener is
 * null.
 */
package app.chat.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.entity.T3CommonLanguageEntity;
import com.briletia.chat.view.ChatInputPanel;

public final class DeleteLanguageClickListener implements View.OnClickListener {
   public final CommonLanguageAdapter host;
   public final int position;
   public final T3CommonLanguageEntity language;

   @Override
   public final void onClick(View view) {
      CommonLanguageAdapter.OnLanguageItemListener listener = host.itemListener;
      if (listener != null) {
         ChatInputPanel.ChatInputPanelListener inputListener = ((ChatInputPanel) listener).listener;
         if (inputListener != null) {
            inputListener.onDeletedCommonLanguage(position, language);
         }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public DeleteLanguageClickListener(CommonLanguageAdapter host, int position, T3CommonLanguageEntity language) {
      this.host = host;
      this.position = position;
      this.language = language;
   }
}
