/*
 * RxJava error consumer that discards the throwable and calls the fragment's sendAlarmLocation for
 * the held WebResponse, passing null where a result would go.
 */
package app.webview;

import com.t3.webview.WebResponse;

import io.reactivex.functions.Consumer;

public final class ErrorReportConsumer implements Consumer<Throwable> {
    public final WebViewFragment presenter;
    public final WebResponse webResponse;

    public ErrorReportConsumer(WebViewFragment presenter, WebResponse webResponse) {
        this.presenter = presenter;
        this.webResponse = webResponse;
    }

    @Override
    public final void accept(Throwable e) {
        presenter.sendAlarmLocation(webResponse, null);
    }
}
