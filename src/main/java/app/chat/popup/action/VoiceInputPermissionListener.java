/*
 * Permission callback for voice input. onComplete switches the chat input panel to VOICE mode when
 * a panel exists. The granted and denied results are passed to PermissionNotifier with this
 * callback and the permission type.
 */
package app.chat.popup.action;

import com.briletia.chat.view.ChatInputPanel;
import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.passenger.base.permission.PermissionType;

import app.permission.PermissionCallback;
import app.permission.PermissionNotifier;

public final class VoiceInputPermissionListener implements PermissionCallback {
    public final T3ChatActivity activity;

    public VoiceInputPermissionListener(T3ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        ChatInputPanel chatInputPanel = this.activity.chatInputPanel;
        // Without a panel the mode switch is skipped.
        if (chatInputPanel != null) {
            chatInputPanel.switchInputMode(ChatInputPanel.InputMode.VOICE);
        }
    }

    @Override
    public void onGranted(PermissionType p) {
        PermissionNotifier.notifyGranted(this, p);
    }

    @Override
    public void onDenied(PermissionType p) {
        PermissionNotifier.notifyDenied(this, p);
    }
}
