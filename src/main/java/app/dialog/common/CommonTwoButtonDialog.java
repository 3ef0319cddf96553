/*
 * Builds a two-button alert dialog from its own no-title layout, at 80% of the screen width, and
 * fills the title, message and both button labels from the constructor's strings. An empty title
 * or message hides that view and clears its text. An empty button label only blanks the text, and
 * the button stays shown.
 */
package app.dialog.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletia.passenger.order.R;

import app.common.ScreenUtils2;
import app.common.listener.TwoButtonAlertDialog;

public class CommonTwoButtonDialog extends TwoButtonAlertDialog {

    public CommonTwoButtonDialog(Context context, String title, String content, String cancelButton, String confirmButton) {
        super(context, title, content, cancelButton, confirmButton);
        // Puts this dialog's own layout in place of the content view once the parent constructor
        // has run.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.order_dialog_common_two_notitle, null);
        // Width is 80% of the screen width, truncated to an int, so a 1080 px screen gives 864 px.
        setWidth((int) (ScreenUtils2.getScreenWidth() * 0.8));

        TextView tvTitle = findViewById(R.id.dialog_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("");

        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);

        }

        TextView tvContent = findViewById(R.id.dialog_content);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
            tvContent.setText("");

        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
            // When the title is hidden, the message gets a 20dp top margin of its own instead.
            if (tvTitle.getVisibility() == View.GONE) {
                ((ViewGroup.MarginLayoutParams) tvContent.getLayoutParams()).topMargin = ScreenUtils2.dp2px(context, 20.f);
            }
        }


        TextView tvCancel = findViewById(R.id.dialog_cancel_button);
        // An empty label clears the button's text but, unlike the title and message, never hides
        // the button.
        if (TextUtils.isEmpty(cancelButton)) {
            tvCancel.setText("");

        } else {
            tvCancel.setText(cancelButton);

        }

        TextView tvConfirm = findViewById(R.id.dialog_confirm_button);
        if (TextUtils.isEmpty(confirmButton)) {
            tvConfirm.setText("");

        } else {
            tvConfirm.setText(confirmButton);

        }

    }
}
