/*
 * Builds a modal loading dialog through its nested Builder. The caller sets the two cancel flags,
 * then build() inflates the loading layout, tints its indeterminate spinner and wraps the view in
 * a new dialog with the loading style. Each build() call inflates a fresh view and returns a new
 * dialog that is not yet shown.
 */
package com.briletia.camera.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import com.briletia.camera.R;

public class LoadingDialog extends AppCompatDialog {
    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;

        /**
         * Both flags start false, so a dialog built without calling the setters can be cancelled
         * neither by the back key nor by an outside touch.
         */
        private boolean isCancelOutside;
        private boolean isCancelable;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建一个自定义进度条对话框
         */
        public LoadingDialog build() {

            // 1. 获取布局文件中的控件
            View view = LayoutInflater.from(context).inflate(R.layout.camera_dialog_loading, null);
            ContentLoadingProgressBar progressBar = view.findViewById(R.id.progress_loading);
            Drawable drawable = progressBar.getIndeterminateDrawable();
            // MULTIPLY blends the fixed color with the spinner drawable's own pixels instead of
            // painting over them.
            drawable.setColorFilter(Color.parseColor("#BB661C"), PorterDuff.Mode.MULTIPLY);
            // 2. 创建dialog对象
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
            // 3. 添加布局给dialog
            loadingDialog.setContentView(view);
            // 4. 效果处理
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            // 5. 返回对象 展示对话框
            return loadingDialog;
        }

        /**
         * Each setter returns the builder so calls can be chained before build().
         */
        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }
    }
}
