/*
 * Confirmation dialog built on the dialog_confirm layout. Title and content views are hidden when
 * their text is null or empty. The confirm button keeps its layout text unless a non-empty label
 * is passed.
 */
package app.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.briletia.passenger.base.R;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

public class ConfirmDialog extends ExSweetAlertDialog {

    public ConfirmDialog(Context context, String title, String content, String confirm) {
        super(context, R.layout.dialog_confirm);
        findViewById(R.id.dialog_title).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            setText(R.id.dialog_title, title);
        }
        findViewById(R.id.dialog_content).setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            setText(R.id.dialog_content, content);
        }
        if (!TextUtils.isEmpty(confirm)) {
            setText(R.id.dialog_confirm_button, confirm);
        }
    }

    @Override
    public ExSweetAlertDialog setConfirmClickListener(DismissListener listener) {
        setListener(R.id.dialog_confirm_button, listener);
        return this;
    }

}
