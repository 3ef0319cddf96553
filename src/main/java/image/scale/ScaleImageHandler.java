/*
 * Handler callback that forwards every message to the scale image view's handleMessage and always
 * returns true, so the Handler's own handleMessage is skipped.
 */
package image.scale;

import android.os.Handler;
import android.os.Message;

import com.t3.passenger.webview.view.scaleimage.RxScaleImageView;

public final class ScaleImageHandler implements Handler.Callback {

    public final RxScaleImageView scaleImageView;

    public ScaleImageHandler(RxScaleImageView view) {
        scaleImageView = view;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        scaleImageView.handleMessage(msg);
        return true;
    }

}
