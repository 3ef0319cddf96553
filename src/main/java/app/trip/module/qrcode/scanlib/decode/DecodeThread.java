package app.trip.module.qrcode.scanlib.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briletia.componentbusiness.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import app.scan.callback.CaptureFragment;

/**
 * The thread preview frames are decoded on. Its handler takes R.id.decode messages (frame data,
 * width and height) and answers the fragment's handler with R.id.decode_succeeded and the result,
 * or R.id.decode_failed; R.id.quit stops the thread.
 */
public final class DecodeThread extends Thread {

    private final CaptureFragment fragment;

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);

    private Handler handler;

    public DecodeThread(CaptureFragment fragment, Vector<BarcodeFormat> decodeFormats, String characterSet,
                        ResultPointCallback resultPointCallback) {
        this.fragment = fragment;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(decodeFormats));
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(fragment, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private static final class DecodeHandler extends Handler {

        private final CaptureFragment fragment;

        private final MultiFormatReader reader = new MultiFormatReader();

        DecodeHandler(CaptureFragment fragment, Map<DecodeHintType, Object> hints) {
            this.fragment = fragment;
            reader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == R.id.quit) {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        }

        private void decode(byte[] data, int width, int height) {
            Result rawResult = null;
            try {
                PlanarYUVLuminanceSource source =
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException | IllegalArgumentException ignored) {
            } finally {
                reader.reset();
            }
            Handler target = fragment.getHandler();
            if (target == null) {
                return;
            }
            if (rawResult != null) {
                Message.obtain(target, R.id.decode_succeeded, rawResult).sendToTarget();
            } else {
                Message.obtain(target, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
