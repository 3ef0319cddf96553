/*
 * Builds the upgrade prompt from an UpgradeEntity. It logs a tracking event, sizes the dialog to
 * 80% of the screen width, and fills the title, content and button labels from the entity. Button
 * labels depend on remindType. Through setCancelEnable, the cancel button and its divider line are
 * shown or hidden together.
 */
package app.update;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.ScreenUtils2;

import com.android.track.sdk.TrackDataAPI;
import com.t3.upgrade.entity.UpgradeEntity;
import com.briletia.home.R;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

public class UpgradeTipDialog extends ExSweetAlertDialog {

    public boolean cancelEnabled = false;

    public UpgradeTipDialog(Context context, UpgradeEntity upgradeConfig) {
        super(context, R.layout.dialog_update_tip);
        TrackDataAPI.instance().track("01", "0199.004.012.001");
        // Example: on a 1080-pixel-wide screen, the width is (int)(1080 * 0.8) = 864.
        setWidth((int) (ScreenUtils2.getScreenWidth() * 0.8));
        TextView title = findViewById(R.id.dialog_title);
        TextView btnCancel = findViewById(R.id.dialog_cancel_button);
        TextView btnConfirm = findViewById(R.id.dialog_confirm_button);
        TextView tvContent = findViewById(R.id.dialog_content);
        // remindType 1 labels cancel as next and 2 as skip. Any other value keeps the layout's own
        // cancel label.
        if (upgradeConfig.remindType == 1) {
            btnCancel.setText(R.string.upgrade_next);
        } else if (upgradeConfig.remindType == 2) {
            btnCancel.setText(R.string.upgrade_skip);
        }
        // Any nonzero remindType relabels confirm, including values other than 1 and 2.
        if (upgradeConfig.remindType != 0){
            btnConfirm.setText(R.string.upgrade_now);
        }
        // A null or empty description keeps the layout's default content text.
        if (!TextUtils.isEmpty(upgradeConfig.dec)) {
            tvContent.setText(upgradeConfig.dec);
        }
        // The version fills the placeholder in the find_new_version format string.
        title.setText(String.format(context.getString(R.string.find_new_version), upgradeConfig.version));
    }

    @Override
    public ExSweetAlertDialog setCancelEnable(boolean cancelEnable) {
        applyCancelEnable(cancelEnable);
        return this;
    }

    public UpgradeTipDialog applyCancelEnable(boolean cancelEnable) {
        // Calls the superclass method, not this class's override, so the two methods don't recurse
        // into each other.
        super.setCancelEnable(cancelEnable);
        // GONE on both the cancel button and the middle divider means neither takes up layout
        // space when cancel is disabled.
        findViewById(R.id.dialog_cancel_button).setVisibility(cancelEnable ? View.VISIBLE : View.GONE);
        findViewById(R.id.middle_vertical_line).setVisibility(cancelEnable ? View.VISIBLE : View.GONE);
        return this;
    }
}
