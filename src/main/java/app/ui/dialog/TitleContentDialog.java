/*
 * Two-button dialog with an optional title and message, using its own layout at 80% of the screen
 * width. Each text view is hidden and cleared when its string is null or empty.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briletia.componentbusiness.R;

import app.common.ScreenUtils2;
import app.common.listener.TwoButtonAlertDialog;

public class TitleContentDialog extends TwoButtonAlertDialog {


    public TitleContentDialog(Context context, String title, String contentStr) {
        super(context, title, contentStr, null, null);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_two_selector, null));

        int screenWidth = ScreenUtils2.getScreenWidth();
        // The cast truncates, so a 720 px wide screen gives 576 px.
        final int dialogWidth = (int) (screenWidth * 0.80);
        setWidth(dialogWidth);


        // The findViewById results are cast and used without null checks, so the layout must
        // contain these ids.
        TextView titleTv = (TextView) findViewById(R.id.dialog_title);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
            titleTv.setText("");
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        TextView contentTv = (TextView) findViewById(R.id.dialog_content);
        if (TextUtils.isEmpty(contentStr)) {
            contentTv.setVisibility(View.GONE);
            contentTv.setText("");
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(contentStr);
        }

        TextView cancelTView = (TextView) findViewById(R.id.dialog_cancel_button);
        // TextUtils.isEmpty(null) is true, so this button always shows the default cancel label.
        // The confirm button below likewise always shows the default confirm label.
        if (TextUtils.isEmpty(null)) {
            cancelTView.setText("取消");
        } else {
            cancelTView.setText(null);
        }

        TextView confirmTView = (TextView) findViewById(R.id.dialog_confirm_button);
        if (TextUtils.isEmpty(null)) {
            confirmTView.setText("确认");
        } else {
            confirmTView.setText(null);
        }
    }
}
