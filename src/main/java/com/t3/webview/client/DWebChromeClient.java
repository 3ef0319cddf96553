/*
 * Handles JavaScript alert, confirm and prompt for a DWebView by showing native AlertDialogs. Each
 * final WebView hook first applies the alertBoxBlock flag, then delegates to an overridable
 * onNewJs* method, so subclasses can change the dialog without bypassing the flag. The dialogs
 * cannot be cancelled and get listeners built from this client and the JsResult. The no-argument
 * constructor leaves mDWebView null, and the onNewJs* methods read its context, so a view must be
 * set (as FragmentWebChromeClient.setFragmentData does) before a dialog request arrives.
 */
package com.t3.webview.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.t3.webview.DWebView;

import app.webview.dialog.AlertConfirmListener;
import app.webview.dialog.ConfirmDismissListener;
import app.webview.dialog.PromptConfirmListener;

public class DWebChromeClient extends WebChromeClient {

	/**
	 * Volatile, so a value set on another thread is seen by the WebView callbacks that read it.
	 */
	public volatile boolean alertBoxBlock = true;
	public DWebView mDWebView;

	public DWebChromeClient(DWebView webView) {
		mDWebView = webView;
	}

	public DWebChromeClient() {
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
								   final JsResult result) {
		// With blocking off, the page's call is released at once; onNewJsAlert still runs and may
		// show a dialog for a result that is already confirmed.
		if (!alertBoxBlock) {
			result.confirm();
		}
		return onNewJsAlert(view, url, message, result);
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
									 final JsResult result) {
		// Same rule as onJsAlert; a confirm released here reads as OK to the page.
		if (!alertBoxBlock) {
			result.confirm();
		}
		return onNewJsConfirm(view, url, message, result);
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
									final JsPromptResult result) {
		if (!alertBoxBlock) {
			result.confirm();
		}
		return onNewJsPrompt(view, url, message, defaultValue, result);
	}

	/**
	 * Returns true on every path, telling the WebView that this client handles the alert.
	 */
	public boolean onNewJsAlert(WebView view, String url, String message, final JsResult result) {
		if (mDWebView.getContext() != null) {
			// 非 Activity 或界面消失，不弹对话框
			if (!(mDWebView.getContext() instanceof Activity)
					|| ((Activity) mDWebView.getContext()).isFinishing()) {
				// Cancel only while blocking; otherwise onJsAlert has already confirmed the
				// result.
				if (alertBoxBlock) {
					result.cancel();
				}
				return true;
			}
			// Not cancelable, so the back key cannot close it without a button press.
			new AlertDialog.Builder(mDWebView.getContext()).setMessage(message)
					.setCancelable(false).setPositiveButton(android.R.string.ok, new ConfirmDismissListener(this, result)).create().show();
		}
		return true;
	}

	public boolean onNewJsConfirm(WebView view, String url, String message, final JsResult result) {
		if (mDWebView.getContext() != null) {
			// 非 Activity 或界面消失，不弹对话框
			if (!(mDWebView.getContext() instanceof Activity)
					|| ((Activity) mDWebView.getContext()).isFinishing()) {
				if (alertBoxBlock) {
					result.cancel();
				}
				return true;
			}
			// One listener instance is registered for both OK and Cancel.
			AlertConfirmListener alertConfirmListener = new AlertConfirmListener(this, result);
			new AlertDialog.Builder(mDWebView.getContext()).setMessage(message)
					.setCancelable(false).setPositiveButton(android.R.string.ok, alertConfirmListener).setNegativeButton(android.R.string.cancel,alertConfirmListener).create().show();
		}
		return true;
	}

	public boolean onNewJsPrompt(WebView view, String url, String message, String defaultValue,
								 final JsPromptResult result) {
		if (mDWebView.getContext() != null) {
			// 非 Activity 或界面消失，不弹对话框
			if (!(mDWebView.getContext() instanceof Activity)
					|| ((Activity) mDWebView.getContext()).isFinishing()) {
				if (alertBoxBlock) {
					result.cancel();
				}
				return true;
			}
			EditText editText = new EditText(mDWebView.getContext());
			editText.setText(defaultValue);
			// setText accepts null but length() would not; the cursor goes after the default text.
			if (defaultValue != null) {
				editText.setSelection(defaultValue.length());
			}
			//需要计算分辨率所对应的pading的值
			float scaleRatio = mDWebView.getContext().getResources().getDisplayMetrics().density;
			PromptConfirmListener promptConfirmListener = new PromptConfirmListener(this, result,editText);
			new AlertDialog.Builder(mDWebView.getContext()).setTitle(message)
					.setView(editText)
					.setCancelable(false).setPositiveButton(android.R.string.ok, promptConfirmListener).setNegativeButton(android.R.string.cancel, promptConfirmListener).create().show();
			// Layout params and padding are applied after show(), to the EditText already set as
			// the dialog's view.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 16dp side margins: at density 2.0 this gives 32px on each side.
			lp.setMargins((int) (16 * scaleRatio), 0, (int) (16 * scaleRatio), 0);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			editText.setLayoutParams(lp);
			// The left padding is 15dp minus 5dp, each truncated on its own; at density 1.5 that
			// is 22 - 7 = 15px, while top, right and bottom are 22px.
			editText.setPadding(((int) (15 * scaleRatio) - (int) (5 * scaleRatio)), (int) (15 * scaleRatio), (int) (15 * scaleRatio), (int) (15 * scaleRatio));
		}
		return true;
	}

	/**
	 * 设置弹窗拦截标志，默认 true；为 false 时先直接确认 JS 结果
	 */
	public void setAlertBoxBlock(boolean alertBoxBlock) {
		this.alertBoxBlock = alertBoxBlock;
	}
}
