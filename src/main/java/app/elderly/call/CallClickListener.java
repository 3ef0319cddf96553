/*
 * Routes clicks on the elderly ride-call screen to the owning ElderlyCallFragment: going back,
 * picking an origin or destination, placing the order, and retrying the car-type list. Placing an
 * order first sends a logged-out user to the login page. Unless the fragment has a pending action,
 * it then shows a short-trip confirmation sheet when the two points are under 100 apart by
 * calculateDistance or the presenter's planTrip is below 0.2. The sheet is built once and kept on
 * the fragment, so later clicks only show it again. Every path reports the click to the analytics
 * tracker exactly once, either just before an early return or at the end.
 */
package app.elderly.call;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.R;
import com.briletia.elderly.business.call.ElderlyCallPresenter;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.base.view.T3BottomSheetDialog;
import com.briletia.passenger.service.entity.AddressType;
import com.briletia.passenger.service.router.ILoginRouterService;

import app.log.CommonUtilsKt;
import app.callback2.ServiceRouter;
import app.common.NetworkUtils;
import app.home.HomeManager;
import app.map.spot.MapUtils;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

/**
 * 老人端叫车界面点击事件监听
 */
public final class CallClickListener implements View.OnClickListener {

    /**
     * Fragment whose views, presenter and bottom sheet this listener reads and drives.
     */
    public final ElderlyCallFragment fragment;

    public CallClickListener(ElderlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 返回键
        if (v.getId() == R.id.top_back_layout) {
            fragment.disposeRequest();
            fragment.getActivity().onBackPressed();
        // 起点地址输入框
        } else if (v.getId() == R.id.rl_origin_address) {
            fragment.navigateToSelectAddress(AddressType.ORIGIN);
        // 终点地址输入框
        } else if (v.getId() == R.id.rl_dest_address) {
            fragment.navigateToSelectAddress(AddressType.DESTINATION);
        // 叫车页面点击确认下单
        } else if (v.getId() == R.id.tv_call_car) {
            // Logged-out users get the login page and no order is created. The click is tracked
            // here because the early return skips the final tracking call.
            if (!ServiceRouter.isLoggedIn()) {
                //登陆链路
                ARouter.getInstance().navigation(ILoginRouterService.class)
                        .openLoginPage(fragment.getActivity(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 起终点距离过近时弹窗提示
            if (!fragment.hasPendingAction) {
                ElderlyCallPresenter presenter = fragment.presenter;
                HomeManager manager = presenter.callState;
                AddressVO origin = manager.originAddressVO;
                AddressVO destination = manager.getDestinationAddressVO();
                // Either trigger is enough. For example, points 80 apart show the sheet even when
                // planTrip is 3.0, and points 500 apart with planTrip 0.1 also show it.
                if (CommonUtilsKt.calculateDistance(origin.getLatlng(), destination.getLatlng()) < 100.0F
                        || presenter.callState.planTrip < 0.2) {
                    // The sheet is created and wired only on the first short-trip click, then
                    // reused because it is stored on the fragment through setBottomSheetDialog.
                    if (fragment.getBottomSheetDialog() == null) {
                        T3BottomSheetDialog dialog = new T3BottomSheetDialog(fragment.getContext());
                        fragment.setBottomSheetDialog(dialog);
                        // Dragging is turned off, so the sheet cannot be swiped away.
                        dialog.getBehavior().setDraggable(false);
                        dialog.setContentView(R.layout.dialog_elderly_distance);
                        // The sheet's container is made transparent so the dialog layout's own
                        // background is what shows.
                        fragment.getBottomSheetDialog().getWindow().findViewById(R.id.design_bottom_sheet)
                                .setBackgroundResource(android.R.color.transparent);
                        // The close and confirm buttons each get a listener bound to the same
                        // fragment.
                        fragment.getBottomSheetDialog().findViewById(R.id.close_dialog)
                                .setOnClickListener(new CloseDistanceDialogListener(fragment));
                        fragment.getBottomSheetDialog().findViewById(R.id.tv_confirm)
                                .setOnClickListener(new ConfirmDistanceDialogListener(fragment));
                    }
                    // On this click, showing the sheet takes the place of creating the order.
                    fragment.getBottomSheetDialog().show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            // Reached only when logged in and either hasPendingAction is set or both short-trip
            // conditions are false.
            fragment.createOrder();

        } else if (v.getId() == R.id.tv_loading_failure_to_retry) {
            // 重新加载车型列表逻辑
            CommonUtilsKt.logDefault(fragment.getClass().getName(),
                    "onViewClick : 重新加载车型列表");
            // Without a network connection only a toast is shown and the car-type list is not
            // reloaded.
            if (!NetworkUtils.isConnected()) {
                PassengerUtilsKt.showShortToast(PassengerUtils.INSTANCE, R.string.network_error);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CommonUtilsKt.logDefault("ElderlyCallFragment", "估价-重新加载车型列表");
            // The loading state is switched on before presenter.checkRoute starts the reload.
            fragment.showLoading(true);
            fragment.presenter.checkRoute();
        }
        // Reached by every branch that did not return early, including clicks on views with none
        // of the ids above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
