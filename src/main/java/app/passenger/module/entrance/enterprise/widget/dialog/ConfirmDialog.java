/*
 * Builds a confirmation dialog from the dialog_confirms layout with an optional title and an
 * optional button label. Callers attach a dismiss listener to the confirm button through
 * setConfirmClickListener.
 */
package app.passenger.module.entrance.enterprise.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.briletia.passenger.base.view.ExSweetAlertDialog;
import com.briletia.passenger.module.entrance.R;

import app.common.ScreenUtils2;

public class ConfirmDialog extends ExSweetAlertDialog {

    public ConfirmDialog(
        Context context,
        String title,
        String content,
        String confirmText) {
        super(context, R.layout.dialog_confirms);
        // The dialog is 80% of the screen width, and the int cast truncates: a 1079-pixel screen
        // gives 863.2, which becomes 863.
        setWidth((int) (ScreenUtils2.getScreenWidth() * 0.8));
        setCancelable1(false);
        setCanceledOnTouchOutside1(false);
        // A null or empty title hides the title view rather than leaving a blank line, and the
        // text is set only when the title is non-empty.
        findViewById(R.id.dialog_title).setVisibility(
            TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            setText(R.id.dialog_title, title);
        }
        // content 参数未使用，内容区始终隐藏
        findViewById(R.id.dialog_content).setVisibility(
            TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(null)) {
            setText(R.id.dialog_content, null);
        }

        // When confirmText is null or empty, setText is not called, so the button keeps the label
        // defined in the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            setText(R.id.dialog_confirm_button, confirmText);
        }
    }

    /**
     * Binds the listener to the confirm button by its id and returns this so calls can be chained.
     */
    @Override
    public ExSweetAlertDialog setConfirmClickListener(DismissListener listener) {
        setListener(R.id.dialog_confirm_button, listener);
        return this;
    }
}
