/*
 * Logs each progress update under a fixed tag as a whole percent, multiplying before dividing, so
 * 512 of 2048 gives 25%.
 */
package app.upgrade.logs;

import app.net.callback.ProgressListener;
import app.log.CommonUtilsKt;

/**
 * Logs transfer progress as a percentage.
 **/
public final class ProgressLogger implements ProgressListener {

    public static final ProgressLogger INSTANCE = new ProgressLogger();

    public ProgressLogger() {
        super();
    }


    @Override
    public final void onProgress(long write, long total) {
        CommonUtilsKt.logDefault("zdd", (write * 100 / total) + "%");
    }
}
