/*
 * Screen shown while an elderly order waits for payment, with two actions: calling the passenger's
 * number so a relative can pay, and cancelling the order. initView2 binds the screen to the shared
 * detail delegate, looks up the views and fills in the phone label from the delegate's order.
 * onClick dispatches by view id. The cancel path builds a two-button confirmation on the parent
 * ElderlyDetailFragment, which keeps it in loadingHelper.
 */
package elderly.detail.waitpayment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.base.ElderlyDetailDelegate;
import com.briletia.elderly.business.detail.ongoing.waitpayment.ElderlyWaitPaymentPresenter;

import app.elderly.detail.CancelAdvanceListener;
import app.elderly.detail.DismissDialogListener;
import app.elderly.detail.ElderlyDetailFragment;
import app.mvp.lifecycle.MultiPresenterActivity;
import app.common.listener.TwoButtonAlertDialog;
import app.util2.PhoneUtil;
import f.j.init.AppContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ElderlyWaitPaymentFragment extends MultiPresenterActivity<ElderlyWaitPaymentPresenter, ElderlyDetailDelegate>

        implements View.OnClickListener {

    public RelativeLayout friendPhoneLayout;

    public RelativeLayout cancelOrderLayout;

    public TextView friendPhoneText;

    /**
     * Read by onClick, which dials only when the value is non-empty, so an empty mobile does
     * nothing either.
     */
    public String friendPhone;


    @Override
    public void initView2(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // The screen binds itself to the delegate before it reads the delegate's order below.
        getExtendDelegate().bindFragment(this);

        friendPhoneLayout = (RelativeLayout) getView().findViewById(R.id.rl_Call_Friend_Phone_Id);

        cancelOrderLayout = (RelativeLayout) getView().findViewById(R.id.tl_Cancel_Indent_Id);

        friendPhoneText = (TextView) getView().findViewById(R.id.tv_Call_Friend_Phone);

        if (getExtendDelegate().order != null && getExtendDelegate().order.getPassenger() != null) {
            String passenger = getExtendDelegate().order.getPassenger().getMobile();
            friendPhone = passenger;
            // The label shows only the last four characters, so it is set only when the mobile is
            // non-null and at least four characters long. With no order or passenger, friendPhone
            // stays null and the call row does nothing.
            if (passenger != null && passenger.length() >= 4) {
                // For a mobile ending in 5678, the label asks the user to phone the relative whose
                // number ends in 5678 so they can pay.
                String string = passenger.substring(passenger.length() - 4);
                friendPhoneText.setText("电话联系亲友(尾号" + string + ")让TA代付");
            }
        }
        // Both rows share this screen as their listener, and onClick tells them apart by view id.
        friendPhoneLayout.setOnClickListener(this);

        cancelOrderLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.avtivity_waiting_payment_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (com.briletia.elderly.R.id.rl_Call_Friend_Phone_Id == view.getId()) {
            if (!TextUtils.isEmpty(friendPhone)) {
                getContext();
                PhoneUtil.dialPhone(friendPhone);
            }
        } else if (com.briletia.elderly.R.id.tl_Cancel_Indent_Id == view.getId()) {
            if (getExtendDelegate().parentFragment != null) {
                // The parent fragment must be an ElderlyDetailFragment, or this cast throws.
                ElderlyDetailFragment fragment = (ElderlyDetailFragment) getExtendDelegate().parentFragment;
                Context activity = fragment.getActivity();
                // A detached parent has no activity, so the application context is used in its
                // place.
                if (activity == null) {
                    activity = AppContext.getAppContext();
                }
                // The dialog is built only while the parent is added, because its texts come from
                // fragment.getString.
                if (fragment.isAdded()) {
                    String content = fragment.getString(R.string.cancel_order_content);
                    fragment.loadingHelper = new TwoButtonAlertDialog(activity
                            , fragment.getString(R.string.common_tips),
                            content,
                            fragment.getString(R.string.cancel_order_cancel_btn),
                            fragment.getString(R.string.cancel_order__confirm_btn)
                    );
                    fragment.loadingHelper.setUseNewAnim(true);

                    // The cancel-labelled button gets CancelAdvanceListener and the
                    // confirm-labelled button gets DismissDialogListener; both receive the parent
                    // fragment.
                    fragment.loadingHelper.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button
                            , new CancelAdvanceListener(fragment)
                    );

                    fragment.loadingHelper.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button
                            , new DismissDialogListener(fragment)
                    );

                    fragment.loadingHelper.setCancelable(false);

                    fragment.loadingHelper.show();
                }
            }
        }
        // Reports every click to the Sensors Data tracker, including clicks that matched neither
        // branch or did nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
