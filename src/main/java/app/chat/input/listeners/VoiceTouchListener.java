/*
 * Drives press-to-talk recording on the voice button through the panel's chat view. Pressing
 * starts recording and stores the press height in panel.downY. Each move switches between cancel
 * mode and send mode by how far the finger has risen, keeping the mode in panel.startDown. Lifting
 * or a cancelled gesture then cancels or finishes the recording according to that flag and
 * restores the button label.
 */
package app.chat.input.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.briletia.chat.R;
import com.briletia.chat.view.ChatInputPanel;

public final class VoiceTouchListener implements View.OnTouchListener {
    public final ChatInputPanel panel;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        var panel = this.panel;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                panel.voicePanel.setText(panel.getResources().getString(R.string.voice_release_over));
                panel.chatView.startSendVoice(true);
                panel.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                panel.voicePanel.setText(panel.getResources().getString(R.string.voice_press_talk));
                if (panel.startDown) {
                    //cancel send voice
                    panel.chatView.cancelSendVoice(true);
                } else {
                    //end send voice
                    panel.chatView.endSendVoice();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // Rising more than 100 px enters cancel mode. Pressed at y 500 and moved to 380
                // gives 120, which cancels; back at 450 gives 50, which returns to send mode.
                if (panel.downY - moveY > 100) {
                    //start to cancel
                    panel.startDown = true;
                    panel.chatView.cancelSendVoice(false);
                } else {
                    //start to send
                    panel.startDown = false;
                    panel.chatView.startSendVoice(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                panel.voicePanel.setText(panel.getResources().getString(R.string.voice_press_talk));
                if (panel.startDown) {
                    //cancel send voice
                    panel.chatView.cancelSendVoice(true);
                } else {
                    //end send voice
                    panel.chatView.endSendVoice();
                }
                break;
        }
        // Every event is consumed, so the view keeps receiving the moves and the release of the
        // gesture.
        return true;
    }

    public VoiceTouchListener(ChatInputPanel panel) {
        this.panel = panel;
    }
}
