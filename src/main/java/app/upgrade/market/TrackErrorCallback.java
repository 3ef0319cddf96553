/*
 * Handles a failed track lookup by logging the throwable's message, or a fixed note when it has
 * none. It then reports a null result to the wrapped callback, so the caller still gets an answer.
 */
package app.upgrade.market;

import com.t3.upgrade.callback.IGetTrackCallback;

import app.log.CommonUtilsKt;
import io.reactivex.functions.Consumer;

public final class TrackErrorCallback implements Consumer<Throwable> {


    public final IGetTrackCallback callback;

    public TrackErrorCallback(IGetTrackCallback cb) {
        super();
        this.callback = cb;
    }

    @Override
    public final void accept(Throwable throwable) {
        IGetTrackCallback callback = this.callback;
        CommonUtilsKt.logDefault("HuaweiAppMarketManager", throwable.getMessage() == null ? "error message is null" : throwable.getMessage());
        callback.getTrackInfo(null);
    }
}
