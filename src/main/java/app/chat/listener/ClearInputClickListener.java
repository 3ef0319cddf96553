/*
 * Clears the chat input when clicked by casting the adapter's item listener to ChatInputPanel and
 * setting its text to an empty string. Nothing is cleared when the adapter has no item listener,
 * but the click is still passed to the analytics tracker.
 */
package app.chat.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.entity.T3CommonLanguageEntity;
import com.briletia.chat.view.ChatInputPanel;

public final class ClearInputClickListener implements View.OnClickListener {
   public final CommonLanguageAdapter host;
   public final int position;
   public final T3CommonLanguageEntity language;

   @Override
   public final void onClick(View view) {
      CommonLanguageAdapter.OnLanguageItemListener listener = host.itemListener;
      if (listener != null) {
         ((ChatInputPanel) listener).setText("");
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public ClearInputClickListener(CommonLanguageAdapter host, int position, T3CommonLanguageEntity language) {
      this.host = host;
      this.position = position;
      this.language = language;
   }
}
