package com.privinex.dg.gdlibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.privinex.dg.gdlibrary.e.ApiServiceFactory;
import com.privinex.dg.gdlibrary.e.ProgressListener;
import com.privinex.dg.gdlibrary.e.ProgressRequestBody;
import com.privinex.dg.gdlibrary.modle.BaseResponse;
import com.privinex.dg.gdlibrary.modle.UploadBackInfo;
import com.privinex.dg.gdlibrary.modle.UploadItem;
import com.privinex.dg.gdlibrary.utils.EventBus;
import com.privinex.dg.gdlibrary.utils.SpKey;
import com.privinex.dg.gdlibrary.utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileUploader {
    private Dialog dialog;
    private Handler handler;
    private ProgressUpdater progressUpdater;
    private int progress = 0;

    private Disposable disposable;

    private volatile static FileUploader instance;

    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }

    public void showDialog(Context context, String text) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.GDUploadDialogTheme);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }

        });
        dialog.setContentView(R.layout.gd_uploadialog);
        TextView uploadText = (TextView) dialog.findViewById(R.id.gd_uploading_text);

        if (!TextUtils.isEmpty(text)) {
            uploadText.setText(text);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void uploadFile(final Context context, final UploadItem item, File file) {
        if (item == null || context == null) {
            return;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        showDialog(context, null);
        handler = new Handler(Looper.getMainLooper());
        progressUpdater = new ProgressUpdater();
        if (file == null) {
            file = new File(item.path);
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse(item.path), file);

        RequestBody body = new ProgressRequestBody(requestFile, new UploadProgressListener());

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), body);
        MultipartBody.Part fileType = MultipartBody.Part.createFormData("type", item.type);
        MultipartBody.Part phoneNum = MultipartBody.Part.createFormData("phone", SpUtils.getCallPHone(context));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = ApiServiceFactory
                .getInstance()
                .upload(SpKey.getNewBaseGonganUrl() + "/lyapi/upload.do", filePart, fileType, phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) {
                        String fileUrl = response.data;
                        UploadBackInfo backInfo = new UploadBackInfo();
                        if (fileUrl.startsWith("audio")) {
                            backInfo.setTag("audio");
                            backInfo.setSize(item.size + "");

                        } else if (fileUrl.startsWith("img")) {
                            backInfo.setTag("img");

                        } else if (fileUrl.startsWith("video")) {
                            backInfo.setTag("video");

                        }
                        backInfo.setFilePath(fileUrl);
                        backInfo.setResult(1);
                        EventBus.getInstance().post("UPLOAD", backInfo);

                        dismissDialog();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        UploadBackInfo backInfo = new UploadBackInfo();
                        if (throwable instanceof HttpException) {
                            backInfo.setResult(3);
                        } else {
                            backInfo.setResult(2);
                        }
                        EventBus.getInstance().post("UPLOAD", backInfo);
                        dismissDialog();
                    }
                });


    }

    public void uploadStream(final Context context, InputStream is, long length, final String type) {
        if (is == null || context == null) {
            return;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        showDialog(context, null);
        handler = new Handler(Looper.getMainLooper());
        progressUpdater = new ProgressUpdater();

        RequestBody requestFile = createRequestBody(MediaType.parse("image/*"), is);

        RequestBody body = new ProgressRequestBody(requestFile, new UploadProgressListener());
        ((ProgressRequestBody) body).setKnownLength(length);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "fileName", body);
        MultipartBody.Part fileType = MultipartBody.Part.createFormData("type", type);
        MultipartBody.Part phoneNum = MultipartBody.Part.createFormData("phone", SpUtils.getCallPHone(context));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = ApiServiceFactory
                .getInstance()
                .upload(SpKey.getNewBaseGonganUrl() + "/lyapi/upload.do", filePart, fileType, phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) {
                        String fileUrl = response.data;
                        UploadBackInfo backInfo = new UploadBackInfo();
                        if (fileUrl.startsWith("audio")) {
                            backInfo.setTag("audio");

                        } else if (fileUrl.startsWith("img")) {
                            backInfo.setTag("img");

                        } else if (fileUrl.startsWith("video")) {
                            backInfo.setTag("video");
                        }
                        backInfo.setFilePath(fileUrl);
                        EventBus.getInstance().post("UPLOAD", backInfo);

                        dismissDialog();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.gd_upload_error), Toast.LENGTH_SHORT).show();
                        EventBus.getInstance().post("UPLOAD", new UploadBackInfo());
                        dismissDialog();

                    }
                });


    }

    // Streams the given input as the request body without buffering it in memory.
    public static RequestBody createRequestBody(final MediaType mediaType, final InputStream inputStream) {

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                try {
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }

    public final class UploadProgressListener implements ProgressListener {
        @Override
        public void onProgress(int progress, boolean done) {
            if (!done && getDialog() != null && getDialog().isShowing()) {
                setProgress(progress);
                if (getProgressUpdater() != null) {
                    getHandler().post(getProgressUpdater());
                }
            }
        }
    }

    public final class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            ((TextView) getDialog().findViewById(R.id.gd_uploading_text))
                    .setText(Integer
                            .toString(getProgress()) + "%");

        }
    }

    private int getProgress() {
        return this.progress;
    }

    public int setProgress(int progress) {
        this.progress = progress;
        return this.progress;
    }

    private Handler getHandler() {
        return this.handler;
    }

    private Dialog getDialog() {
        return this.dialog;
    }

    private ProgressUpdater getProgressUpdater() {
        return this.progressUpdater;
    }


}
