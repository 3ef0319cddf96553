/*
 * Hosts the elderly order detail screen. It reads the order id from its arguments, shares it with
 * the presenter, and swaps child content into a container. The presenter's mCurrentOrderId and
 * orderState hold the order id, and savedArgs and the arguments serve as fallbacks when the
 * presenter has none. Network changes and callback errors drive the presenter's
 * handleStatusChange2, and requestRouteNoWait sends a request whose success returns through
 * onCancelSuccess. Leaving through exit or a back press first runs setResultForCaller, which
 * reports a cancelled order or the jump-back flag to the caller.
 */
package app.elderly.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.R;
import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.passenger.base.utils.CarType;

import f.j.init.AppContext;
import app.common.AppCommonUtils;
import app.common.ScreenUtils2;
import app.common.listener.TwoButtonAlertDialog;
import app.log.CommonUtilsKt;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment;
import app.util.CommonHelper;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;
import app.util2.ShadowDrawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ElderlyDetailFragment extends SinglePresenterActivity<ElderlyDetailPresenter> implements ElderlyDetailView {
    public View detailContainer;
    public LinearLayout topLayout;
    public FrameLayout topBackLayout;
    public TwoButtonAlertDialog loadingHelper;

    public static final int NO_VALUE = 0;
    /**
     * Set by onCancelSuccess; while true, setResultForCaller gives the caller RESULT_OK with an
     * empty intent.
     */
    public boolean orderCancelled = false;


    /**
     * onResume reads "order_uuid" from it as the first fallback when the presenter has no order
     * id.
     */
    public Bundle savedArgs = new Bundle();
    /**
     * Taken from the key_jump argument. It decides whether the caller gets result 400, and whether
     * onCancelSuccess finishes without setting a result.
     */
    public boolean jumpBack = false;


    /**
     * ElderlyCreateOrderCallback reads this to pass a new order id to an ElderlyAnswerFragment.
     */
    public Fragment contentFragment;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_elderly_detail;
    }


    @Override
    public void netChanged(int netState) {
        // Any nonzero network state makes the presenter recheck the order status; 0 is ignored.
        if (netState != 0) {
            CommonUtilsKt.logDefault("ElderlyDetailFragment", "netChanged ...");
            getPresenter().handleStatusChange2();
        }
    }


    @Override
    public void initView2(@NotNull View view, @Nullable Bundle savedInstanceState) {
        topLayout = view.findViewById(R.id.top_layout);
        topBackLayout = view.findViewById(R.id.top_back_layout);
        detailContainer = view.findViewById(R.id.fl_elderly_detail_container);
        ShadowDrawable.applyTo(topBackLayout, 2);
        if (topLayout != null) {
            // Sets the top bar's top margin to the status bar height, so the bar sits below it.
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = ScreenUtils2.getStatusBarHeight(AppContext.getContext());
                topLayout.setLayoutParams(layoutParams);
            }
        }
        Bundle args = getArguments();
        // With no arguments or no presenter, nothing is set here, and onResume falls back to
        // savedArgs or orderState for the id.
        if (args != null && presenter != null) {
            presenter.detailView = this;
            String orderId = args.getString("ORDER_ID");
            jumpBack = args.getBoolean("key_jump", false);
            // The same id goes to mCurrentOrderId and to the presenter's setters, with express as
            // the car type.
            presenter.mCurrentOrderId = orderId;
            presenter.setCurrentOrderIdAndCarType(orderId, CarType.EXPRESS);
            presenter.setOrderId(orderId);
        }
        topBackLayout.setOnClickListener(new CloseClickListener(this));


    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is refilled only when the presenter has none. The fallback order is savedArgs,
        // then the ORDER_ID argument, then orderState, and the field ends empty if all of them
        // are.
        if (presenter != null && TextUtils.isEmpty(presenter.mCurrentOrderId)) {
            String orderId = (String) savedArgs.getSerializable("order_uuid");
            if (TextUtils.isEmpty(orderId) && getArguments() != null) {
                orderId = getArguments().getString("ORDER_ID");
            }

            if (TextUtils.isEmpty(orderId)) {
                orderId = presenter.orderState.getOrderId();
            }
            presenter.mCurrentOrderId = orderId;
        }
    }

    @Override
    public boolean onBackPressedImpl() {
        // Sets the caller's result before the base back handling, and returns false whatever the
        // base returns.
        setResultForCaller();
        super.onBackPressedImpl();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cancels the presenter's refresh after the base teardown.
            presenter.cancelRefresh();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and each child fragment receives them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /** The close button: as a back press, the caller's result is set and the page closes. */
    public void onBackClick() {
        exit();
    }

    /**
     * Needs an attached activity: it sets the caller's result first and then finishes the
     * activity.
     */
    public void exit() {
        setResultForCaller();
        getActivity().finish();
    }

    /**
     * With finishPage, the flag is cleared before exit, so the caller gets 400 if jumpBack is set
     * and no result otherwise. Without finishPage, the flag stays true: exit sends RESULT_OK, and
     * with jumpBack the activity finishes without any result set here.
     */
    public void onCancelSuccess(boolean finishPage) {
        orderCancelled = true;
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, getString(R.string.cancel_success));
        if (finishPage) {
            orderCancelled = false;
            exit();
            return;
        }
        if (!jumpBack) {
            exit();
        } else {
            getActivity().finish();
        }
    }

    public String getOrderId() {
        return presenter.mCurrentOrderId;
    }

    public ElderlyOrderDetailEntity getOrderDetail() {
        return presenter.orderEntity;
    }

    /**
     * 不等了
     */
    public void requestRouteNoWait(boolean finishPage) {
        // Turns refresh off before sending. On success the callback hands the same finishPage to
        // onCancelSuccess.
        presenter.orderState.setNeedRefresh(false);
        String orderId = presenter.mCurrentOrderId;
        if (TextUtils.isEmpty(orderId)) {
            orderId = presenter.orderState.getOrderId();
        }
        ModelNetMap param = new ModelNetMap("passenger/care/v1/route/routeNoWait", presenter.getNetGroup());
        param.put("orderUuid", orderId);
        // Needs orderEntity to be loaded, because its pay and service models go into the request.
        param.put("payModel", presenter.orderEntity.getPayModel());
        param.put("serviceModel", presenter.orderEntity.getServiceModel());
        AppCommonUtils.getTripApi()
                .request(param, new ElderlyRouteNoWaitCallback(presenter, finishPage));
    }

    /**
     * removeFragment
     */
    public void removeFragmentByTag(String tag) {

        FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            return;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        // Only an ElderlyAdvancePaymentFragment under the tag is removed; any other fragment, or
        // none, leaves the manager untouched.
        if (fragment instanceof ElderlyAdvancePaymentFragment) {
            ElderlyAdvancePaymentFragment fragment1 = (ElderlyAdvancePaymentFragment) fragment;
            FragmentTransaction transaction = manager.beginTransaction();
            if (fragment1 == null || transaction == null) {
                return;
            }
            // commit throws if it runs after the host's state is saved, unlike the
            // commitAllowingStateLoss in replaceContentFragment.
            transaction.remove(fragment1)
                    .commit();
        }
    }


    /**
     * 替换content显示
     *
     * @param fragment content
     */
    public void replaceContentFragment(Fragment fragment) {

        // Does nothing while the screen is not added.
        if (isAdded()) {
            int contentId = R.id.fl_elderly_detail_container;
            FragmentManager manager = getChildFragmentManager();
            if (manager == null) {
                return;
            }

            FragmentTransaction transaction = manager.beginTransaction();
            if (transaction == null) {
                return;
            }
            // replace removes whatever fills the container. commitAllowingStateLoss lets the swap
            // run after state saving, but the change may be lost on restore.
            transaction.replace(contentId, fragment)
                    .commitAllowingStateLoss();

        }
    }


    /**
     * Three outcomes: an open order with jumpBack gives result 400; a cancelled order gives
     * RESULT_OK with an empty intent and logs the order id; otherwise no result is set.
     */
    private void setResultForCaller() {
        if (getActivity() != null && !orderCancelled && jumpBack) {
            getActivity().setResult(400);
        } else if (orderCancelled) {
            //已经取消的订单
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            CommonHelper.appendAndLog(new StringBuilder().append("onActivityResult: order_detail_new_id： "),
                    presenter.mCurrentOrderId, "ElderlyDetailFragment");
        }
    }


    public void releaseResources() {
        // Cancels the presenter's refresh, as onDestroy does.
        presenter.cancelRefresh();
    }
}
