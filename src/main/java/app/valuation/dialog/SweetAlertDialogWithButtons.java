/*
 * Two-button alert dialog that also inflates a caller-supplied content layout. It sizes itself to
 * 80% of screen width and shows the title and content lines only when they are non-empty. The
 * cancel and confirm labels replace the layout defaults only when given.
 */
package app.valuation.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briletia.passenger.module.valuation.R;

import app.common.ScreenUtils2;
import app.common.listener.TwoButtonAlertDialog;

public class SweetAlertDialogWithButtons extends TwoButtonAlertDialog {
    public SweetAlertDialogWithButtons(Context context, String title, String content, String CANCEL_TEXT, String CONFIRM_TEXT, int contentLayoutId) {
        super(context, title, content, CANCEL_TEXT, CONFIRM_TEXT);

        // The layout is inflated with a null parent, so its root's layout params are not applied;
        // mContentView is a field inherited from TwoButtonAlertDialog.
        mContentView = LayoutInflater.from(this.getContext()).inflate(contentLayoutId, null);

        // For example, a 1080-pixel screen gives 864 pixels.
        this.setWidth((int) (ScreenUtils2.getScreenWidth() * 0.8));
        if (TextUtils.isEmpty(title)) {
            this.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
            this.setText(R.id.dialog_title, title);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the content view.
        if (TextUtils.isEmpty(content)) {
            this.findViewById(R.id.dialog_content).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.dialog_content).setVisibility(View.VISIBLE);
            this.setText(R.id.dialog_content, content);
        }
        if (!TextUtils.isEmpty(CANCEL_TEXT)) {
            this.setText(R.id.dialog_cancel_button, CANCEL_TEXT);
        }
        if (!TextUtils.isEmpty(CONFIRM_TEXT)) {
            this.setText(R.id.dialog_confirm_button, CONFIRM_TEXT);
        }
    }

}
