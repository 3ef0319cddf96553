/*
 * Routes taps on the waiting-for-answer screen by view id. The back control hands off to the
 * activity. The cancel-order control builds and shows a non-dismissable dialog wired to
 * CancelDialogListener. The retry control re-runs the wait-time query for the delegate's current
 * order. Every click, whatever its id, is then passed to the auto-track helper.
 */
package app.elderly.answer;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.base.ElderlyDetailDelegate;

import app.common.AppCommonUtils;
import elderly.dialog.AnswerWaitDialog;

import java.util.Objects;

public final class AnswerClickListener implements View.OnClickListener {
    /**
     * Fragment whose views and dialogs this listener drives; one instance is made for the cancel
     * view and another for the retry view.
     */
    public final ElderlyAnswerFragment fragment;

    @Override
    public final void onClick(final View view) {
        final ElderlyAnswerFragment elderlyAnswerFragment = fragment;
        Objects.requireNonNull(elderlyAnswerFragment);
        final int id = view.getId();
        if (id == R.id.top_back_layout) {
            elderlyAnswerFragment.getActivity().onBackPressed();
        }
        if (id == R.id.tv_cancel_order) { //取消订单
            if (elderlyAnswerFragment.getActivity() == null) {
                AppCommonUtils.getContext();
            }
            // The dialog is built only while the fragment is attached, since getString needs an
            // attached fragment; otherwise the tap is only tracked.
            if (elderlyAnswerFragment.isAdded()) {
                final String string = elderlyAnswerFragment.getString(R.string.cancel_order_content);
                // Keeping the dialog on the fragment lets dismissDialogs close it later.
                elderlyAnswerFragment.cancelDialog = new AnswerWaitDialog(elderlyAnswerFragment.getActivity());
                elderlyAnswerFragment.cancelDialog.setCanceledOnTouchOutside(false);
                elderlyAnswerFragment.cancelDialog.setCancelable(false);
                final AnswerWaitDialog cancelDialog = elderlyAnswerFragment.cancelDialog;
                final String confirmButtonText = elderlyAnswerFragment.getString(R.string.cancel_order__confirm_btn);
                final String cancelButtonText = elderlyAnswerFragment.getString(R.string.cancel_order_cancel_btn);
                cancelDialog.listener = new CancelDialogListener(elderlyAnswerFragment);
                // Each text is applied only when non-empty, so a blank resource keeps the dialog's
                // own default text.
                if (!TextUtils.isEmpty(string)) {
                    cancelDialog.titleText.setText(string);
                }
                if (!TextUtils.isEmpty(confirmButtonText)) {
                    cancelDialog.confirmText.setText(confirmButtonText);
                }
                if (!TextUtils.isEmpty(cancelButtonText)) {
                    cancelDialog.cancelText.setText(cancelButtonText);
                }
                elderlyAnswerFragment.cancelDialog.show();
            }
        } else if (id == R.id.tv_loading_failure_to_retry) { // 重试
            // Reuses the order uuid already held by the delegate, so a retry queries the same
            // order as the first request.
            elderlyAnswerFragment.loadPositiveTime(((ElderlyDetailDelegate) (Object) elderlyAnswerFragment.getExtendDelegate()).orderUuid);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public AnswerClickListener(final ElderlyAnswerFragment answerFragment) {
        fragment = answerFragment;
    }
}
