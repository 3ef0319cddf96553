/*
 * Sends the input field's text to the panel listener when the keyboard's send action fires. Every
 * send action returns true, even when the text is empty or no listener is set, so the editor's
 * default handling is skipped. Other actions return false, and the text is not cleared here.
 */
package app.chat.input.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.briletia.chat.view.ChatInputPanel;

public final class SendEditorActionListener implements TextView.OnEditorActionListener {
    public final ChatInputPanel panel;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        var panel = this.panel;
        boolean isSend = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            isSend = true;
            final String content = panel.inputEditText.getText().toString();
            if (!TextUtils.isEmpty(content) && panel.listener != null) {
                panel.listener.onSendClicked(content);
            }
        }
        return isSend;
    }

    public SendEditorActionListener(ChatInputPanel panel) {
        this.panel = panel;
    }
}
