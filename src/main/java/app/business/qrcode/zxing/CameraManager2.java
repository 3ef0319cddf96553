package app.business.qrcode.zxing;

import android.content.Context;
import android.hardware.Camera;

/**
 * The one camera manager of the QR scanner: holds the open camera (null while none is open).
 */
public class CameraManager2 {

    public static CameraManager2 instance;

    public final Context context;

    /** The open camera, or null. */
    public Camera camera;

    public CameraManager2(Context context) {
        this.context = context;
    }
}
