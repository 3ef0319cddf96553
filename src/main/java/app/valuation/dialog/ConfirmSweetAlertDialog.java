/*
 * Builds a single-button confirm dialog from the dialog_confirms layout. It is 80% of screen width
 * and cannot be dismissed by back or an outside touch, and the title and button label are
 * optional. setConfirmClickListener wires the confirm button to a dismiss listener and returns the
 * dialog for chaining.
 */
package app.valuation.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.briletia.passenger.base.view.ExSweetAlertDialog;
import com.briletia.passenger.module.valuation.R;

import app.common.ScreenUtils2;

public class ConfirmSweetAlertDialog extends ExSweetAlertDialog {

    public ConfirmSweetAlertDialog(Context context, String title, String content, String CONFIRM_TEXT) {
        super(context, R.layout.dialog_confirms);

        // On a 1080-pixel-wide screen, 1080 * 0.8 = 864 pixels; the int cast drops any fraction.
        this.setWidth((int) (ScreenUtils2.getScreenWidth() * 0.8));
        this.setCancelable1(false);
        this.setCanceledOnTouchOutside1(false);

        // A null or empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            this.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
            this.setText(R.id.dialog_title, title);
        }
        // The content line is always hidden; the content argument is not shown.
        this.findViewById(R.id.dialog_content).setVisibility(View.GONE);
        // With null or empty text the button keeps the label set in the layout.
        if (!TextUtils.isEmpty(CONFIRM_TEXT)) {
            this.setText(R.id.dialog_confirm_button, CONFIRM_TEXT);
        }
    }

    @Override
    public ExSweetAlertDialog setConfirmClickListener(final ExSweetAlertDialog.DismissListener dismissListener) {
        this.setListener(R.id.dialog_confirm_button, dismissListener);

        return this;
    }

}
