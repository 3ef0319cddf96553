/*
 * Reacts to the cancel-order dialog. Its confirm callback does nothing, while its cancel callback
 * has the parent detail fragment release its resources and then request the route without waiting.
 */
package app.elderly.answer;


import app.elderly.detail.ElderlyDetailFragment;
import elderly.dialog.AnswerWaitDialog;

/**
 * 取消订单弹窗回调
 */
public class CancelDialogListener implements AnswerWaitDialog.AnswerWaitListener {

    public final ElderlyAnswerFragment fragment;

    public CancelDialogListener(ElderlyAnswerFragment elderlyAnswerFragment) {
        fragment = elderlyAnswerFragment;
    }

    @Override
    public void onConfirm(boolean isFromTimeOut) {
    }

    @Override
    public void onCancel() {
        ((ElderlyDetailFragment) fragment.getExtendDelegate().parentFragment).releaseResources();
        ((ElderlyDetailFragment) fragment.getExtendDelegate().parentFragment).requestRouteNoWait(true);
    }
}
