/*
 * Wraps a track callback so that a non-null result passes straight through. A null result instead
 * logs a note and starts a second lookup through another market manager singleton, which reports
 * to the same wrapped callback. The caller therefore gets either the first result or the second
 * lookup's result, never the first null.
 */
package app.upgrade.market;

import android.content.Context;

import com.t3.upgrade.callback.IGetTrackCallback;
import com.t3.upgrade.entity.AppMarketTrackEntity;
import com.t3.upgrade.market.OppoAppMarketManager;

import app.log.CommonUtilsKt;

public final class TrackInfoFallback implements IGetTrackCallback {

    public final IGetTrackCallback callback;
    public final Context context;

    public TrackInfoFallback(IGetTrackCallback cb, Context ctx) {
        super();
        this.callback = cb;
        this.context = ctx;
    }

    @Override
    public final void getTrackInfo(AppMarketTrackEntity trackEntity) {
        IGetTrackCallback cb = this.callback;
        Context ctx = this.context;
        if (trackEntity != null) {
            cb.getTrackInfo(trackEntity);
        } else {
            CommonUtilsKt.logDefault("AppMarketManager", "oppo, getTrackRef is null, start getTrackInfo.");
            OppoAppMarketManager.getInstance().getTrackInfo(ctx, cb);
        }
    }
}
