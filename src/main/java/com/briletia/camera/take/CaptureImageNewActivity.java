/*
 * Runs a full-screen landscape photo flow across three fragments (prepare, live camera, preview)
 * that take turns in one container. The fragments are built and the save listener wired only once
 * the camera and both storage permissions are granted. A saved photo is cropped to the mask
 * rectangle, optionally recompressed by the quality setting, and then shown on the preview screen.
 * Confirming reports the type and path through a static callback and finishes after a short delay.
 * The saved path is kept in a static field.
 */
package com.briletia.camera.take;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briletia.camera.R;
import com.briletia.camera.bean.MediaInfo;
import com.briletia.camera.service.OnCaptureCallBack;
import com.briletia.camera.service.OnCaptureImageCallBack;
import com.briletia.camera.utils.BitmapTools;
import com.briletia.camera.utils.ToastUtil;

import f.j.init.AppContext;
import app.common.PermissionListener;
import app.common.PermissionRequester;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CaptureImageNewActivity extends AppCompatActivity implements OnCaptureImageCallBack {
    private CapturePrepareFragment mCapturePrepareFragment;
    private CameraDoingFragment mCameraFragment;
    private CapturePreviewFragment mCapturePreviewFragment;
    private Fragment mCurrentFragment;
    private int captureType;
    /**
     * When true, the flow opens straight on the camera fragment and skips the prepare screen.
     */
    private boolean skipPreview = false;
    /**
     * 1 keeps the cropped file as is, 2 recompresses toward 200 KB, 3 toward 100 KB; any other
     * value behaves like 1.
     */
    @MediaInfo.MediaQuality
    private int quality = 1;
    /**
     * Static and set before launch; while it is null, comfirm does nothing at all, not even
     * finish.
     */
    public static ITakePhotoSuccessCallBack sTakePhotoSuccessCallBack;

    /**
     * Set when the photo is saved, and replaced by the new file's path when compression runs.
     */
    public static String captureImageSavePath;

    private String customImageSaveFolder;
    /**
     * Milliseconds between reporting success and finishing.
     */
    public static final int DELAY_TIME = 500;

    /**
     * 权限校验
     */
    private PermissionRequester permission;
    /**
     * The flow starts only when all three are granted.
     */
    private String[] permissionRequests = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Created with the activity and bound to the main thread's looper; onDestroy clears its
     * pending finish.
     */
    private Handler mHandler = new Handler();
    /**
     * Must run after initView, which creates mCameraFragment.
     */
    private void initListener() {
        mCameraFragment.setCaptureCallBack(new OnCaptureCallBack() {

            @Override
            public void onSavePhotoFile(String path) {

                // Stored before cropping starts, because onSelectCutPicture reads this field for
                // both its empty check and the crop.
                captureImageSavePath = path;

                mCameraFragment.selectCutPicture();
            }
        });
    }

    /**
     * Each fragment gets this activity as its image callback. The preview fragment receives the
     * save path as it is at this moment, possibly null.
     */
    private void initView() {
        mCapturePrepareFragment = CapturePrepareFragment.newInstance(captureType);
        mCameraFragment = CameraDoingFragment.newInstance(captureType, customImageSaveFolder);
        mCapturePreviewFragment = CapturePreviewFragment.newInstance(captureType, captureImageSavePath);
        mCapturePrepareFragment.setCaptureImageCallBack(this);
        mCameraFragment.setCaptureImageCallBack(this);
        mCapturePreviewFragment.setCaptureImageCallBack(this);

        if (skipPreview) {
            switchFragment(mCameraFragment);
        } else {
            switchFragment(mCapturePrepareFragment);
        }
    }

    /**
     * 请求相机和存储权限
     */
    private void reqPermissions() {

        permission.requestPermissions(permissionRequests, new PermissionListener() {
            @Override
            public void onPermission(@NotNull String[] grantedPermissions, @NotNull String[] deniedPermissions, @NotNull String[] permanentDeniedPermissions) {

                if (grantedPermissions.length != permissionRequests.length) {

                    ToastUtil.showShortToast(AppContext.getContext(), "请检查相机、读写文件权限是否打开！");
                    finish();
                    return;
                }

                initView();
                initListener();


            }
        });

    }


    public static void setTakePhotoSuccessCallBack(ITakePhotoSuccessCallBack callBack) {
        sTakePhotoSuccessCallBack = callBack;
    }

    /**
     * The finish is queued before the success callback runs, so the callback always runs first,
     * and the activity closes 500 ms later unless it is destroyed sooner.
     */
    @Override
    public void comfirm() {

        if (sTakePhotoSuccessCallBack != null) {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();

                }
            }, DELAY_TIME);

            sTakePhotoSuccessCallBack.takePhotoSuccess(captureType, captureImageSavePath);
        }

    }

    @Override
    public boolean isOpenLightWhernCapture() {

        return mCameraFragment.isOpenLightWhernCapture();
    }

    /**
     * The callback hears about the back press after the default handling, and finish is then
     * called explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sTakePhotoSuccessCallBack != null) {

            sTakePhotoSuccessCallBack.onBackClick();
        }

        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        overridePendingTransition(R.anim.activity_right_in, 0);
        setContentView(R.layout.activity_capture_image);
        // A missing type gives -1, which the camera fragment shows as a blank title.
        captureType = getIntent().getIntExtra("camera_capture_type", -1);
        skipPreview = getIntent().getBooleanExtra("camera_capture_skip_preview", false);
        quality = getIntent().getIntExtra("camera_capture_quality", 1);
        customImageSaveFolder = getIntent().getStringExtra("capture_image_save_path_folder");

        permission = new PermissionRequester(CaptureImageNewActivity.this);

        // Fewer than three granted permissions defers setup to the permission listener.
        List<String> grantedPermissions = permission.getGrantedPermissions(permissionRequests);
        if (grantedPermissions.isEmpty() || grantedPermissions.size() != permissionRequests.length) {

            reqPermissions();
            return;
        }

        initView();
        initListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the pending delayed finish, so it cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSelectCutPicture(int[] mMaskRectArea) {

        // With no saved path, a toast is shown and neither the preview screen nor
        // captureImageSuccess is reached.
        if (TextUtils.isEmpty(captureImageSavePath)) {
            ToastUtil.showShortToast(this, getString(R.string.str_capture_image_fail));
            return;
        }

        // The surface view size is passed as width then height, the same order
        // getCameraSurfaceViewSize returns.
        BitmapTools.cutImageAndSaveLand(captureImageSavePath, mMaskRectArea, mCameraFragment.getCameraSurfaceViewSize()[0], mCameraFragment.getCameraSurfaceViewSize()[1]);
        Log.d("CAMERA", "图片路径 = " + captureImageSavePath);

        //图片压缩  默认压缩最大
        int expectSize = Integer.MAX_VALUE;
        switch (quality) {
            case 1:
                //默认
                break;
            case 2:
                // 200kb
                expectSize = 200 * 1024;
                break;
            case 3:
                // 100 kb
                expectSize = 100 * 1024;
                break;

            default:
                break;
        }
        //开启压缩
        if (expectSize != Integer.MAX_VALUE) {
            File file = new File(captureImageSavePath);
            if (file.exists()) {
                Bitmap tmp = BitmapTools.compressBitmapByRGB565(captureImageSavePath);
                // The compressed copy gets a timestamp name in the same folder, so the path now
                // points to the new file while the cropped file is left in place.
                String fileName = "" + System.currentTimeMillis() + ".jpg";
                captureImageSavePath = file.getParent() + "/" + fileName;
                //这里又有一个质量压缩 ，能减少一些存储空间
                BitmapTools.compressImageByQuality(tmp, expectSize, captureImageSavePath);
            }
        }

        // The loading dialog is dismissed before the preview fragment is swapped in.
        mCameraFragment.captureImageSuccess();
        switchFragment(mCapturePreviewFragment);

    }

    @Override
    public void onStartCameraPreview() {
        mCameraFragment.startCameraPreview();
    }

    @Override
    public void onStartCaptureImage() {

        mCameraFragment.startCaptureImage();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns to the camera fragment, whose onResume restarts the preview.
     */
    @Override
    public void preCommit() {

        switchFragment(mCameraFragment);

    }

    /**
     * 替换Fragment, 其对应的Fragment必须在Activity的xml布局文件的ViewGroup中配置id，才有效
     * 也就是传入Fragment对应所在ViewGroup在Activity的xml布局文件中的id
     */
    public void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A fragment of the same class as the current one is not replaced; it is only asked to refresh
     * through updateParams if it implements IUpdateParamsProvider. Any other fragment gets
     * setParams, becomes current and replaces the container; e.g. preview to camera replaces,
     * camera to camera only refreshes.
     */
    public void switchFragment(Fragment fragment) {
        if (fragment == null) {

            return;
        }

        if (mCurrentFragment != null && mCurrentFragment.getClass() == fragment.getClass()) {
            if (mCurrentFragment instanceof IUpdateParamsProvider) {

                ((IUpdateParamsProvider) mCurrentFragment).updateParams();
            }

        } else {
            mCurrentFragment = fragment;
            if (fragment instanceof IUpdateParamsProvider) {
                ((IUpdateParamsProvider) fragment).setParams();
            }
            replaceFragment(R.id.fragment_camera, fragment);

        }
    }

}
