package app.business.qrcode.zxing;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Sends the end of an auto focus pass to the handler that asked for it, after a short pause so the
 * next pass does not start at once.
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    public Handler autoFocusHandler;

    public int autoFocusMessage;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);
            autoFocusHandler.sendMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
            autoFocusHandler = null;
        }
    }
}
