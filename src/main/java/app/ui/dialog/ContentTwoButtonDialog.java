/*
 * Untitled two-button dialog that swaps in its own layout and sizes itself to 80% of the screen
 * width. It hides the message when the message is empty. Empty button texts fall back to default
 * cancel and confirm labels.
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

/**
 * @Description: 不带标题 可自定义文字 宽度是屏幕的80%
 */
public class ContentTwoButtonDialog extends TwoButtonAlertDialog {

    public ContentTwoButtonDialog(Context context, String contentStr, String leftStr, String rightStr) {
        super(context, "", contentStr, leftStr, rightStr);

        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_wide_title_two_selector, null));

        int screenWidth = ScreenUtils2.getScreenWidth();
        // The cast truncates, so a 1080 px wide screen gives 864 px.
        final int dialogWidth = (int) (screenWidth * 0.80);
        setWidth(dialogWidth);

        TextView contentTv = (TextView) findViewById(R.id.dialog_content);
        if (TextUtils.isEmpty(contentStr)) {
            contentTv.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so the view holds no text if it is later made
            // visible.
            contentTv.setText("");
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(contentStr);
        }


        TextView cancelTView = (TextView) findViewById(R.id.dialog_cancel_button);
        if (TextUtils.isEmpty(leftStr)) {
            // A null or empty leftStr gives the default cancel label. rightStr below works the
            // same way for the confirm button.
            cancelTView.setText("取消");
        } else {
            cancelTView.setText(leftStr);
        }

        TextView confirmTView = (TextView) findViewById(R.id.dialog_confirm_button);
        if (TextUtils.isEmpty(rightStr)) {
            confirmTView.setText("确认");
        } else {
            confirmTView.setText(rightStr);
        }

    }
}
