/*
 * Shows toast messages through one shared Toast: the first call creates it with the application
 * context, and later calls replace its text and duration and show it again, so messages update in
 * place instead of queueing.
 */
package com.briletia.camera.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Description: 消息提示
 *
*/
public class ToastUtil {

    private static Toast mToast;

    private ToastUtil() {

    }

    public static void showShortToast(Context context, String content) {
        showToastMessage(context, content, Toast.LENGTH_SHORT);
    }

    /**
     * 显示吐司
     *
     * @param content  提示文本
     * @param duration 显示时长
     */
    @SuppressLint("ShowToast")
    public static void showToastMessage(Context context, String content, int duration) {
        if (mToast == null) {
            // The application context outlives any activity, so the cached Toast does not hold on
            // to the caller's screen.
            mToast = Toast.makeText(context.getApplicationContext(), content, duration);
        } else {
            mToast.setText(content);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
