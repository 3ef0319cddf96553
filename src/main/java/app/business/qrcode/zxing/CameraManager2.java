package app.business.qrcode.zxing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * The one camera manager of the QR scanner: holds the open camera (null while none is open).
 */
public class CameraManager2 {

    public static CameraManager2 instance;

    public final Context context;

    /** The open camera, or null. */
    public Camera camera;

    /** True between startPreview and stopPreview. */
    public boolean isPreviewing;

    /** True while frames go through a repeating preview callback instead of one-shot ones. */
    public boolean isPreviewCallbackEnabled;

    /** Hands each requested preview frame to the handler waiting for it. */
    public final CameraPreviewCallback previewCallback = new CameraPreviewCallback();

    /** Tells the waiting handler when an auto focus pass ends. */
    public final AutoFocusManager autoFocusManager = new AutoFocusManager();

    private Point cameraResolution;

    private Rect framingRect;

    /** Where the scan frame sits in the spare height: 0 at the top, 1 at the bottom. */
    private float framingV = 0.5f;

    public CameraManager2(Context context) {
        this.context = context;
    }

    public static CameraManager2 getInstance() {
        return instance;
    }

    /**
     * Opens the back camera in portrait and reads its preview size.
     */
    public void openDriver() throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
            camera.setDisplayOrientation(90);
        }
    }

    public void startPreview() {
        if (camera != null && !isPreviewing) {
            camera.startPreview();
            isPreviewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && isPreviewing) {
            if (isPreviewCallbackEnabled) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            previewCallback.previewHandler = null;
            previewCallback.previewMessage = 0;
            autoFocusManager.autoFocusHandler = null;
            autoFocusManager.autoFocusMessage = 0;
            isPreviewing = false;
        }
    }

    /**
     * The next preview frame is sent to the handler as the given message.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && isPreviewing) {
            previewCallback.previewHandler = handler;
            previewCallback.previewMessage = message;
            if (isPreviewCallbackEnabled) {
                camera.setPreviewCallback(previewCallback);
            } else {
                camera.setOneShotPreviewCallback(previewCallback);
            }
        }
    }

    /**
     * The end of the next auto focus pass is sent to the handler as the given message.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && isPreviewing) {
            autoFocusManager.autoFocusHandler = handler;
            autoFocusManager.autoFocusMessage = message;
            try {
                camera.autoFocus(autoFocusManager);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** The camera's preview size, or null before the camera is opened. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public void setFramingV(float framingV) {
        this.framingV = framingV;
        framingRect = null;
    }

    /**
     * The square scan frame on screen: three fifths of the screen width, centred horizontally and
     * placed in the spare height by the vertical ratio.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 5;
            int left = (metrics.widthPixels - side) / 2;
            int top = (int) ((metrics.heightPixels - side) * framingV);
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
