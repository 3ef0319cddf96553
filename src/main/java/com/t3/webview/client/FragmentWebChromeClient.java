/*
 * Extends the dialog-handling chrome client for use inside a Fragment: it forwards load progress
 * to an IWebViewEventCallBack and serves file-input requests from the page. A file request stores
 * the WebView's callback in static fields of Tools. It then opens either a photo picker dialog or
 * the system video-capture activity from the fragment with request code 2. Answering the stored
 * callback after a successful pick is left to code outside this class. Because the fields are
 * static, only one pending request is held across all instances. setFragmentData lets one instance
 * be rebound to a new view, fragment and callback.
 */
package com.t3.webview.client;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.t3.webview.DWebView;
import com.t3.webview.utils.Tools;

public class FragmentWebChromeClient extends DWebChromeClient {

    /**
     * May be null; onProgressChanged then does nothing.
     */
    private IWebViewEventCallBack mIWebViewEventCallBack;
    public Fragment mFragment;

    public FragmentWebChromeClient(DWebView dWebView, Fragment fragment,IWebViewEventCallBack webViewEventCallBack) {
        super(dWebView);
        this.mIWebViewEventCallBack = webViewEventCallBack;
        mFragment = fragment;
    }

	/**
	 * Leaves all fields null; call setFragmentData before the WebView uses this client.
	 */
	public FragmentWebChromeClient() {
	}

	@Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mIWebViewEventCallBack != null) {
            mIWebViewEventCallBack.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 上传文件功能
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Any earlier request still pending, of either callback type, is answered with null, so
        // its page input is released before the new one takes the slot.
        if (Tools.mFilePathCallback != null) {
            Tools.mFilePathCallback.onReceiveValue(null);
            Tools.mFilePathCallback = null;
        }
        if (Tools.nFilePathCallback != null) {
            Tools.nFilePathCallback.onReceiveValue(null);
            Tools.nFilePathCallback = null;
        }
        Tools.mFilePathCallback = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes[0].equals("image/*")) {
            Tools.showSelectPhotoDialog(mFragment);
        } else if (acceptTypes[0].equals("video/*")) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // EXTRA_VIDEO_QUALITY 1 requests high quality.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                // Request code 2 identifies this capture in the fragment's activity result.
                mFragment.startActivityForResult(intent, 2);

            } catch (Exception e) {
                // If the capture cannot start, the static slot is cleared and the page receives
                // null, so the file input is not left waiting.
                e.printStackTrace();
                Tools.mFilePathCallback = null;
                filePathCallback.onReceiveValue(null);
            }
        }else{
            Tools.showSelectPhotoDialog(mFragment);
        }
        // Returning true means the app owns this request and the callback has to be answered, here
        // or when the chosen file comes back.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        if (Tools.mFilePathCallback != null) {
            Tools.mFilePathCallback.onReceiveValue(null);
            Tools.mFilePathCallback = null;
        }
        if (Tools.nFilePathCallback != null) {
            Tools.nFilePathCallback.onReceiveValue(null);
            Tools.nFilePathCallback = null;
        }
        Tools.nFilePathCallback = filePathCallback;
        if ("image/*".equals(acceptType)) {
            Tools.showSelectPhotoDialog(mFragment);
        } else if ("video/*".equals(acceptType)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                mFragment.startActivityForResult(intent, 2);

            } catch (Exception e) {
                // 无法启动录像时返回空结果
                Tools.nFilePathCallback = null;
                filePathCallback.onReceiveValue(null);
            }
        } else {
            Tools.showSelectPhotoDialog(mFragment);
        }
    }




    /**
     * 重用 webChromeClient 时重新设置数据
     */
    public void setFragmentData(DWebView dWebView, Fragment fragment, IWebViewEventCallBack webViewEventCallBack) {
        // Rebinding replaces only these three fields; the static file callbacks in Tools are left
        // as they are.
        mDWebView = dWebView;
        mFragment = fragment;
        mIWebViewEventCallBack = webViewEventCallBack;
    }
}
