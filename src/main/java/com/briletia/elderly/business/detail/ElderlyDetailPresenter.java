/*
 * Drives the elderly order detail screen. Each resume fetches the order from
 * passenger/v1/route/info or passenger/v3/route/getRouteStatus, depending on the cached entity's
 * sub status. applyOrderDetail then merges the result into orderEntity, updates the map provider
 * and the shared HomeManager state, and swaps the view's content fragment by main status. onCreate
 * registers one push protocol per entry in messageTypes under presenterId, and onDestroy removes
 * them all by that id. Router events from MapServiceImpl pass route status to the ongoing-trip
 * fragment.
 */
package com.briletia.elderly.business.detail;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.R;
import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.passenger.base.entity.OrderEntity;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.base.view.T3BottomSheetDialog;
import com.briletia.passenger.map.entity.RouteStatusChangeEntity;
import com.briletia.passenger.message.entity.T3MsgProtocol;
import com.briletia.passenger.module.order.ISctxMapProvider;
import com.briletia.passenger.router.IMapArouterService;

import app.common.AppCommonUtils;
import app.net.callback.NetCallback;
import app.net.client.NetRequestHandler;
import app.net.RequestDispatcher;
import app.elderly.detail.ongoing.RouteStatusUpdater;
import app.elderly.detail.ongoing.ElderlyDetailGoingFragment;
import elderly.detail.waitpayment.ElderlyWaitPaymentFragment;
import app.elderly.detail.SocketMessageHandler;
import app.elderly.detail.ElderlyDetailFragment;
import app.elderly.detail.ElderlyDetailLoadCallback;
import app.elderly.detail.ElderlyDetailReloadCallback;
import app.elderly.detail.ElderlyCancelOrderCallback;
import app.elderly.detail.ElderlyDetailCallback;
import app.elderly.answer.ElderlyAnswerFragment;
import elderly.detail.cancel.ElderlyCancelFragment;
import elderly.detail.complete.ElderlyCompleteFragment;
import app.ui.loading.BaseLoadingFragment;
import app.home.HomeManager;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;
import app.map.address.MapServiceImpl;
import app.map.base2.SctxMapFragment;
import app.pay.express.callback.ExpressPaymentFragment;
import push.message.PushMsgManager;
import app.log.CommonUtilsKt;
import app.router.RouterBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * 订单详情页Presenter
 **/
public class ElderlyDetailPresenter extends BasePresenter<ElderlyDetailFragment> {
    private static final String TAG = "ElderlyDetailPresenter";

    /**
     * The same fragment instance handed to the superclass; applyOrderDetail reads and writes its
     * contentFragment and savedArgs directly.
     */
    public ElderlyDetailFragment detailView;
    /**
     * Null until onResume finds the activity's fragment tagged "SctxFragment"; every use below
     * checks it for null first.
     */
    public ISctxMapProvider mapProvider;
    /**
     * Assigned from the HomeManager singleton in onCreate; both fetch methods dereference it when
     * mCurrentOrderId is empty, so they must not run before onCreate.
     */
    public HomeManager orderState;
    // 当前请求唯一 tag
    public String requestTag;
    /**
     * cancelRefresh disposes this when it is set and not yet disposed.
     */
    public Disposable subscription;
    // 等待接单计时任务 tag
    public String timerTag;
    // 当前订单 ID
    public String mCurrentOrderId;
    // 订单详情实体
    public ElderlyOrderDetailEntity orderEntity;
    public boolean cancelled = true;
    // 是否跳过页面刷新
    public boolean skipRefresh = false;
    // 更新订单标志位
    public boolean orderChanged = false;
    /**
     * Taken from hashCode once at construction, so registration and unregistration use the same
     * key and every protocol this presenter added is removed together.
     */
    public final int presenterId;
    // 注册的 socket 消息类型
    public final int[] messageTypes = new int[]{3007, 1003, 1000, 1008, 1001, 1012, 1004, 1002, 1005, 1010, 1011, 1006,
            1007, 3008, 3009, 901, 1014, 3000, 3004, 3005, 19090001, 4001, 4002, 4004, 2002};

    /**
     * Empty hook called by applyOrderDetail after the merge and shared-state update, before the
     * fragment switch; subclasses can override it.
     */
    public void onDetailUpdated() {
    }

    public void setOrderId(String orderId) {
        mCurrentOrderId = orderId;
    }

    /**
     * Keeps the order id here and the car type in the shared order state.
     */
    public void setCurrentOrderIdAndCarType(String orderId, CarType carType) {
        mCurrentOrderId = orderId;
        // orderState is only set in onCreate, so a call made before then stores the id and drops
        // the car type.
        if (orderState != null) {
            orderState.setCarType(CarType.getType(carType));
        }
    }

    /**
     * Built through injection with the detail fragment as its view.
     */
    @Inject
    public ElderlyDetailPresenter(@NotNull ElderlyDetailFragment passengerServiceFragment) {
        super(passengerServiceFragment);
        this.detailView = passengerServiceFragment;
        new CompositeDisposable();
        this.presenterId = hashCode();
    }

    /**
     * Sets orderState before the first resume refresh can need it, and starts listening for push
     * messages for this presenter's lifetime.
     */
    @Override public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        orderState = HomeManager.getInstance();
        registerSocketProtocol();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        unRegisterSocketProtocol();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    @Override public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Looked up once and cached; if the tagged fragment isn't there yet, this stays null and
        // is retried on the next resume.
        if (mapProvider == null) {
            mapProvider = (SctxMapFragment) ((AppCompatActivity) detailView.getActivity()).getSupportFragmentManager().findFragmentByTag("SctxFragment");
        }
        CommonUtilsKt.logDefault(TAG, "标记是否更改行程和详情界面 ...");
        // When skipRefresh is true, resuming keeps the current content and makes no request.
        if (!skipRefresh) {
            handleStatusChange2();
        }
    }

    /**
     * Picks the request. No cache, or a cleared cache, goes to getOrderDetail with a load
     * callback. A cached sub status of 610, 300 or 620 goes to getNewOrderDetail with a reload
     * callback. Example: cache at 610 calls getRouteStatus; cache at 100 calls route/info again.
     */
    public void handleStatusChange2() {
        CommonUtilsKt.logDefault(TAG, "handleStatusChange() begin ...");
        CommonUtilsKt.logDefault(TAG, "current order id :" + mCurrentOrderId);
        // orderChanged forces a full reload by dropping the cached entity; it is reset so only one
        // reload is forced.
        if (orderChanged) {
            orderEntity = null;
            orderChanged = false;
        }
        if (orderEntity == null) {
            CommonUtilsKt.logDefault(TAG, "route/info handleStatusChange 1");
            getOrderDetail(new ElderlyDetailLoadCallback(this));
        } else {
            CommonUtilsKt.logDefault(TAG, "handleStatusChange() mOrderEntity.getSubStatus()  ： " + orderEntity.getSubStatus());
            if (610 == orderEntity.getSubStatus()
                    || 300 == orderEntity.getSubStatus()
                    || 620 == orderEntity.getSubStatus()) {
                getNewOrderDetail(new ElderlyDetailReloadCallback(this));
            } else {
                CommonUtilsKt.logDefault(TAG, "route/info handleStatusChange 3");
                getOrderDetail(new ElderlyDetailLoadCallback(this));
            }
        }
    }

    /*v1/route/info*/
    public final void getOrderDetail(final OrderDetailCallback callback) {
        // Sends route/info for the current order and passes a 200 result to callback.onSuccess.
        // Every other outcome goes through onError, which exits on code 6000 and otherwise calls
        // callback.onFailure.
        CommonUtilsKt.logDefault(TAG, "getOrderDetail start ...");
        CommonUtilsKt.logDefault(TAG, "mCurrentOrderId : " + mCurrentOrderId);
        // An empty id falls back to the order id kept in the shared HomeManager state.
        if (!TextUtils.isEmpty(mCurrentOrderId)) {
            //已经存在
        } else {
            mCurrentOrderId = orderState.getOrderId();
        }
        ModelNetMap param = new ModelNetMap("passenger/v1/route/info", getNetGroup());
        param.put("orderUuid", mCurrentOrderId);
        // The tag returned by the dispatcher is kept in requestTag.
        requestTag = AppCommonUtils.getTripApi()
                .request(param, new NetCallback<ElderlyOrderDetailEntity>() {

                    @Override
                    public void onStart(@NotNull String requestTag) {
                    }

                    @Override
                    public void onSuccess(@NotNull String requestTag, int code, @Nullable ElderlyOrderDetailEntity data, @NotNull String msg) {
                        // Results that arrive after the fragment was detached or its activity
                        // started finishing are dropped, so no callback touches a dead view.
                        if (!isViewActive(ElderlyDetailPresenter.this)) {
                            return;
                        }
                        if (code == 200) {
                            callback.onSuccess(data);
                        } else {
                            // Non-200 business codes take the same path as transport errors, so
                            // the 6000 handling below covers both.
                            onError(requestTag, code, msg);
                        }
                    }

                    @Override
                    public void onComplete(@NotNull String requestTag) {
                    }

                    @Override
                    public void onError(@NotNull String requestTag, int code, @Nullable String msg) {
                        if (!isViewActive(ElderlyDetailPresenter.this)) {
                            return;
                        }
                        if (code == 6000) {
                            //订单已被取消
                            handleOrderExist(ElderlyDetailPresenter.this);
                        } else {
                            callback.onFailure(new Throwable(msg));
                        }
                    }

                });

        CommonUtilsKt.logDefault(TAG, "getOrderDetail end ...");
    }

    /**
     * Marks the refresh as cancelled and disposes the subscription; any exception here is
     * swallowed. applyOrderDetail calls this for every sub status other than 100.
     */
    public void cancelRefresh() {
        try {
            cancelled = true;
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /*v3/route/getRouteStatus*/
    private void getNewOrderDetail(final ElderlyDetailReloadCallback callback) {
        // Same id fallback as getOrderDetail, but it asks for route status through the
        // NetRequestHandler dispatcher and wraps the reload callback in
        // ElderlyCancelOrderCallback.
        CommonUtilsKt.logDefault(TAG, "getNewOrderDetail start ...");
        CommonUtilsKt.logDefault(TAG, "mCurrentOrderId : " + mCurrentOrderId);
        if (!TextUtils.isEmpty(mCurrentOrderId)) {
            //已经存在
        } else {
            mCurrentOrderId = orderState.getOrderId();
        }

        ModelNetMap param = new ModelNetMap("passenger/v3/route/getRouteStatus", getNetGroup());
        param.put("orderUuid", mCurrentOrderId);
        RequestDispatcher provider = NetRequestHandler.getInstance(null);
        provider.request(param, new ElderlyCancelOrderCallback(this, callback));

        CommonUtilsKt.logDefault(TAG, "getNewOrderDetail end ...");
    }

    /**
     * 显示对应Fragment
     *
     * @param entity 请求得到的订单详情Bean
     */
    public static void applyOrderDetail(ElderlyDetailPresenter presenter, ElderlyOrderDetailEntity entity) {
        // A null entity leaves the cache, the shared state and the shown fragment unchanged.
        if (entity == null) {
            return;
        }
        if (entity.getSubStatus() != 100) {
            presenter.cancelRefresh();
        }
        OrderEntity prevOrderEntity = presenter.orderEntity;

        // First load: the entity becomes the cache and the order is created on the map with the
        // route built from it.
        if (prevOrderEntity == null) {
            presenter.orderEntity = entity;
            if (presenter.mapProvider != null) {
                presenter.mapProvider.createOrder(0, entity.getSctxOrderId(), entity.getUuid(), entity.getRouteTimeSubtype(), entity.getCityCode(), entity.getCustomPointFlag(), AppCommonUtils.buildRouteLocations(entity));
            }
        } else {
            // With a cached 310 the statuses are copied first, so the checks below see the new sub
            // status. Example: cache 310, new 200 → cache now reads 200, which is in none of the
            // four values, so the whole entity replaces it and the route is redrawn.
            if (310 == prevOrderEntity.getSubStatus()) {
                presenter.orderEntity.setMainStatus(entity.getMainStatus());
                presenter.orderEntity.setSubStatus(entity.getSubStatus());
            }
            // If the cached sub status is 300, 610, 620 or 601, only main and sub status are
            // copied; the cached entity is kept and the route isn't redrawn.
            if (300 != presenter.orderEntity.getSubStatus()
                    && 610 != presenter.orderEntity.getSubStatus()
                    && 620 != presenter.orderEntity.getSubStatus()
                    && 601 != presenter.orderEntity.getSubStatus()) {
                //过滤310的刷新
                if (310 != presenter.orderEntity.getSubStatus()) {
                    presenter.orderEntity = entity;
                }

                if (null != presenter.mapProvider) {
                    presenter.mapProvider.drawRoute(AppCommonUtils.buildRouteLocations(entity));
                }
            } else {
                presenter.orderEntity.setMainStatus(entity.getMainStatus());
                presenter.orderEntity.setSubStatus(entity.getSubStatus());
            }
        }
        // The shared HomeManager state is written on every non-null response, whichever merge
        // branch ran.
        presenter.orderState.setCarType(entity.getSubStatus());
        presenter.orderState.setOrderId(entity.getUuid());
        presenter.onDetailUpdated();

        // The fragment choice below reads pay model, advance payment status, trip type and sub
        // status from view.getOrderDetail(), not from the incoming entity.
        ElderlyDetailFragment view = presenter.detailView;
        int mainStatus = entity.getMainStatus();
        int subStatus = entity.getSubStatus();
        // Main status 5 with sub status 601 finishes the activity with result 400 once content is
        // shown; on the first load, with no content yet, it falls through to the switch.
        if (view.contentFragment != null && mainStatus == 5 && subStatus == 601) {
            if (view.getActivity() != null) {
                view.getActivity().setResult(400);
                view.getActivity().finish();
            }
            return;
        }
        // Main status 5 with sub status 900 or 980 is shown as status 1. Example: main 5 and sub
        // 900 gives the answer fragment.
        if (5 == mainStatus && (900 == subStatus || 980 == subStatus)) {
            mainStatus = 1;
        }
        // If the view's own detail has main status 5 and the answer fragment isn't showing, this
        // forces the cancel fragment and overrides the remap above.
        if (view.getOrderDetail() != null && view.getOrderDetail().getMainStatus() == 5) {
            if (view.contentFragment == null || !(view.contentFragment instanceof ElderlyAnswerFragment)) {
                mainStatus = 5;
            }
        }
        BaseLoadingFragment fragment = null;
        switch (mainStatus) {
            case 1:
                fragment = new ElderlyAnswerFragment();
                break;
            case 2:
                // The answer fragment's cancel sheet is dismissed before that fragment is
                // replaced.
                if (view.contentFragment != null && view.contentFragment instanceof ElderlyAnswerFragment) {
                    T3BottomSheetDialog cancelDialog = ((ElderlyAnswerFragment) view.contentFragment).cancelDialog;
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                    }
                }
                // Pay model 2 with advance payment status 1 on any trip type other than 11 shows
                // the wait-payment fragment instead of the ongoing one.
                if (view.getOrderDetail() != null
                        && 1 == view.getOrderDetail().getAdvancePaymentStatus()
                        && view.getOrderDetail().getPayModel() == 2
                        && view.getOrderDetail().getTypeTrip() != 11) {
                    fragment = new ElderlyWaitPaymentFragment();
                } else {
                    if (view.contentFragment != null && view.contentFragment instanceof ElderlyDetailGoingFragment) {
                        ElderlyDetailGoingFragment goingFragment = (ElderlyDetailGoingFragment) view.contentFragment;
                        // Any open dialog on the current ongoing fragment is closed before a fresh
                        // ongoing fragment replaces it.
                        Dialog cancelOrderDialog = goingFragment.mapHelper;
                        if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                            goingFragment.mapHelper.dismiss();//订单刷新，取消dialog
                        }
                        Dialog cancelOrderFeeDialog = goingFragment.trackHelper;
                        if (cancelOrderFeeDialog != null && cancelOrderFeeDialog.isShowing()) {
                            goingFragment.trackHelper.dismiss();
                        }
                    }
                    view.removeFragmentByTag("ElderlyAdvancePaymentFragment");
                    fragment = new ElderlyDetailGoingFragment();
                }
                break;
            case 3:
                view.removeFragmentByTag("ElderlyAdvancePaymentFragment");
                // If the payment fragment is already showing, this returns early: no fragment
                // change and no savedArgs update.
                if (view.contentFragment != null && view.contentFragment instanceof ExpressPaymentFragment) {
                    return;
                }
                // With pay model 1, these values go into savedArgs, which become the payment
                // fragment's arguments at the end of this method.
                if (view.getOrderDetail() != null && 1 == view.getOrderDetail().getPayModel()) {
                    ExpressPaymentFragment expressPaymentFragment = ExpressPaymentFragment.newInstance();
                    fragment = expressPaymentFragment;
                    view.savedArgs.putSerializable("orderUuid", view.getOrderId());
                    if (view.getOrderDetail() != null) {
                        view.savedArgs.putString("areaCode", view.getOrderDetail().getAreaCode());
                        view.savedArgs.putInt("businessLine", view.getOrderDetail().getTypeModule());
                        view.savedArgs.putInt("expandBizLine", view.getOrderDetail().getExpandBizLine());
                    }

                    View detailContainer = view.detailContainer;
                    if (detailContainer != null) {
                        //设置背景颜色
                        detailContainer.setBackgroundColor(view.getResources().getColor(R.color.color_ACB0B3));
                    }
                    // The payment fragment reports its result back to the detail view through this
                    // listener.
                    expressPaymentFragment.payResultListener = new ElderlyDetailCallback(view);
                } else if (view.getOrderDetail() != null && view.getOrderDetail().getSubStatus() == 513) {
                    fragment = new ElderlyCancelFragment();
                } else {
                    fragment = new ElderlyCompleteFragment();
                }
                break;
            case 4:
                view.removeFragmentByTag("ElderlyAdvancePaymentFragment");
                fragment = new ElderlyCompleteFragment();
                break;
            case 5:
                view.removeFragmentByTag("ElderlyAdvancePaymentFragment");
                fragment = new ElderlyCancelFragment();
                break;
            // Any other main status leaves fragment null, so only savedArgs is updated and the
            // current content stays.
            default:
                break;
        }
        // This check runs after the switch and replaces any earlier choice, including the cancel
        // and complete fragments, with the wait-payment fragment.
        if (view.getOrderDetail() != null && view.getOrderDetail().getPayModel() == 2 &&
                (view.getOrderDetail().getAdvancePaymentStatus() == 1 && view.getOrderDetail().getTypeTrip() != 11)) {
            fragment = new ElderlyWaitPaymentFragment();
        }
        // The raw sub status is stored, not the possibly remapped main status.
        view.savedArgs.putInt("status", subStatus);

        //统一处理订单详情数据
        if (view.getOrderDetail() != null) {
            view.savedArgs.putSerializable("order", view.getOrderDetail());
        }
        if (!TextUtils.isEmpty(view.getOrderId())) {
            view.savedArgs.putSerializable("order_uuid", view.getOrderId());
        }
        // Answer to answer is skipped, so the waiting fragment isn't rebuilt on each refresh.
        if (null != view.contentFragment && view.contentFragment instanceof ElderlyAnswerFragment && fragment instanceof ElderlyAnswerFragment) {
            return;
        }
        if (fragment != null) {
            fragment.setArguments(view.savedArgs);
            // contentFragment is set before the replace, so the checks on the next call see the
            // new fragment.
            view.contentFragment = fragment;
            view.replaceContentFragment(fragment);
        }
    }

    public static void handleOrderExist(ElderlyDetailPresenter presenter) {
        // Marks the view as cancelled before exiting, so the view can tell this exit apart from
        // others.
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, "订单已被取消，请重新下单");
        presenter.detailView.orderCancelled = true;
        presenter.detailView.exit();
    }

    /** 错误处理 */
    public static void handleError(ElderlyDetailPresenter presenter, Throwable error) {
        // Passes the error to the shared request-error handler, shows its message, then exits the
        // view if one is attached.
        if (null != error) {
            AppCommonUtils.handleRequestError(error);
        }
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, error.getMessage());
        if (presenter.getView() != null) {
            presenter.getView().exit();
        }
    }

    @Override
    @Nullable
    public Class<?>[] moduleNameByRouter() {
        return new Class[]{IMapArouterService.class, MapServiceImpl.class};
    }

    @Override
    public void responseByRouter(@NotNull Class<?> routerClass, @org.jetbrains.annotations.Nullable RouterBody body) {
        if (null == getView()) {
            return;
        }
        // Only the "keySCTXDistanceTime" event from MapServiceImpl is handled; all other events
        // are ignored.
        if (routerClass == MapServiceImpl.class && null != body) {
            String event = body.eventKey;
            if ("keySCTXDistanceTime".equals(event)) {
                if (null != mapProvider) {
                    RouteStatusChangeEntity routeStatusChangeEntity = mapProvider.getRouteStatus();
                    if (routeStatusChangeEntity == null) {
                        return;
                    }
                    //订单可能为空
                    if (orderEntity == null) {
                        return;
                    }
                    //交给CurrentView处理
                    if (null != getView().contentFragment && getView().contentFragment instanceof ElderlyDetailGoingFragment) {
                        ElderlyDetailGoingFragment fragment = (ElderlyDetailGoingFragment) getView().contentFragment;
                        // The update is posted to the fragment's handler, so it runs there rather
                        // than inside this router callback, and only while an ongoing fragment is
                        // the content.
                        fragment.handler.post(new RouteStatusUpdater(fragment, routeStatusChangeEntity));
                    }
                }
            }
        }
    }

    /**
     * True only when the view is attached and added, and its activity exists and isn't finishing;
     * the request callbacks return early when this is false.
     */
    public static boolean isViewActive(ElderlyDetailPresenter presenter) {
        return presenter.getView() != null
                && presenter.getView().getActivity() != null
                && !presenter.getView().getActivity().isFinishing()
                && presenter.getView().isAdded()
                && !presenter.getView().isDetached();
    }

    public interface OrderDetailCallback {

        /**
         * Receives the response entity typed as Object.
         */
        void onSuccess(Object object);

        void onFailure(Throwable throwable);
    }

    /**
     * Registers one protocol per message type. All share presenterId, and each gets its own
     * SocketMessageHandler bound to this presenter.
     */
    private void registerSocketProtocol() {
        for (int messageType : messageTypes) {
            PushMsgManager.Companion.getInstance()
                    .register(new T3MsgProtocol(1, presenterId, messageType, new SocketMessageHandler(this)));
        }
    }

    private void unRegisterSocketProtocol() {
        // A single call by presenterId removes every protocol added in registerSocketProtocol.
        PushMsgManager.Companion.getInstance().unRegister(presenterId);
    }
}
