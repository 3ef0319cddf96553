/*
 * Click listener for the fee-change dialog's confirm control. When the static feeChangeTip is
 * non-empty, it is used as the order id to open the order-detail route for car type 4 with
 * sub-status 600, and the owning fee-detail screen exits if its view is attached. The dialog
 * activity is then finished and the click reported to analytics, whether or not navigation
 * happened.
 */
package app.elderly.fee.change;

import com.briletia.elderly.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.detail.fee.ElderlyFeeChangeDialog;
import com.briletia.passenger.base.utils.CarType;

import app.elderly.detail.ElderlyFeeDetailCallback;
import app.elderly.detail.FeeChangeDialogListener;

import java.util.Objects;

public final class ElderlyFeeChangeConfirmListener implements View.OnClickListener {
    public final ElderlyFeeChangeDialog dialog;

    public ElderlyFeeChangeConfirmListener(ElderlyFeeChangeDialog elderlyFeeChangeDialog) {
        this.dialog = elderlyFeeChangeDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is itself an Activity; it serves as the navigation context and is finished at
        // the end.
        Activity activity = this.dialog;
        Objects.requireNonNull(activity);
        if (!TextUtils.isEmpty(ElderlyFeeChangeDialog.feeChangeTip)) {
            ARouter.getInstance().build("/order_detail/home").withSerializable("CAR_TYPE", CarType.getCarType(4))
                    .withString("ORDER_ID", ElderlyFeeChangeDialog.feeChangeTip).withInt("ORDER_SUB_STATUS", 600)
                    .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim).navigation(activity);
            ElderlyFeeChangeDialog.FeeChangeListener feeChangeListener = ElderlyFeeChangeDialog.listener;
            if (feeChangeListener != null) {
                // The static listener is assumed to be a FeeChangeDialogListener, and any other
                // type fails this cast. A null listener skips the exit step.
                ElderlyFeeDetailCallback elderlyFeeDetailCallback = ((FeeChangeDialogListener) feeChangeListener).owner;
                if (elderlyFeeDetailCallback.presenter.getView() != null) {
                    elderlyFeeDetailCallback.presenter.getView().exit();
                }
            }
        }
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
