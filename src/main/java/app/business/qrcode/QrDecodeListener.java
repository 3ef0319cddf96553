/*
 * Receives a decoded QR string with its bitmap, or a failure.
 */
package app.business.qrcode;

import android.graphics.Bitmap;

public interface QrDecodeListener {
    void onQrDecoded(Bitmap bitmap, String qr);

    void onQrFailed();
}
