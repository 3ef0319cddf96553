/*
 * Source for an Observable that emits one compressed image path. subscribe logs the original file
 * size in KB, using integer division, so a file under 1024 bytes shows as 0. It then hands the
 * work to an ImageCompressTask on the cached pool, and that task drives the emitter.
 */
package app.webview;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.log.CommonUtilsKt;
import app.threading.ThreadPools;

import java.io.File;

public final class ImageCompressSubscribe implements ObservableOnSubscribe<String> {
    public final String path;

    public ImageCompressSubscribe(String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        File file = new File(path);
        CommonUtilsKt.logDefault("WebViewPresenter", "getBankcardId-压缩前 图片大小 = " + file.length() / 1024L + " KB");
        (ThreadPools.getInstance().getCachedExecutor()).execute(new ImageCompressTask(path, file, emitter));
    }
}
