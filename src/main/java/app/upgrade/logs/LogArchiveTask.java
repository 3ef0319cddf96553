/*
 * Selects the files whose names contain a keyword, zips them into one fixed archive in the log
 * directory and emits that archive as a single-item Observable; the integer input is not used.
 * When no file matches, a placeholder text file holding a fixed message is zipped instead, so the
 * archive is never built from an empty list.
 */
package app.upgrade.logs;

import app.common.DeviceInfo;
import app.log.CommonUtilsKt;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class LogArchiveTask implements Function<Integer, Observable<File>> {
    public final File[] files;
    public final String keyword;


    /**
     * Apply some calculation to the input value and return some other value.
     *
     * @param day the input value
     * @return the output value
     */
    @Override
    public final Observable<File> apply(Integer day) {
        List<File> logFiles = new ArrayList<>();
        for (File f : files) {
            // This is a plain substring match, so the keyword "app" selects both "app.log" and
            // "myapp_1.txt".
            if (f.getName().contains(this.keyword)) {
                logFiles.add(f);
            }
        }
        File zipFile = new File(DeviceInfo.getLogDir(), "logZip.zip");
        if (logFiles.isEmpty()) {
            File f = new File(DeviceInfo.getLogDir(), "nolog.txt");
            if (!f.exists()) {
                CommonUtilsKt.prepareFile(f, true);
            }
            try {
                try (FileOutputStream fos = new FileOutputStream(f, true)) {
                    fos.write("找不到需要上传的日志文件".getBytes());
                }
            } catch (Exception e) {
                // A failed write is only printed; the placeholder is still added to the list and
                // zipped.
                e.printStackTrace();
            }
            logFiles.add(f);
            CommonUtilsKt.zipFiles(logFiles, zipFile);
            CommonUtilsKt.clearFile(f);
        } else {
            CommonUtilsKt.zipFiles(logFiles, zipFile);
        }

        return Observable.just(zipFile);
    }

    public LogArchiveTask(File[] fs, String s) {
        super();
        this.files = fs;
        this.keyword = s;
    }
}
