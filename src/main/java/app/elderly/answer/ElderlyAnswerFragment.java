/*
 * Shows an order's wait for an answer. initView2 binds the delegate, looks up the views and at
 * once queries how long the order has waited; PositiveTimeCallback then starts either the
 * countdown or the timeout dialog. In the timeout dialog, continuing to wait reopens it in a
 * second form. Calling again marks the parent detail presenter cancelled and re-submits the order.
 * The timeout and cancel dialogs are kept in fields so that dismissDialogs can close them; network
 * work runs through the presenter and the parent ElderlyDetailFragment reached via the extend
 * delegate.
 */
package app.elderly.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.R;
import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.passenger.module.brivitia.data.PositiveTimeEntity;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.elderly.business.detail.answer.ElderlyDetailAnswerPresenter;
import com.briletia.elderly.business.detail.base.ElderlyDetailDelegate;
import com.briletia.passenger.base.entity.OrderEntity;
import com.briletia.aui.display.loading.T3TwoBallLoading;

import app.common.AppCommonUtils;
import app.mvp.lifecycle.MultiPresenterActivity;
import app.elderly.detail.ElderlyCreateOrderCallback;
import app.elderly.detail.ElderlyDetailFragment;
import elderly.dialog.AnswerWaitDialog;

/**
 * 等待应答 fragment
 */
public class ElderlyAnswerFragment extends
        MultiPresenterActivity<ElderlyDetailAnswerPresenter, ElderlyDetailDelegate> {


    public T3TwoBallLoading loadingView;
    public TextView countTimeView;
    public TextView retryView;
    public TextView waitingView;
    public TextView titleView;
    public TextView subtitleView;
    public View cancelOrderView;

    public View rootView;

    public AnswerWaitDialog cancelDialog;
    public AnswerWaitDialog timeoutDialog;

    /**
     * Last non-zero type time seen from the server; a later entity reporting 0 inherits it in
     * showTimeoutDialog.
     */
    public int typeTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_elderly_answer;
    }

    @Override
    public void initView2(View rootView, Bundle savedInstanceState) {
        this.rootView = rootView;
        // Binding happens before loadPositiveTime, which reads orderUuid from the delegate.
        getExtendDelegate().bindFragment(this);
        // 初始化控件
        cancelOrderView = rootView.findViewById(R.id.tv_cancel_order);
        countTimeView = rootView.findViewById(R.id.tv_count_time);
        waitingView = rootView.findViewById(R.id.tv_waiting);
        titleView = rootView.findViewById(R.id.tv_wait_title);
        subtitleView = rootView.findViewById(R.id.tv_wait_subtitle);
        loadingView = rootView.findViewById(R.id.rl_loading);
        retryView = rootView.findViewById(R.id.tv_loading_failure_to_retry);
        //预接单请求
        loadPositiveTime(getExtendDelegate().orderUuid);
        cancelOrderView.setOnClickListener(new AnswerClickListener(this));
        retryView.setOnClickListener(new AnswerClickListener(this));
    }

    @Override
    public boolean onBackPressedImpl() {
        ElderlyDetailFragment parent = (ElderlyDetailFragment) getParentFragment();
        if (parent != null) {
            parent.exit();
        }
        super.onBackPressedImpl();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes whichever of the two tracked dialogs is showing; null fields are skipped.
     */
    public void dismissDialogs() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    /**
     * 查询等待应答时间
     *
     * @param orderUuid 订单uuid
     */
    public void loadPositiveTime(String orderUuid) {
        // Stored on the delegate first, so the retry button and the call-again fallback reuse this
        // uuid.
        getExtendDelegate().orderUuid = orderUuid;
        ElderlyDetailAnswerPresenter answerPresenter = presenter;
        String uuid = getExtendDelegate().orderUuid;
        if (answerPresenter.getView() != null) {
            answerPresenter.getView()
                    .showTitle(AppCommonUtils.getContext().getString(R.string.elderly_answer_default_tip),
                    AppCommonUtils.getContext().getString(R.string.elderly_answer_default_subtip));
        }
        ModelNetMap map = new ModelNetMap("passenger/v1/route/queryPositiveTime", answerPresenter.getNetGroup());
        map.put("orderUuid", uuid);
        // The callback toggles the loading and retry views and starts the countdown or timeout
        // dialog from the response.
        AppCommonUtils.getNetClient().request(map, new PositiveTimeCallback(answerPresenter));
    }

    public void showTimeoutDialog(PositiveTimeEntity entity, boolean isShowMoreTime) {
        dismissDialogs();
        // Returns early if the fragment is detached or no entity was given; by then any old
        // dialogs are already closed.
        if (getContext() == null || entity == null || !isAdded()) {
            return;
        }
        // Example: an entity with type time 2 stores 2; a later entity with 0 is rewritten to 2
        // before the dialog reads it.
        if (entity.getTypeTime() != 0) {
            typeTime = entity.getTypeTime();
        }
        entity.setTypeTime(typeTime);
        timeoutDialog = new AnswerWaitDialog(getContext());
        timeoutDialog.setCanceledOnTouchOutside(false);
        timeoutDialog.setCancelable(false);
        String timeoutTitle = getString(R.string.elderly_answer_timeout_now);
        String timeoutLeftBtn = getString(R.string.dialog_cancel_order_continue_waiting);
        if (entity.getTypeTime() == 2) {
            // Type 2 keeps the default timeout title and button text.
        }
        // The continue-waiting choice reopens the dialog with this flag true, which swaps in the
        // second title and the call-again button text.
        if (isShowMoreTime) {
            timeoutTitle = getString(R.string.elderly_answer_timeout_dialog_less_half);
            timeoutLeftBtn = getString(R.string.elderly_answer_callagain);
        }
        ElderlyOrderDetailEntity orderEntity = ((ElderlyDetailDelegate) (Object) this.getExtendDelegate()).order;
        AnswerWaitDialog.AnswerWaitListener listener = new AnswerWaitDialog.AnswerWaitListener() {
            @Override
            public void onConfirm(boolean isContinueWaitingClick) {
                dismissDialogs();
                if (isContinueWaitingClick) {
                    showTimeoutDialog(entity, true);
                    return;
                }
                // 重新呼叫
                ElderlyDetailPresenter detailPresenter = ((ElderlyDetailFragment) getExtendDelegate().parentFragment).presenter;
                // The detail presenter is marked cancelled and its order given sub-status 100
                // before the call-again request, whose result goes to ElderlyCreateOrderCallback.
                detailPresenter.cancelled = true;
                OrderEntity order = detailPresenter.orderEntity;
                if (order != null) {
                    order.setSubStatus(100);
                }
                String detailOrderUuid = detailPresenter.mCurrentOrderId;
                // The detail presenter's current order id wins; an empty one falls back to the
                // uuid stored by loadPositiveTime.
                String uuid = TextUtils.isEmpty(detailOrderUuid) ? getExtendDelegate().orderUuid : detailOrderUuid;
                ModelNetMap map = new ModelNetMap("passenger/v2/route/newCallAgain", detailPresenter.getNetGroup());
                map.put("orderUuid", uuid);
                AppCommonUtils.getNetClient().request(map, new ElderlyCreateOrderCallback(detailPresenter));
            }

            @Override
            public void onCancel() {
                dismissDialogs();
                ((ElderlyDetailFragment) getExtendDelegate().parentFragment).releaseResources();
                ((ElderlyDetailFragment) getExtendDelegate().parentFragment).requestRouteNoWait(true);
            }
        };
        timeoutDialog.positiveTime = entity;
        timeoutDialog.orderDetail = orderEntity;
        timeoutDialog.listener = listener;
        if (!TextUtils.isEmpty(timeoutTitle)) {
            timeoutDialog.titleText.setText("" + timeoutTitle);
        }
        if (!TextUtils.isEmpty(timeoutLeftBtn)) {
            timeoutDialog.confirmText.setText("" + timeoutLeftBtn);
        }
        // With pay model 2 the confirm button is hidden, leaving only the cancel action.
        if (getExtendDelegate().order.getPayModel() != 2) {
            timeoutDialog.confirmText.setVisibility(View.VISIBLE);
        } else {
            timeoutDialog.confirmText.setVisibility(View.GONE);
        }
        timeoutDialog.show();
    }

    /**
     * Empty strings leave the current text in place; both values are also printed to standard
     * output.
     */
    public void showTitle(String title, String subTitle) {
        System.out.println("title : " + title + " ;subTitle : " + subTitle);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText("" + title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText("" + subTitle);
        }
    }
}
