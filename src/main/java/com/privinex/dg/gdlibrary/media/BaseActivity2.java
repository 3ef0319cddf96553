/*
 * Lets the user choose an image, video or audio recording, checks the runtime permissions each
 * source needs, obtains the media from the camera, a gallery chooser or an audio recorder, and
 * hands the result to FileUploader. A pick normally runs showPickerDialog, then showCameraDialog
 * (which stores pickType), then checkPermission, which looks up the permission set for the current
 * permissionType and either dispatches at once or lets PermissionsUtil ask. A refusal shows a
 * confirm dialog whose OK button re-requests with code 1001, and onRequestPermissionsResult
 * resumes the pick. Camera and gallery results return through onActivityResult under request codes
 * 101–104. Images are compressed by Compressor before upload, while videos are uploaded as files
 * or streams. The mutable fields filePath, fileUri, permissionType and pickType carry state
 * between these steps, and filePath and fileUri are kept across recreation by the instance-state
 * methods.
 */
package com.privinex.dg.gdlibrary.media;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privinex.dg.gdlibrary.FileUploader;
import com.privinex.dg.gdlibrary.R;
import com.privinex.dg.gdlibrary.UploadLimitUtil;
import com.privinex.dg.gdlibrary.audio.AudioRecordDialog;
import com.privinex.dg.gdlibrary.audio.AudioRecorder;
import com.privinex.dg.gdlibrary.camera.CaptureVideoActivity;
import com.privinex.dg.gdlibrary.compress.CompressCallback;
import com.privinex.dg.gdlibrary.compress.CompressFilter;
import com.privinex.dg.gdlibrary.compress.Compressor;
import com.privinex.dg.gdlibrary.modle.Const;
import com.privinex.dg.gdlibrary.modle.UploadItem;
import com.privinex.dg.gdlibrary.utils.EventBus;
import com.privinex.dg.gdlibrary.utils.FileUtils;
import com.privinex.ui.utils.PermissionsUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BaseActivity2 extends AppCompatActivity {

    /**
     * Permission sets returned by getPermissions: location for type 1, camera for 3, camera plus
     * microphone for 2, microphone for 4, and storage for 5.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_AUDIO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The current permission explanation dialog. showConfirmDialog dismisses a showing one before
     * replacing it, and dialogClickListener dismisses it on either button.
     */
    public Dialog settingsDialog;

    /**
     * Rx subscriptions registered through addDisposable; onDestroy disposes the ones still active.
     */
    private List<Disposable> disposables = new ArrayList<>();
    /**
     * Absolute path of the media being handled. It is set for camera output by prepareOutputUri
     * and for picked content by onActivityResult or saveStreamAsync. compressCurrentFile reads it,
     * and the compress callbacks use it as their fallback upload path.
     */
    private String filePath = null;
    /**
     * Content URI that is either granted to the capture app or received from a picker; it is saved
     * and restored under "image_path".
     */
    private Uri fileUri = null;
    /**
     * These flags are read only by showPickerDialog, and only when it is asked to hide options;
     * setAllowed sets all three together.
     */
    public boolean allowImage = false;
    public boolean allowVideo = false;
    public boolean allowAudio = false;
    // 1: 定位, 2: 录像, 3: 拍照, 4: 录音, 5: 存储
    public int permissionType = -1;
    // 1: 图片, 2: 视频
    public int pickType = -1;

    /**
     * Chosen by permissionCallback: when true, the confirm button opens the app's settings page;
     * when false, it requests the permissions again.
     */
    public boolean openSettings = false;

    /**
     * Passed to Compressor. It returns false for an empty path or one ending in .gif in any letter
     * case (e.g. "a.GIF"), and true for every other path.
     */
    public final CompressFilter imageFilter = path -> {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lowerCasePath = path.toLowerCase();
        return !lowerCasePath.endsWith(".gif");
    };

    /**
     * Shared by compressPath and compressCurrentFile. A processing dialog shows while compression
     * runs, and both success and error dismiss it and upload the result as "img".
     */
    public final CompressCallback compressCallback = new CompressCallback() {
        @Override
        public void onStart() {
            FileUploader.getInstance().showDialog(BaseActivity2.this, getString(R.string.gd_processing));
        }

        @Override
        public void onSuccess(File file) {
            FileUploader.getInstance().dismissDialog();
            // With a compressed file, its path and the File itself are uploaded; without one, the
            // uncompressed filePath is uploaded instead.
            if (file != null) {
                forwardUpload(BaseActivity2.this, file.getAbsolutePath(), "img", file);
            } else {
                forwardUpload(BaseActivity2.this, getFilePath(BaseActivity2.this), "img", null);
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed compression still uploads the original at filePath, without a File object.
            FileUploader.getInstance().dismissDialog();
            forwardUpload(BaseActivity2.this, getFilePath(BaseActivity2.this), "img", null);
        }
    };

    /**
     * Handles both buttons of the confirm dialog. Any click dismisses the dialog, but only the OK
     * button acts.
     */
    private final View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (settingsDialog != null) {
                settingsDialog.dismiss();
            }
            //点击的是确定按钮：去设置或重新申请权限
            if (id == R.id.gd_ok_tv) {
                // openSettings chooses between opening this app's system details page and
                // re-requesting the current permissionType's set with code 1001, the only code
                // onRequestPermissionsResult handles.
                if (openSettings) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } else {
                    String[] permissions = getPermissions(permissionType);
                    // An unknown permissionType, such as the initial -1, has no permission set, so
                    // nothing is requested.
                    if (permissions == null) {
                        return;
                    }
                    ActivityCompat.requestPermissions(BaseActivity2.this, permissions, 1001);
                }
            }
        }
    };

    /**
     * Handed to PermissionsUtil.checkPermissions. Both outcomes show the confirm dialog and differ
     * only in where its OK button leads.
     */
    public PermissionsUtil.PermissionResult2 permissionCallback = new PermissionsUtil.PermissionResult2() {
        @Override
        public void goSettings() {
            openSettings = true;
            showConfirmDialog();
        }

        @Override
        public void noPermission() {
            openSettings = false;
            showConfirmDialog();
        }

    };

    /**
     * Builds a File object, without creating the file, in the GDMedia folder under the app's
     * internal files directory. The name is GDMedia_<millis>.jpg for pickType 1 and .mp4 for any
     * other value. It returns null after a toast if the folder cannot be made.
     */
    private File createMediaFile(int pickType) {
        File path = getFilesDir();
        File file = new File(path.getAbsolutePath() + "/GDMedia");
        if (!file.exists()) {
            boolean ok = file.mkdirs();
            if (!ok) {
                showToast(getString(R.string.gd_file_unknown_error));
                return null;
            }
        }
        String suffix = new StringBuilder().append(System.currentTimeMillis()).toString();
        String fileName = new StringBuilder("GDMedia_").append(suffix)
                .append(pickType == 1 ? ".jpg" : ".mp4")
                .toString();
        return new File(file, fileName);
    }

    /**
     * Names the local copy of a picked image after the source's extension. The extension keeps its
     * dot, so "/x/a.png" gives ".png" and the file "GDMedia_<millis>.png".
     */
    private File createFileFromUri(Uri uri) {
        // FileUtils.getPath resolves the URI to a filesystem path; an empty result stops here with
        // a toast.
        String uriPath = FileUtils.getPath(getApplicationContext(), uri);
        if (TextUtils.isEmpty(uriPath)) {
            showToast(getString(R.string.gd_file_unknown_error));
            return null;
        }
        // When the path has no dot, lastIndexOf gives -1 and substring throws. The catch in
        // onActivityResult turns that into the file-error toast.
        String extension = uriPath.substring(uriPath.lastIndexOf("."));
        File path = getFilesDir();
        File file = new File(path.getAbsolutePath() + "/GDMedia");
        if (!file.exists()) {
            boolean ok = file.mkdirs();
            if (!ok) {
                showToast(getString(R.string.gd_file_unknown_error));
                return null;
            }
        }
        String fileName = new StringBuilder("GDMedia_").append(System.currentTimeMillis()).append(extension).toString();
        return new File(file, fileName);
    }

    /**
     * Records the target as filePath and as a FileProvider URI in fileUri, using the authority
     * package name + ".provider". It then grants read and write on that URI to every activity that
     * resolves the intent, so the external capture app can reach private storage.
     */
    private void prepareOutputUri(File file, Intent intent) {
        filePath = file.getAbsolutePath();
        fileUri = FileProvider.getUriForFile(this, new StringBuilder(getApplicationContext().getPackageName()).append(".provider").toString(), file);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Compresses the given path. If Compressor throws while being set up, only a toast is shown
     * and nothing is uploaded.
     */
    private void compressPath(String path) {
        try {
            Compressor.with(getApplicationContext())
                    .load(path)
                    .filter(imageFilter)
                    .setCallback(compressCallback)
                    .launch();
        } catch (Exception e) {
            showToast(getString(R.string.gd_file_unknown_error));
        }
    }

    /**
     * Compresses the current filePath. Unlike compressPath, a setup exception falls back to
     * uploading the uncompressed file as "img".
     */
    private void compressCurrentFile() {
        try {
            Compressor.with(getApplicationContext())
                    .load(filePath)
                    .filter(imageFilter)
                    .setCallback(compressCallback)
                    .launch();
        } catch (Exception e) {
            forwardUpload(this, filePath, "img", null);
        }
    }

    /**
     * Copies the picked content into the private file on the io scheduler and handles the result
     * on the main thread. The subscription goes into disposables so that onDestroy can cancel it.
     */
    private void saveStreamAsync(InputStream is, File file) {
        addDisposable(Single.fromCallable(() -> writeStream(BaseActivity2.this, is, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(@NonNull Boolean success) {
                        // A false result means the copy failed and nothing more happens. On
                        // success the copy becomes filePath before compression, so the compress
                        // callbacks' fallback also points at the copy.
                        if (success) {
                            filePath = file.getAbsolutePath();
                            processPath(BaseActivity2.this, file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showToast(getString(R.string.gd_file_unknown_error));
                    }
                }));
    }

    public static boolean writeStream(BaseActivity2 activity, InputStream is, File file) throws Exception {
        return activity.copyStream(is, file);
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1. Any exception while opening or writing
     * gives false. The finally block closes both streams in every case, so the caller's
     * InputStream is consumed and closed here.
     */
    private boolean copyStream(InputStream is, File file) throws Exception {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static String getFilePath(BaseActivity2 activity) {
        return activity.filePath;
    }

    public static void processPath(BaseActivity2 activity, String path) {
        activity.compressPath(path);
    }

    /**
     * Wraps path and type into an UploadItem and passes the optional File on to FileUploader; file
     * is null for uncompressed uploads.
     */
    private void uploadItem(String path, String type, @Nullable File file) {
        UploadItem item = new UploadItem();
        item.path = path;
        item.type = type;
        FileUploader.getInstance().uploadFile(BaseActivity2.this, item, file);
    }

    public static void forwardUpload(BaseActivity2 activity, String path, String type, File file) {
        activity.uploadItem(path, type, file);
    }

    /**
     * A photo goes to the system IMAGE_CAPTURE intent, with EXTRA_OUTPUT pointing at the
     * FileProvider URI, under request 103. A video is recorded by CaptureVideoActivity, which
     * receives the absolute path under "file", under request 104. In both cases prepareOutputUri
     * has already set filePath.
     */
    private void openCamera(int pickType) {
        int error = 0;
        Intent captureVideoIntent = null;
        File file = null;
        // A missing camera feature or a failed file creation falls through to a single toast
        // showing the chosen error string.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            error = R.string.gd_no_camera;
        } else {
            String action = pickType == 1 ?
                    "android.media.action.IMAGE_CAPTURE" :
                    "android.media.action.VIDEO_CAPTURE";
            Intent intent = new Intent(action);
            file = createMediaFile(pickType);
            if (file != null) {
                prepareOutputUri(file, intent);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                if (pickType == 2) {
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    // MAX_VIDEO_SIZE is in megabytes here, as in isOverSized; for example, a value
                    // of 50 becomes 52,428,800 bytes.
                    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Const.MAX_VIDEO_SIZE * 1024 * 1024);
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Const.MAX_VIDEO_TIME);
                }
                // 103: 拍照, 104: 录像
                int requestCode = 1 == pickType ? 103 : 104;
                if (2 == pickType) {
                    captureVideoIntent = new Intent(this, CaptureVideoActivity.class);
                    captureVideoIntent.putExtra("file", file.getAbsolutePath());
                    startActivityForResult(captureVideoIntent, requestCode);
                } else {
                    startActivityForResult(intent, requestCode);
                }
                return;
            } else {
                error = R.string.gd_file_unknown_error;
            }
        }
        showToast(getString(error));
    }

    /**
     * requestWindowFeature must run before any content view is set, so subclasses set their layout
     * after this super call.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Integer division floors the size to whole megabytes, so a file counts as too big only when
     * the floored value exceeds the limit. With a limit of 50, a 50.9 MB file passes and a 51 MB
     * file fails. A nonexistent file has length 0 and passes.
     */
    private boolean isOverSized(String path) {
        File file = new File(path);
        long len = file.length();
        return (len / 1024 / 1024) > Const.MAX_VIDEO_SIZE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final int MAX_SIZE = Const.MAX_VIDEO_SIZE;
        // 101: 选择图片, 102: 选择视频
        if ((requestCode == 101 || requestCode == 102)) {
            // A cancelled pick or an empty result is ignored without a toast.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                fileUri = data.getData();
                if (fileUri == null) {
                    String error = getString(R.string.gd_file_error);
                    showToast(error);
                    return;
                }
                // On Android 10 and later, the content is read through the ContentResolver instead
                // of a file path. Images are copied into private storage and compressed
                // asynchronously, while videos are streamed to the uploader along with their size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getApplicationContext().getContentResolver();
                    long fileLen;
                    try {
                        // try-with-resources closes the descriptor before the copy or upload
                        // starts.
                        try (ParcelFileDescriptor pfd = getContentResolver().
                                openFileDescriptor(fileUri, "r")) {
                            fileLen = pfd.getStatSize();
                            // getStatSize returns -1 when the size is unknown, and such content is
                            // rejected like an oversized file. With MAX_SIZE 50, 52,428,800 bytes
                            // floors to 50 and passes, while 53,477,376 floors to 51 and fails.
                            if ((fileLen / 1024 / 1024) > MAX_SIZE || fileLen == -1) {
                                String error = getString(R.string.gd_file_over_sized, MAX_SIZE);
                                showToast(error);
                                return;
                            }
                        }
                        if (requestCode == 101) {
                            File file = createFileFromUri(fileUri);
                            if (file == null) {
                                showToast(getString(R.string.gd_file_unknown_error));
                                return;
                            }
                            InputStream is = resolver.openInputStream(fileUri);
                            if (is == null) {
                                showToast(getString(R.string.gd_file_unknown_error));
                                return;
                            }
                            saveStreamAsync(is, file);
                        } else {
                            InputStream is = resolver.openInputStream(fileUri);
                            if (is != null) {
                                String type = requestCode == 101 ?
                                        "img" : "video";
                                FileUploader.getInstance().uploadStream(this, is, fileLen, type);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String error = getString(R.string.gd_file_error);
                        showToast(error);
                    }
                    return;
                } else {
                    // Below Android 10, the URI is resolved to a real path and handled like camera
                    // output: images are compressed through filePath, and videos are uploaded
                    // without compression. A null path returns without a toast.
                    filePath = FileUtils.getPath(this, fileUri);
                    if (filePath == null) {
                        return;
                    }
                    if (isOverSized(filePath)) {
                        String error = getString(R.string.gd_file_over_sized, MAX_SIZE);
                        showToast(error);
                        return;
                    }
                    if (requestCode == 101) {
                        compressCurrentFile();
                        return;
                    }
                }
                // Reached only for request 102 below Android 10, because the Android 10+ branch
                // and the image branch both return first.
                uploadItem(filePath, "video", null);
            }
        } else if ((requestCode == 103 ||
                requestCode == 104)) { //拍照或录像
            // For a photo (103), filePath was set by prepareOutputUri before the camera started
            // and may have been restored after recreation. For a video (104), the path comes from
            // the URI returned in the result.
            if (resultCode == RESULT_OK) {
                if (requestCode == 104) {
                    if (data == null) {
                        return;
                    }
                    fileUri = data.getData();
                    if (fileUri == null) {
                        String error = getString(R.string.gd_file_error);
                        showToast(error);
                        return;
                    }
                    filePath = FileUtils.getPath(this, fileUri);
                }
                if (filePath == null) {
                    return;
                }
                if (isOverSized(filePath)) {
                    String error = getString(R.string.gd_file_over_sized, MAX_SIZE);
                    showToast(error);
                    return;
                }
                // Photos are compressed before upload; videos skip compression.
                if (requestCode == 103) {
                    compressCurrentFile();
                    return;
                }
                uploadItem(filePath, "video", null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only subscriptions that are still active are disposed; the list is left as it is.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void requestLocationPermission() {
        // Does nothing when PermissionsUtil reports the set as granted. Otherwise permissionType 1
        // makes a later confirm dialog show the location text and re-request the location set.
        boolean flag = PermissionsUtil.permissionsGranted(LOCATION_PERMISSIONS, BaseActivity2.this);
        if (!flag) {
            permissionType = 1;
            PermissionsUtil.checkPermissions(this, LOCATION_PERMISSIONS, permissionCallback);
        }
    }

    /**
     * Connects a fresh AudioRecorder to its dialog. A finished recording is posted on the EventBus
     * as "VOICE" and also uploaded as "audio".
     */
    public void showAudioRecorder(Context context) {
        AudioRecorder recorder = new AudioRecorder(context);
        AudioRecordDialog dialog = new AudioRecordDialog(context);
        dialog.show();
        recorder.setListener(new AudioRecorder.RecordListener() {
            @Override
            public void onAmplitude(double amplitude, long duration) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                // duration / 1000 truncates to whole seconds, so 59,999 gives 59. The automatic
                // stop happens when that count equals 60.
                int mSec = (int) (duration / 1000);
                dialog.setTimeText(mSec);
                // 录音最长 60 秒
                if (60 == mSec) {
                    recorder.stop();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFinish(String path, long duration) {
                UploadItem item = new UploadItem();
                item.type = "audio";
                item.path = path;
                // size holds the recording length in whole seconds.
                item.size = (int) (duration / 1000);
                EventBus.getInstance().post("VOICE", item);
                FileUploader.getInstance().uploadFile(context, item, null);
            }
        });
        dialog.setStartListener(new View.OnClickListener() {
            // A toggle for each dialog: the first click starts recording and switches the dialog
            // to its stop state, and the second click closes the dialog and stops the recorder.
            // The flag flips on every click.
            public boolean INITIAL_FLAG = false;

            @Override
            public void onClick(View view) {
                if (INITIAL_FLAG) {
                    dialog.close();
                    recorder.stop();
                } else {
                    recorder.startRecording();
                    dialog.showStopped();
                }
                INITIAL_FLAG = !INITIAL_FLAG;
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recorder.cancel();
                dialog.dismiss();
            }
        });
        // Every dismissal calls cancel on the recorder, including the one after the 60-second stop
        // and the one after the cancel button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                recorder.cancel();
            }
        });
    }

    public void addDisposable(Disposable disposable) {
        // Recreates the list if it is null, so registration never fails on a missing list.
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        disposables.add(disposable);
    }

    public void showToast(String text) {
        // Posting to the UI thread lets callers use this from worker threads such as Rx callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity2.this, text, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Maps permissionType to its explanation string; any other value, including -1, gets the
     * generic open-settings text.
     */
    public static int getPermissionDesc(int permissionType) {
        switch (permissionType) {
            case 1:
                return R.string.gd_location_permission_desc;
            case 3:
                return R.string.gd_camera_permission_desc;
            case 2:
                return R.string.gd_video_permission_desc;
            case 4:
                return R.string.gd_audio_permission_desc;
            case 5:
                return R.string.gd_storage_permission_desc;
            default:
                return R.string.gd_open_setting;
        }
    }

    /**
     * Uses the same numbering as getPermissionDesc. An unknown type returns null, which every
     * caller treats as a reason to do nothing.
     */
    public static String[] getPermissions(int permissionType) {
        switch (permissionType) {
            case 1:
                return LOCATION_PERMISSIONS;
            case 3:
                return CAMERA_PERMISSIONS;
            case 2:
                return CAMERA_AUDIO_PERMISSIONS;
            case 4:
                return AUDIO_PERMISSIONS;
            case 5:
                return STORAGE_PERMISSIONS;
            default:
                return null;
        }
    }

    /**
     * Chooses the source by the permissionType field rather than by its argument: 2 or 3 open the
     * camera, 5 opens the gallery, and 4 opens the audio recorder. The argument only distinguishes
     * image (1) from video (2).
     */
    private void dispatchPick(int pickType) {
        switch (permissionType) {
            case 2:
            case 3:
                openCamera(pickType);
                break;
            case 5:
                openGallery(pickType);
                break;
            case 4:
                showAudioRecorder(BaseActivity2.this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the keys written by onSaveInstanceState, so a recreated activity can still handle
        // a capture result that relies on filePath.
        String path = savedInstanceState.getString("image_path");
        if (null != path) {
            fileUri = Uri.parse(path);
        }
        String filePath = savedInstanceState.getString("image_file_path");
        if (filePath != null) {
            this.filePath = filePath;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (fileUri != null) {
            outState.putString("image_path", fileUri.toString());
        }
        if (filePath != null) {
            outState.putString("image_file_path", filePath);
        }
        super.onSaveInstanceState(outState);
    }

    private void openGallery(int pickType) {
        String pickTitle = pickType == 1 ? "Select Picture" : "Select Video";
        Intent chooseFile = new Intent();
        chooseFile.setType(pickType == 1 ? "image/*" : "video/*");
        chooseFile.setAction(Intent.ACTION_GET_CONTENT);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        int requestCode = pickType == 1 ? 101 : 102;
        Intent intent = Intent.createChooser(chooseFile, pickTitle);
        startActivityForResult(intent, requestCode);
    }

    private void checkPermissionAndPick(int pickType) {
        // The caller must set permissionType first. If the set is granted, the pick runs at once.
        // Otherwise PermissionsUtil takes over with permissionCallback, and the pick resumes only
        // when onRequestPermissionsResult sees code 1001 with every permission granted.
        String[] permissions = getPermissions(permissionType);
        if (permissions == null) {
            return;
        }
        boolean allow = false;
        if (!PermissionsUtil.permissionsGranted(permissions, this)) {
            PermissionsUtil.checkPermissions(this, permissions, permissionCallback);
        } else {
            allow = true;
        }
        if (allow) {
            dispatchPick(pickType);
        }
    }

    public void showCameraDialog(int pickType) {
        // The field is stored so that onRequestPermissionsResult can resume with the same image or
        // video choice.
        this.pickType = pickType;
        View contentView = LayoutInflater.from(this).inflate(R.layout.gd_camera_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(BaseActivity2.this);
        dialog.setContentView(contentView);
        TextView fromCamera = dialog.findViewById(R.id.gd_from_camera_tv);
        TextView fromGallery = dialog.findViewById(R.id.gd_from_gallery_tv);
        View.OnClickListener singleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera option uses permission type 3 (camera) for photos and 2 (camera plus
                // microphone) for videos. The gallery option uses 5 (storage).
                if (v.getId() == R.id.gd_from_camera_tv) {
                    if (pickType == 1) {
                        permissionType = 3;
                        checkPermission(BaseActivity2.this, pickType);
                    } else if (pickType == 2) {
                        permissionType = 2;
                        checkPermission(BaseActivity2.this, pickType);
                    }
                } else if (v.getId() == R.id.gd_from_gallery_tv) {
                    permissionType = 5;
                    if ((pickType == 1) || (pickType == 2)) {
                        checkPermission(BaseActivity2.this, pickType);
                    }
                }
                // The sheet closes after any tap, including one that only started a permission
                // prompt.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        if (fromCamera != null) {
            fromCamera.setOnClickListener(singleClickListener);
        }
        if (fromGallery != null) {
            fromGallery.setOnClickListener(singleClickListener);
        }
        dialog.show();
    }

    public static void checkPermission(BaseActivity2 activity, int pickType) {
        activity.checkPermissionAndPick(pickType);
    }

    /**
     * @param isJustImageAndVideo 是否按允许的类型隐藏选项
     */
    public void showPickerDialog(boolean isJustImageAndVideo) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.gd_media_picker_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(BaseActivity2.this);
        dialog.setContentView(contentView);
        TextView selectPhoto = dialog.findViewById(R.id.gd_pick_image_tv);
        TextView selectVideo = dialog.findViewById(R.id.gd_pick_video_tv);
        TextView cancel = dialog.findViewById(R.id.gd_cancel_tv);
        TextView selectAudio = dialog.findViewById(R.id.gd_pick_audio_tv);
        // Options are hidden only when isJustImageAndVideo is true; otherwise all four show,
        // whatever the allow flags say.
        if (isJustImageAndVideo) {
            if (!allowImage) {
                if (selectPhoto != null) {
                    selectPhoto.setVisibility(View.GONE);
                }
            }
            if (!allowVideo) {
                if (selectVideo != null) {
                    selectVideo.setVisibility(View.GONE);
                }
            }
            if (!allowAudio) {
                if (selectAudio != null) {
                    selectAudio.setVisibility(View.GONE);
                }
            }
        }
        View.OnClickListener singleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.gd_pick_image_tv) {
                    // Each option is blocked with a toast when UploadLimitUtil reports its count
                    // key as over the limit. The early return also leaves this sheet open.
                    boolean isExceedLimit = UploadLimitUtil.isExceedLimit("imgNum");
                    if (isExceedLimit) {
                        UploadLimitUtil.showUploadLimitToast(BaseActivity2.this, "img");
                        return;
                    }
                    showCameraDialog(1);
                } else if (v.getId() == R.id.gd_pick_video_tv) {
                    boolean isExceedLimit = UploadLimitUtil.isExceedLimit("videoNum");
                    if (isExceedLimit) {
                        UploadLimitUtil.showUploadLimitToast(BaseActivity2.this, "video");
                        return;
                    }
                    showCameraDialog(2);
                } else if (v.getId() == R.id.gd_pick_audio_tv) {
                    boolean isExceedLimit = UploadLimitUtil.isExceedLimit("audioNum");
                    if (isExceedLimit) {
                        UploadLimitUtil.showUploadLimitToast(BaseActivity2.this, "audio");
                        return;
                    }
                    // Audio skips the camera sheet. permissionType 4 sends dispatchPick to the
                    // recorder, and the value passed as pickType plays no part there.
                    permissionType = 4;
                    checkPermission(BaseActivity2.this, permissionType);
                }
                // The cancel button matches none of the branches, so it only reaches this
                // dismissal.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        if (selectPhoto != null) {
            selectPhoto.setOnClickListener(singleClickListener);
        }
        if (selectVideo != null) {
            selectVideo.setOnClickListener(singleClickListener);
        }
        if (cancel != null) {
            cancel.setOnClickListener(singleClickListener);
        }
        if (selectAudio != null) {
            selectAudio.setOnClickListener(singleClickListener);
        }
        dialog.show();
    }

    /**
     * Disposes the subscription if it is still active, then removes it from the list. A null
     * argument only attempts the removal.
     */
    public void removeDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposables.remove(disposable);
    }

    /**
     * Shows a dialog that can't be cancelled, explaining the current permissionType. The OK label
     * reflects openSettings, so that field must be set before this is called, as
     * permissionCallback does.
     */
    public void showConfirmDialog() {
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        settingsDialog = new Dialog(BaseActivity2.this);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(R.layout.gd_confirm_exit_dialog);
        // Neither back nor an outside touch closes the dialog, so one of its two buttons must be
        // used.
        settingsDialog.setCancelable(false);
        settingsDialog.setCanceledOnTouchOutside(false);
        TextView tipContent = settingsDialog.findViewById(R.id.gd_input_common_message_et);
        tipContent.setText(getPermissionDesc(permissionType));
        TextView okDialog = settingsDialog.findViewById(R.id.gd_ok_tv);
        okDialog.setText(openSettings ? R.string.gd_set_permission : R.string.gd_ok);
        TextView cancelDialog = settingsDialog.findViewById(R.id.gd_cancel_tv);
        okDialog.setOnClickListener(dialogClickListener);
        cancelDialog.setOnClickListener(dialogClickListener);
        cancelDialog.setText(R.string.gd_video_cancel);
        cancelDialog.setVisibility(View.VISIBLE);
        settingsDialog.show();
    }

    public void setAllowed(boolean allowImage, boolean allowVideo, boolean allowAudio) {
        this.allowImage = allowImage;
        this.allowVideo = allowVideo;
        this.allowAudio = allowAudio;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1001, the code the confirm dialog uses, is handled here. An empty result
        // array, which Android returns when the request is interrupted, does nothing.
        if (requestCode != 1001) {
            return;
        }
        if (grantResults.length <= 0) {
            // grantResults is empty
            return;
        }
        boolean ok = true;
        // The pick resumes only when every requested permission was granted; a single denial
        // leaves the flow stopped.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                ok = false;
        }
        if (ok) {
            dispatchPick(pickType);
        }
    }
}
