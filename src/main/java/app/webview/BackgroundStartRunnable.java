/*
 * Moves the clipboard bind check off the calling thread: run takes the shared ClipboardHelper
 * instance and submits a BindRedirectRunnable for this fragment to the IO executor.
 */
package app.webview;

import app.auth.support.ClipboardHelper;
import app.threading.ThreadPools;

public final class BackgroundStartRunnable implements Runnable {
    public final WebViewFragment presenter;

    public BackgroundStartRunnable(WebViewFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ClipboardHelper clipboardHelper = ClipboardHelper.SingletonHolder.instance;
        ThreadPools.getInstance().getIoExecutor().execute(new BindRedirectRunnable(presenter, clipboardHelper));
    }
}
