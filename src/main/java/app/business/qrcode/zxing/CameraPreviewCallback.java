package app.business.qrcode.zxing;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Sends a requested preview frame (data, with width and height as arg1 and arg2) to the handler
 * that asked for it, once.
 */
public class CameraPreviewCallback implements Camera.PreviewCallback {

    public Handler previewHandler;

    public int previewMessage;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        CameraManager2 manager = CameraManager2.getInstance();
        if (previewHandler != null && manager != null && manager.getCameraResolution() != null) {
            Message message = previewHandler.obtainMessage(previewMessage,
                    manager.getCameraResolution().x, manager.getCameraResolution().y, data);
            message.sendToTarget();
            if (!manager.isPreviewCallbackEnabled) {
                previewHandler = null;
            }
        }
    }
}
