/*
 * Runs on the main thread. It shows a short toast asking the user to upload a recognizable image
 * again and dismisses the loading dialog, and it does nothing when the presenter's view is gone.
 */
package app.webview;

import android.widget.Toast;

import com.t3.passenger.webview.WebViewPresenter;

public final class InvalidImageToastRunnable implements Runnable {
    public final WebViewPresenter presenter;

    public InvalidImageToastRunnable(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (presenter.getView() != null) {
            Toast.makeText(presenter.getView().getContext(), "图像无法识别，请重新上传", Toast.LENGTH_SHORT).show();
            presenter.getView().dismissLoading();
        }
    }
}
