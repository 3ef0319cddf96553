/*
 * Declares four hooks an implementer supplies: start, end and cancel of a voice send, and a window
 * change by int type.
 */
package app.chat.popup.action;

public interface VoiceSendCallback {
    void startSendVoice(boolean cancel);

    void endSendVoice();

    void cancelSendVoice(boolean cancel);

    void onModifyWindow(int type);
}
