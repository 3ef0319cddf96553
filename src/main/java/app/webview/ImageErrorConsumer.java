/*
 * RxJava error consumer that ignores the throwable and posts an InvalidImageToastRunnable to the
 * main looper, since the error may arrive on a worker thread.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;

import com.t3.passenger.webview.WebViewPresenter;

import io.reactivex.functions.Consumer;

public final class ImageErrorConsumer implements Consumer<Throwable> {
    public final WebViewPresenter presenter;

    public ImageErrorConsumer(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable t) {
        new Handler(Looper.getMainLooper()).post(new InvalidImageToastRunnable(presenter));
    }
}
