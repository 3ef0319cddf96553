/*
 * Background step of the image pipeline. It compresses the image at path with BitmapTools, deletes
 * the uncompressed source file, checks that the compressed file exists, logs its size and emits
 * its path. A failed deletion is only printed and does not stop the flow. A missing output file
 * calls onError, and any exception thrown during compression is also passed to onError.
 */
package app.webview;

import com.briletia.camera.utils.BitmapTools;

import io.reactivex.ObservableEmitter;

import app.log.CommonUtilsKt;

import java.io.File;

public final class ImageCompressTask implements Runnable {
    public final String path;
    public final File file;
    public final ObservableEmitter emitter;

    public ImageCompressTask(String path, File file, ObservableEmitter emitter) {
        this.path = path;
        this.file = file;
        this.emitter = emitter;
    }

    @Override
    public final void run() {
        try {
            //压缩图片
            String compressedPath = BitmapTools.compressBitmapByQualit(path, 2);
            //删除未压缩的图片文件
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!new File(compressedPath).exists()) {
                emitter.onError(new RuntimeException("压缩后图片不存在"));
            } else {
                CommonUtilsKt.logDefault("WebViewPresenter", "getBankcardId-压缩后 图片大小 = " + new File(compressedPath).length() / 1024L + " KB");
            }

            emitter.onNext(compressedPath);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
