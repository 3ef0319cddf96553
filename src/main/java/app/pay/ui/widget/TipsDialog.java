/*
 * Two-button alert dialog that puts the pay tips layout in place, sizes it to 80% of the screen
 * width (1080 px gives 864 after the int cast), shows the given content and fills the button
 * texts.
 */
package app.pay.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briletia.passenger.pay.R;

import app.common.ScreenUtils2;
import app.common.listener.TwoButtonAlertDialog;

/**
 * 提示窗
 */
public class TipsDialog extends TwoButtonAlertDialog {

    public TipsDialog(Context context, String content) {
        // The parent gets an empty title and empty labels; the texts are then set directly on this
        // layout's views.
        super(context, "", content,"", "");

        // 定义内容布局
        setContentView(LayoutInflater.from(context)
                .inflate(R.layout.pay_dialog_tips_layout, null));

        // 宽度
        setWidth((int) (ScreenUtils2.getScreenWidth() * 0.8));

        // 内容文案
        TextView mTvContent = (TextView) findViewById(R.id.dialog_content);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the content view rather
        // than leaving a blank gap.
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
            mTvContent.setText("");
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(content);
        }

        // 取消按钮文案
        TextView mTvCancel = (TextView) findViewById(R.id.dialog_cancel_button);
        String LEFT_BTN_LABEL = "";
        // The label is an empty local, so the cancel button gets 取消 (Cancel) here.
        if (TextUtils.isEmpty(LEFT_BTN_LABEL)) {
            mTvCancel.setText("取消");
        } else {
            mTvCancel.setText(LEFT_BTN_LABEL);
        }

        // 确认按钮文案
        TextView mTvConfirm = (TextView) findViewById(R.id.dialog_confirm_button);
        String RIGHT_BTN_LABEL = "";
        // With the empty local label, the confirm button gets 确认 (Confirm).
        if (TextUtils.isEmpty(RIGHT_BTN_LABEL)) {
            mTvConfirm.setText("确认");
        } else {
            mTvConfirm.setText(RIGHT_BTN_LABEL);
        }
    }

}
