/*
 * Runs a WebView's photo picking flow and also opens the phone dialer. showSelectPhotoDialog shows
 * a bottom sheet with three choices: answer the pending file chooser callbacks with null, open an
 * image picker after a storage permission check, or ask for the camera permission through a shared
 * headless PermissionFragment. takePhoto and singleAlbum start activities for result with request
 * codes 1 and 3. The host must pass those results to onActivityResult, which turns them into URIs
 * for mFilePathCallback. The callbacks, dialog, photo path and photoURI are single fields in this
 * object, so a second pick started before the first ends overwrites the first one's state.
 */
package com.t3.webview.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.common.utils.PermissionFragment
import com.t3.webview.R
import com.briletia.passenger.base.view.T3BottomSheetDialog

import app.util.CommonHelper
import app.log.logDefault
import app.common.PermissionListener
import app.webview.filechooser.FileChooserCancelListener
import app.webview.filechooser.PhotoPermissionListener

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Tools {

    /**
     * Pending answer for a multi-URI file chooser. Each path here that ends a pick passes it a
     * value or null and then sets it to null, so it is not answered twice.
     */
    @JvmField
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Single-URI counterpart of mFilePathCallback. It is answered with null on cancel or refusal,
     * and onActivityResult only clears it.
     */
    @JvmField
    var nFilePathCallback: ValueCallback<Uri>? = null

    /**
     * 打电话
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun callPhone(mActivity: Activity?, uri: String?) {
        // A null activity returns quietly. A null uri makes Uri.parse throw, and a device with no
        // dialer throws on startActivity; both land in the catch and only print a stack trace.
        if (mActivity == null) {
            return
        }
        try {
            // ACTION_DIAL only fills in the dialer and does not place the call, so it needs no
            // call permission.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(uri)
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set by createImageFile to the bare absolute path. On API 23 and below, takePhoto rewrites it
     * with a "file:" prefix so onActivityResult can parse it straight into a URI.
     */
    private var mCameraPhotoPath: String? = null

    @Throws(IOException::class)
    private fun createImageFile(mActivity: Activity?): File? {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        // The result is the temp file prefix. createTempFile then adds random digits and ".jpg",
        // so two shots in the same second still get distinct files.
        val imageFileName = CommonHelper.concatThreeStrings("JPEG_", timeStamp, "_")
        if (mActivity == null) {
            return null
        }
        // If external storage is unavailable this is null, and createTempFile then falls back to
        // the system temp directory.
        val storageDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
        mCameraPhotoPath = imageFile.absolutePath
        return imageFile
    }

    @JvmStatic
    fun onActivityResult(
        mRequestCode: Int,
        mResultCode: Int,
        mIntentData: Intent?,
    ) {
        // Stays null unless the result is RESULT_OK with a known request code. For example, a
        // cancelled camera (code 1, RESULT_CANCELED) delivers null, which tells the WebView the
        // pick ended empty.
        var results: Array<Uri?>? = null
        // Check if response is positive
        if (mResultCode == Activity.RESULT_OK) {
            if (mRequestCode == 1) {
                // Camera apps that write to EXTRA_OUTPUT often return no intent data, so the
                // photo's location comes from the state saved by takePhoto.
                if (null == mIntentData || null == mIntentData.data) {
                    // If there is not data, then we may have taken a photo
                    if (Build.VERSION.SDK_INT > 23) {
                        // photoURI is null if the file or provider URI could not be made, and then
                        // the result is null as well.
                        results = photoURI?.let { arrayOf<Uri?>(it) }
                    } else {
                        if (mCameraPhotoPath != null) {
                            Uri.parse(mCameraPhotoPath)
                            results = arrayOf(Uri.parse(mCameraPhotoPath))
                        }
                    }
                } else {
                    val data = mIntentData.data
                    if (data != null) {
                        results = arrayOf(data)
                    }
                }
            } else if (mRequestCode == 2) {
                // Code 2 requires a non-null intent here.
                results = arrayOf(mIntentData!!.data)
            } else if (mRequestCode == 3) {
                results = arrayOf(mIntentData?.data)
            }
        }
        @Suppress("UNCHECKED_CAST")
        mFilePathCallback?.onReceiveValue(results as Array<Uri>?)
        // Both fields are cleared even when a null result was sent, so the next chooser starts
        // fresh.
        mFilePathCallback = null
        nFilePathCallback = null
    }

    /**
     * The most recently shown sheet. singleAlbum and takePhoto dismiss it if it is still showing.
     */
    private var mBottomSheetDialog: T3BottomSheetDialog? = null

    @SuppressLint("CheckResult")
    @JvmStatic
    fun showSelectPhotoDialog(mFragment: Fragment) {
        if (mFragment.activity == null) {
            return
        }
        mBottomSheetDialog = T3BottomSheetDialog(mFragment.activity!!)
        // The observer compares against this captured instance. That way a fragment destroyed
        // after a newer sheet was shown does not clear the newer one.
        val shownDialog = mBottomSheetDialog
        mFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && mBottomSheetDialog === shownDialog) {
                mBottomSheetDialog = null
            }
        })
        mBottomSheetDialog?.setContentView(R.layout.dialog_photo_selector)
        mBottomSheetDialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
        // dismiss() does not fire the cancel listener set below, so the button itself must answer
        // and clear both callbacks.
        mBottomSheetDialog?.findViewById<View>(R.id.dialog_cancel_button)?.setOnClickListener { view ->
            mBottomSheetDialog?.dismiss()
            logDefault("WebTools", "dialog_cancel_button")
            mFilePathCallback?.onReceiveValue(null)
            mFilePathCallback = null
            nFilePathCallback?.onReceiveValue(null)
            nFilePathCallback = null
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBottomSheetDialog?.setOnCancelListener(FileChooserCancelListener.INSTANCE)

        mBottomSheetDialog?.findViewById<View>(R.id.dialog_from_album_button)?.setOnClickListener { view ->
            mBottomSheetDialog?.dismiss()
            if (mFragment.activity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            val activity = mFragment.activity
            val tag = "PERMISSION_FRAGMENT"
            // One PermissionFragment per activity is reused through the tag rather than adding a
            // new one on every tap.
            val fragment = activity!!.supportFragmentManager.findFragmentByTag(tag)
            var onlyOneFragment: PermissionFragment
            if (fragment == null) {
                onlyOneFragment = PermissionFragment()
                val fragmentManager = activity.supportFragmentManager
                fragmentManager.beginTransaction().add(onlyOneFragment, tag).commitAllowingStateLoss()
                // Runs the add at once, so the fragment is attached before requestPermission is
                // called on it below.
                fragmentManager.executePendingTransactions()
            } else {
                onlyOneFragment = fragment as PermissionFragment
            }
            // On API 33 and above, the storage permission request is skipped and the picker opens
            // directly.
            if (Build.VERSION.SDK_INT >= 33) {
                singleAlbum(mFragment)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val callback =
                PermissionListener { grantedPermission, deniedPermission, permanentlyDeniedPermission ->
                    if (grantedPermission!!.isNotEmpty()) {//授权成功
                        singleAlbum(mFragment)
                    } else {
                        // A refusal answers both callbacks with null, so the WebView is not left
                        // waiting.
                        mFilePathCallback?.onReceiveValue(null)
                        mFilePathCallback = null
                        nFilePathCallback?.onReceiveValue(null)
                        nFilePathCallback = null
                    }
                }
            onlyOneFragment.requestPermission(permissions, callback)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mBottomSheetDialog?.findViewById<View>(R.id.dialog_take_photo_button)
            ?.setOnClickListener { view ->
                mBottomSheetDialog?.dismiss()
                if (mFragment.activity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return@setOnClickListener
                }
                val activity = mFragment.activity
                val tag = "PERMISSION_FRAGMENT"
                val fragment = activity!!.supportFragmentManager.findFragmentByTag(tag)
                var onlyOneFragment: PermissionFragment
                if (fragment == null) {
                    onlyOneFragment = PermissionFragment()
                    val fragmentManager = activity.supportFragmentManager
                    fragmentManager.beginTransaction()
                        .add(onlyOneFragment, tag)
                        .commitAllowingStateLoss()
                    fragmentManager.executePendingTransactions()
                } else {
                    onlyOneFragment = fragment as PermissionFragment
                }
                val permissions = arrayOf(Manifest.permission.CAMERA)
                // What happens after the camera permission is decided is left to
                // PhotoPermissionListener.
                val callback = PhotoPermissionListener(mFragment)
                onlyOneFragment.requestPermission(permissions, callback)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        mBottomSheetDialog?.show()
    }

    private fun singleAlbum(mFragment: Fragment) {
        if (mBottomSheetDialog != null) {
            if (mBottomSheetDialog!!.isShowing) {
                mBottomSheetDialog?.dismiss()
            }
        }
        // GET_CONTENT with CATEGORY_OPENABLE limits the picker to images that can be opened as
        // streams. Request code 3 routes the result to the matching branch of onActivityResult.
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        mFragment.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 3)
    }

    /**
     * Content URI of the capture file on API 24 and above. onActivityResult reads it when the
     * camera returns no data.
     */
    private var photoURI: Uri? = null

    @JvmStatic
    fun takePhoto(mFragment: Fragment) {
        if (mBottomSheetDialog != null) {
            if (mBottomSheetDialog!!.isShowing) {
                mBottomSheetDialog?.dismiss()
            }
        }

        if (mFragment.activity == null) {
            return
        }
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent?.putExtra("android.intent.extras.CAMERA_FACING", 0)
        val packageManager = mFragment.activity?.packageManager
        if (takePictureIntent?.resolveActivity(packageManager!!) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            // Reset so a URI left from an earlier capture is never returned for this one.
            photoURI = null
            try {
                photoFile = createImageFile(mFragment.activity)
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath)
            } catch (ex: IOException) {
                logDefault("WebTools", "createImageFile failed")
            }

            if (Build.VERSION.SDK_INT > 23) {
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    try {
                        // The authority is the package name plus ".fileProvider" and must match
                        // the provider declared in the manifest, or getUriForFile throws and
                        // photoURI stays null.
                        photoURI = FileProvider.getUriForFile(mFragment.activity!!,
                            mFragment.activity?.packageName + ".fileProvider", photoFile)
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    } catch (ex: Exception) {
                    }
                }
            } else {
                // Older devices accept a plain file URI, and mCameraPhotoPath gets the matching
                // "file:" form for onActivityResult.
                if (photoFile != null) {
                    mCameraPhotoPath =
                        StringBuilder("file:").append(photoFile.absolutePath).toString()
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile))
                } else {
                    // Without a file for output on older devices the intent is dropped, so the
                    // pending callback is answered with null.
                    takePictureIntent = null
                }
            }
        }
        // Answers both callbacks with null when no intent can be started, because no activity
        // result will arrive to do it.
        if (takePictureIntent == null) {
            mFilePathCallback?.onReceiveValue(null)
            mFilePathCallback = null
            nFilePathCallback?.onReceiveValue(null)
            nFilePathCallback = null
            return
        }
        // Request code 1 selects the camera branch in onActivityResult.
        mFragment.startActivityForResult(takePictureIntent, 1)
    }
}
