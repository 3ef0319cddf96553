/*
 * Presenter for the ongoing-trip fragment of an elderly order. On create it registers a push
 * protocol keyed by this instance. updateOrderState copies order state from ElderlyDetailDelegate
 * and maps the delegate's status code to a map-provider order state. cancelRoute sends a route
 * cancellation, then either reports success to the view or opens a payment page in the parent
 * fragment, depending on the cancel entity. cancelRoute reads order, so updateOrderState must run
 * first.
 */
package com.briletia.elderly.business.detail.ongoing;

import com.briletia.elderly.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.t3.network.common.ModelNetMap;
import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.detail.base.ElderlyDetailDelegate;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.baselib.data.entity.T3CancelOrderCountEntity;
import com.briletia.passenger.message.entity.T3MsgProtocol;
import com.briletia.passenger.module.order.ISctxMapProvider;

import app.elderly.detail.ElderlyDetailFragment;
import app.elderly.detail.ongoing.ElderlyDetailActionHandler;
import app.elderly.detail.ongoing.ElderlyDetailGoingFragment;
import app.elderly.detail.ongoing.SocketDataParser;
import app.home.HomeManager;
import app.util2.TimeFormatUtils;
import app.pay.express.callback.ExpressPaymentFragment;
import push.message.PushMsgManager;
import app.log.CommonUtilsKt;
import app.common.AppCommonUtils;
import app.net.callback.NetCallback;
import app.util.CommonHelper;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ElderlyDetailGoingPresenter extends BasePresenter<ElderlyDetailGoingFragment> {
    /**
     * Identity hash of this presenter, used as the id when registering the push protocol, so each
     * instance registers under its own value.
     */
    public final int messageId = ElderlyDetailGoingPresenter.this.hashCode();
    public ISctxMapProvider mapProvider;
    /**
     * When non-null, cancelRequests uses it to cancel passenger API requests tagged with it.
     */
    public String requestTag;
    public ElderlyOrderDetailEntity order;
    public String orderUuid;
    public Disposable disposable;
    public double distance = 0.0d;
    /** Paid amount from the latest realtime fare; null until a fare has arrived. */
    public Double actPaid;
    public HomeManager settings = HomeManager.getInstance();

    @Inject
    public ElderlyDetailGoingPresenter(@NotNull ElderlyDetailGoingFragment view) {
        super(view);
    }

    public interface GoingCallback{

    }

    public interface GoingStateListener{

    }

    public void cancelRoute(String orderId, T3CancelOrderCountEntity cancelOrderEntity) {
        ModelNetMap modelNetMap = new ModelNetMap("passenger/care/v1/route/routeCancel", getNetGroup());
        modelNetMap.put("orderUuid", orderId);
        // An empty passenger id is sent when no cancel entity is given; the disclaimer,
        // cancel-count and free-type fields are always sent empty.
        modelNetMap.put("passengerUUID", cancelOrderEntity != null ? cancelOrderEntity.getPassengerUuid() : "");
        modelNetMap.put("disclaimerNum", "");
        modelNetMap.put("cancelNum", "");
        modelNetMap.put("disclaimerTime", "");
        modelNetMap.put("freeType", "");
        // order is set only by updateOrderState; a null order here throws NullPointerException
        // before any request is made.
        modelNetMap.put("payModel", order.getPayModel());
        modelNetMap.put("serviceModel", order.getServiceModel());
        AppCommonUtils.getTripApi()
                .request(modelNetMap, new NetCallback<String>() {
                    @Override
                    public void onSuccess(@NotNull String s, int i, @Nullable String o, @NotNull String s1) {
                        // A non-200 code is routed to onError, which only logs, so the view gets
                        // no callback for a failed cancellation.
                        if (i != 200) {
                            onError(s, i, s1);
                        } else {
                            if (getView() != null) {
                                if (cancelOrderEntity != null) {
                                    ElderlyDetailGoingFragment view = getView();
                                    // A free type of 0 counts as success. Otherwise a pay price
                                    // above zero with a pay model other than 2 opens the payment
                                    // page, and anything else counts as success. For example, free
                                    // type 1, price 5.0 and pay model 1 goes to payment, while the
                                    // same with price 0 reports success.
                                    if (cancelOrderEntity.getFreeType() == 0) {
                                        view.onCancelSuccess();
                                    } else if (!(cancelOrderEntity.getPayPrice() <= 0.0) && view.orderDetail.getPayModel() != 2) {
                                        // a cancellation fee is due: open the payment page in the parent fragment
                                        ElderlyDetailFragment parentFragment = (ElderlyDetailFragment) view.getParentFragment();
                                        // With no parent fragment, neither success nor the payment
                                        // page is shown.
                                        if (parentFragment != null) {
                                            View backgroundView = parentFragment.detailContainer;
                                            if (backgroundView != null) {
                                                // Dims the parent's detail container behind the
                                                // payment page.
                                                backgroundView.setBackgroundColor(parentFragment.getResources()
                                                        .getColor(R.color.color_ACB0B3));
                                            }
                                            ExpressPaymentFragment paymentFragment = ExpressPaymentFragment.newInstance();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("isFromActivity", false);
                                            // The order fields go into the bundle only when the
                                            // delegate has an order; otherwise the payment
                                            // fragment gets only isFromActivity.
                                            if (view.getExtendDelegate().order != null) {
                                                bundle.putSerializable("orderUuid",
                                                        view.getExtendDelegate().order.getUuid());
                                                bundle.putInt("businessLine",
                                                        view.getExtendDelegate().order.getTypeModule());
                                                bundle.putString("areaCode",
                                                        view.getExtendDelegate().order.getAreaCode());
                                                bundle.putInt("expandBizLine",
                                                        view.getExtendDelegate().order.getExpandBizLine());
                                            }
                                            paymentFragment.setArguments(bundle);
                                            // The action handler receives both the ongoing view
                                            // and the parent, so payment results can reach either.
                                            paymentFragment.payResultListener = new ElderlyDetailActionHandler(view, parentFragment);
                                            parentFragment.replaceContentFragment(paymentFragment);
                                        }
                                    } else {
                                        view.onCancelSuccess();
                                    }
                                } else {
                                    // With no cancel entity there is no fee information, so a
                                    // successful request is reported as a plain cancellation.
                                    getView().onCancelSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart(@NotNull String s) {
                    }

                    @Override
                    public void onComplete(@NotNull String s) {
                    }

                    @Override
                    public void onError(@NotNull String s, int i, @Nullable String s1) {
                        // Errors are only logged, and only when a message is present.
                        if (!TextUtils.isEmpty(s1)) {
                            CommonHelper.logConcatPair("", s1);
                        }
                    }
                });
    }

    /**
     * 取消正开启的网络请求
     */
    public void cancelRequests() {
        // The field is cleared after disposing, so a repeated call skips this branch; onDestroy
        // disposes but leaves the field set.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        if (requestTag != null) {
            AppCommonUtils.getPassengerApi().cancel(requestTag);
        }
    }

    /**
     * Copies the delegate's map provider, order and id, overwriting earlier values even when they
     * are null. Status 210 maps to pickup, 220 to waiting, 300, 310 and 400 to on board, and 610
     * to complete. Any other code leaves the map state unchanged. For the listed codes mapProvider
     * must be non-null.
     */
    public void updateOrderState(ElderlyDetailDelegate delegate) {
        mapProvider = delegate.mapProvider;
        order = delegate.order;
        orderUuid = delegate.orderUuid;
        // The formatted time is used only in the log lines below.
        String dateStr = TimeFormatUtils.INSTANCE.formatTimestamp(System.currentTimeMillis(), "yyyy年M月d日 HH:mm:ss");
        switch (delegate.status) {
            case 210:
                CommonUtilsKt.logDefault("ElderlyDetailGoing", "DalraVanGoingPresenter orderId:" + orderUuid + ",SCTX status:" + "SCTX_ORDER_STATUS_PICKUPPASSENGER" + ",time:" + dateStr);
                mapProvider.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_PICKUPPASSENGER);
                break;
            case 220:
                CommonUtilsKt.logDefault("DalraVanGoingPresenter", "DalraVanGoingPresenter orderId:" + orderUuid + ",SCTX status:" + "SCTX_ORDER_STATUS_WAITPASSENGER" + ",time:" + dateStr);
                // The map is made visible only when waitTypePass is "2" and customPointFlag is
                // empty or "0"; otherwise visibility is left as it was.
                if (order != null && !TextUtils.isEmpty(order.getWaitTypePass()) &&
                        (TextUtils.isEmpty(order.getCustomPointFlag()) || order.getCustomPointFlag().equals("0"))) {
                    if (order.getWaitTypePass().equals("2")) {
                        mapProvider.setVisible(true);
                    }
                }

                mapProvider.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_WAITPASSENGER);
                break;
            case 300:
            case 310:
            case 400:
                CommonUtilsKt.logDefault("DalraVanGoingPresenter", "DalraVanGoingPresenter orderId:" + orderUuid + ",SCTX status:" + "SCTX_ORDER_STATUS_PASSENGERONBOARD" + ",time:" + dateStr);
                // Boarding hides the map overlay before the on-board state is set.
                mapProvider.setVisible(false);
                mapProvider.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_PASSENGERONBOARD);
                break;
            case 610:
                CommonUtilsKt.logDefault("DalraVanGoingPresenter", "DalraVanGoingPresenter orderId:" + orderUuid + ",SCTX status:" + "SCTX_ORDER_STATUS_ORDERCOMPLETE" + ",time:" + dateStr);
                mapProvider.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_ORDERCOMPLETE);
                break;
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(@NotNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Registers a protocol that parses socket pushes with SocketDataParser under this
        // instance's messageId.
        T3MsgProtocol protocol = new T3MsgProtocol(1,
                messageId, 8001, SocketDataParser.INSTANCE);
        PushMsgManager.Companion.getInstance().register(protocol);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NotNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposes the pending subscription; requestTag is not cancelled here, only in
        // cancelRequests.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
