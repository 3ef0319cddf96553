/*
 * Reports a click on a failed message's icon to the adapter's send-failed listener, with the
 * position and message captured at bind time. The adapter field is read at click time, so a
 * listener assigned after binding still receives the click.
 */
package app.chat.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.entity.T3ChatMessageEntity;

public final class ResendClickListener implements View.OnClickListener {
   public final ChatMessageAdapter adapter;
   public final int position;
   public final T3ChatMessageEntity message;

   @Override
   public final void onClick(View view) {
      ChatMessageAdapter.OnSendFailedListener listener = adapter.sendFailedListener;
      if (listener != null) {
         listener.onSendFailedMsg(position, message);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public ResendClickListener(ChatMessageAdapter adapter, int position, T3ChatMessageEntity message) {
      this.adapter = adapter;
      this.position = position;
      this.message = message;
   }
}
