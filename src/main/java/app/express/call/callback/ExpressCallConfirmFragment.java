package app.express.call.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.briletia.aui.display.loading.T3LoadingButton;
import com.briletia.passenger.baselib.data.entity.BusinessType;
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity;
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity;
import com.briletia.passenger.baselib.view.ExpressCallBottomAutoLinearLayout;
import com.briletia.passenger.module.valuation.R;
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter;
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity;
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter;
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository;
import com.briletia.passenger.module.valuation.home.view.RushBuyBubbleTicketView;
import com.briletia.passenger.service.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.service.router.ILoginRouterService;

import app.business.market.MarketManager;
import app.callback2.ServiceRouter;
import app.log.CommonUtilsKt;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.ui.animation.ExpressCallHelper;
import app.util2.Action1;
import app.valuation.home.listener.ExpressCallContract;

/**
 * 确认用车页：车型列表、预估价格、乘车人/途经点入口与呼叫按钮
 */
public class ExpressCallConfirmFragment extends SinglePresenterActivity<ExpressCallPresenter>
        implements ConfirmCarTypeAdapter.CarTypeListener, ExpressCallBottomAutoLinearLayout.BottomViewListener {

    public final String logTag = "t3log_valuation_ExpressCallConfirmFragment";

    //================views===============
    public RecyclerView recyclerView;
    public ConfirmCarTypeAdapter carTypeAdapter;
    public ExpressCallBottomAutoLinearLayout autoLinearLayout;
    public T3LoadingButton confirmButton2;
    public View emptyView;
    public TextView emptyText;
    public View contentLayout;
    public View loadingView;
    public RelativeLayout addressLayout;
    public TextView startLocationText;
    public TextView endLocationText;
    public ImageView backIcon;
    public TextView newUserAwardText;
    public TextView responsibilityTipText;
    public RushBuyBubbleTicketView rushBuyBubbleView;
    public RushBuyBubbleTicketView rushBuyTicketView;
    public BottomSheetBehavior<View> bottomSheetBehavior;

    //================state===============
    /**
     * 数据获取接口（普通 / 企业），由 CallWaitActivity 传入
     */
    public ExpressCallContract bottomSheetHelper2;
    /**
     * Set once the order detail page has taken over, so this screen is not refreshed again.
     */
    public boolean dataLoaded;
    /**
     * Set when the view is destroyed; estimate checks then report a change.
     */
    public boolean viewReleased;
    public BusinessType businessType;
    public ExpressCreateOrderParamEntity.RoutePlanTrafficDto routePlanTraffic;
    public long bookTime;
    public long pickUpTime;
    public int comeFrom;
    /**
     * 选中车型 "expandBizLine#bizType#vehicleLevel"
     */
    public List<String> expandBizLines = new ArrayList<>();
    /**
     * 全部车型 "expandBizLine#bizType#vehicleLevel"
     */
    public List<String> destinationTags = new ArrayList<>();
    /**
     * Bubble change of the last update: 1 shown, 2 hidden, 3 unchanged.
     */
    public int bubbleMode = 3;
    /**
     * Size level of the car list (ExpressCallHelper.getSizeLevel).
     */
    public int carTypeIndex2;
    /**
     * Whether the responsibility tip is due for the chosen car types.
     */
    public boolean flagU;
    /**
     * 拼车座位数
     */
    public int carpoolSeats = 1;
    public int peopleNum = 1;
    public final PeopleNumState peopleNumState = new PeopleNumState();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_express_call_confirm;
    }

    @Override
    public void initView2(View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            businessType = (BusinessType) arguments.getSerializable("keyBusinessType");
            bookTime = arguments.getLong("keyBookTime", 0L);
            pickUpTime = arguments.getLong("keyDestTime", 0L);
            routePlanTraffic = (ExpressCreateOrderParamEntity.RoutePlanTrafficDto) arguments.getSerializable("keyPickUpDto");
            comeFrom = arguments.getInt("come_from", 0);
        }
        recyclerView = view.findViewById(R.id.rv_car_type);
        autoLinearLayout = view.findViewById(R.id.express_bottom_layout);
        confirmButton2 = view.findViewById(R.id.tv_confirm_call_taxi);
        emptyView = view.findViewById(R.id.ll_express_empty);
        emptyText = view.findViewById(R.id.tv_express_load_error);
        contentLayout = view.findViewById(R.id.ll_express_content);
        loadingView = view.findViewById(R.id.ll_express_loading);
        addressLayout = view.findViewById(R.id.rl_express_address);
        startLocationText = view.findViewById(R.id.tv_start_location);
        endLocationText = view.findViewById(R.id.tv_end_location);
        backIcon = view.findViewById(R.id.iv_back);
        newUserAwardText = view.findViewById(R.id.tv_new_user_award);
        responsibilityTipText = view.findViewById(R.id.tv_responsibility_tip);
        rushBuyBubbleView = view.findViewById(R.id.rush_buy_bubble_view);
        rushBuyTicketView = view.findViewById(R.id.rush_buy_ticket_view);
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.ll_express_bottom_sheet));

        carTypeAdapter = new ConfirmCarTypeAdapter(requireContext(), true);
        carTypeAdapter.setListener(this);
        carTypeAdapter.setChoosable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(carTypeAdapter);

        ExpressCallHelper.INSTANCE.bindAddressTitles(startLocationText, endLocationText);
        backIcon.setOnClickListener(v -> exitPage());
        confirmButton2.setOnClickListener(v -> confirmCall());
        view.findViewById(R.id.tv_express_reload).setOnClickListener(v -> {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            presenter.requestValuation();
        });

        presenter.repository = bottomSheetHelper2;
        if (bottomSheetHelper2 != null) {
            bottomSheetHelper2.attachPresenter(presenter);
            if (bottomSheetHelper2 instanceof BaseRepository) {
                ((BaseRepository) bottomSheetHelper2).loadSearchConfig();
            }
            autoLinearLayout.setListener(this);
            autoLinearLayout.setBottomTitles(2, getString(R.string.passenger_select), getString(R.string.express_pass_point));
            bottomSheetHelper2.bindBottomLayout(autoLinearLayout);
        }
        if (getActivity() instanceof CallWaitActivity) {
            CallWaitActivity activity = (CallWaitActivity) getActivity();
            presenter.mapRequestService = activity.routeMapFragment;
        }
        // Booked and airport pickup rides, and any ride with a booking time, depart at the chosen time.
        presenter.setAdvanceBooking(businessType == BusinessType.ORDERED || businessType == BusinessType.RECEPTION || bookTime > 0);
        presenter.departureTimeOffset = bookTime;
        presenter.resetBusinessState();
        presenter.calculateRoute(presenter.getPassByAddresses());
    }

    @Override
    public void onDestroyView() {
        viewReleased = true;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bottomSheetHelper2 != null) {
            bottomSheetHelper2.onActivityResult(requestCode, resultCode, data);
        }
        // CallWaitActivity stores a changed origin (1134), destination (1135) or pass points (1133)
        // after passing the result here, so the estimate is redone on resume.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1133 || requestCode == 1134 || requestCode == 1135)) {
            presenter.needRefresh = true;
        }
    }

    public String getLogTag() {
        return logTag;
    }

    /**
     * The repository is set by the activity and the view is still alive.
     */
    public boolean isRepositoryReady() {
        return bottomSheetHelper2 != null && !viewReleased && isAdded();
    }

    public boolean isSheetExpanded() {
        return bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    //================estimate===============

    public void showSkeletonScreen() {
        loadingView.setVisibility(View.VISIBLE);
        confirmButton2.setBtnState(T3LoadingButton.LoadingBtnState.LOADING);
    }

    public void hideSkeleton() {
        loadingView.setVisibility(View.GONE);
    }

    public void showContent(boolean show) {
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showLoadError(int code, String message) {
        CommonUtilsKt.logDefault(logTag, "showLoadError code = " + code + " message = " + message);
        hideSkeleton();
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(TextUtils.isEmpty(message) ? getString(R.string.estimates_of_failure) : message);
        confirmButton2.setBtnState(T3LoadingButton.LoadingBtnState.UN_ENABLE);
    }

    /**
     * 预估成功：刷新车型列表，恢复上次选中的车型
     */
    public void onEstimateSuccess(List<CarDimensionFaresEntity> fares, String serviceType, String productType) {
        CommonUtilsKt.logDefault(logTag, "onEstimateSuccess serviceType = " + serviceType + " productType = " + productType);
        List<CarDimensionFaresEntity> list = fares != null ? fares : new ArrayList<CarDimensionFaresEntity>();
        if (bottomSheetHelper2 != null) {
            bottomSheetHelper2.showFares(list);
        }
        carTypeAdapter.replaceData(list);
        carTypeIndex2 = ExpressCallHelper.INSTANCE.getSizeLevel(list);
        expandBizLines = ExpressCallHelper.collectChoosedCarTypeKeys(presenter, carTypeAdapter);
        destinationTags = ExpressCallHelper.INSTANCE.collectCarTypeKeys(carTypeAdapter);
        ExpressCallHelper.INSTANCE.bindAddressTitles(startLocationText, endLocationText);
        updateRushBuyBubble(false);
        if (shouldRefreshConfirmStep(ExpressCallHelper.INSTANCE.getTagInt(addressLayout), false, false)) {
            refreshConfirmStep();
        }
        dataLoaded = true;
    }

    /**
     * Back to the car list after an estimate: the list is shown from its top.
     */
    public void resetCarTypeStep(boolean scrollTop) {
        if (scrollTop && carTypeAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
        updateConfirmButton();
    }

    public void showNewUserAward(boolean show, long expiryDateEnd, String content) {
        newUserAwardText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            newUserAwardText.setText(content);
        }
    }

    //================car types===============

    /**
     * The call button is enabled once at least one car type is chosen.
     */
    public void updateConfirmButton() {
        boolean anyChosen = false;
        for (CarDimensionFaresEntity fare : carTypeAdapter.getItems()) {
            if (fare != null && fare.isChoosed()) {
                anyChosen = true;
                break;
            }
        }
        confirmButton2.setBtnState(anyChosen ? T3LoadingButton.LoadingBtnState.ENABLE : T3LoadingButton.LoadingBtnState.UN_ENABLE);
        confirmButton2.setEnabled(anyChosen);
    }

    /**
     * 附近车辆：按选中车型查询出发地附近的车
     */
    public void getNearestCar() {
        AddressEntity origin = presenter.getOriginAddress();
        List<Integer> bizTypes = new ArrayList<>();
        for (CarDimensionFaresEntity fare : carTypeAdapter.getItems()) {
            if (fare != null && fare.isChoosed() && !bizTypes.contains(fare.getBizType())) {
                bizTypes.add(fare.getBizType());
            }
        }
        presenter.requestNearestCar(bizTypes, origin.getLng(), origin.getLat());
    }

    /**
     * 判责提示：选中的车型属于营销配置的业务线时提示，clear 时收起
     */
    public void showResponsibilityTip(CarDimensionFaresEntity fare, boolean clear) {
        MarketManager marketManager = MarketManager.getInstance();
        if (clear || fare == null || marketManager == null
                || !marketManager.hasMatchingBizLine(fare.getExpandBizLine(), fare.getBizType())) {
            responsibilityTipText.setVisibility(View.GONE);
            return;
        }
        responsibilityTipText.setText(fare.getFullName());
        responsibilityTipText.setVisibility(View.VISIBLE);
    }

    /**
     * Re-evaluates the rush-buy bubble for the current car list; needShowPopup lets it pop up when
     * it becomes visible.
     */
    public void updateRushBuyBubble(boolean needShowPopup) {
        bubbleMode = rushBuyBubbleView.updateBubbleState(new ArrayList<CarDimensionFaresEntity>(carTypeAdapter.getItems()), needShowPopup);
    }

    /**
     * Shows the bubble on the sheet only when the bubble has content.
     */
    public void refreshRushBuyBubble() {
        rushBuyBubbleView.setVisibility(rushBuyBubbleView.getRushBuyBubbleVisibility() ? View.VISIBLE : View.GONE);
    }

    /**
     * The address row holds the toll fee as its tag; a positive toll shows the toll step.
     */
    public boolean shouldRefreshConfirmStep(int tollFee, boolean expanded, boolean force) {
        return force || tollFee > 0;
    }

    public void refreshConfirmStep() {
        int tollFee = ExpressCallHelper.INSTANCE.getTagInt(addressLayout);
        String summary = ExpressCallHelper.INSTANCE.getMultiGroupFeeSummary(tollFee, expandBizLines, ExpressCallHelper.topTipsRulerMap);
        // The toll fee summary goes under the call button text.
        ExpressCallHelper.updateLoadingButton(confirmButton2, confirmButton2.getText(), summary);
    }

    /**
     * 页面的 presenter
     */
    public ExpressCallPresenter getSupportAccountCross() {
        return presenter;
    }

    /**
     * 重新预估
     */
    public void refreshEstimate() {
        presenter.requestValuation();
    }

    /**
     * 地址变更后刷新地址显示并重新规划路线、预估
     */
    public void updateSelectedAddresses() {
        ExpressCallHelper.INSTANCE.bindAddressTitles(startLocationText, endLocationText);
        presenter.calculateRoute(presenter.getPassByAddresses());
    }

    /**
     * 起终点已选定（终点补全区号后）
     */
    public void updateSelectAddress(AddressEntity origin, AddressEntity destination) {
        CommonUtilsKt.logDefault(logTag, "updateSelectAddress origin = " + origin + " destination = " + destination);
        updateSelectedAddresses();
    }

    /**
     * 预估失败视图占满给定高度
     */
    public void showFailView(int height) {
        if (height > 0) {
            emptyView.setMinimumHeight(height);
        }
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Peek height of the sheet by the car list size level (ExpressCallHelper.getSizeLevel): level 2
     * and up keeps the sheet collapsed to the bottom bar, smaller lists show in full.
     */
    public void autoSetPeekHeight(int sizeLevel, boolean animate, boolean refresh) {
        carTypeIndex2 = sizeLevel;
        View sheet = getView() != null ? getView().findViewById(R.id.ll_express_bottom_sheet) : null;
        if (sheet == null) {
            return;
        }
        int peekHeight = sizeLevel >= 2 ? sheet.getHeight() / 2 : sheet.getHeight();
        bottomSheetBehavior.setPeekHeight(peekHeight, animate);
        if (refresh) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * The far-origin reminder was confirmed: the origin stays and calling is allowed.
     */
    public void onDistanceCheckConfirmed() {
        CommonUtilsKt.logDefault(logTag, "距离检查已确认");
        updateConfirmButton();
    }

    //================order===============

    /**
     * 确认呼叫：以选中车型下单
     */
    public void confirmCall() {
        if (!isRepositoryReady()) {
            return;
        }
        List<CarDimensionFaresEntity> chosen = new ArrayList<>();
        for (CarDimensionFaresEntity fare : carTypeAdapter.getItems()) {
            if (fare != null && fare.isChoosed()) {
                chosen.add(fare);
            }
        }
        if (chosen.isEmpty()) {
            return;
        }
        // Ordering needs a logged-in user; others are sent to the login page first.
        if (!ServiceRouter.isLoggedIn()) {
            ARouter.getInstance().navigation(ILoginRouterService.class).openLoginPage(requireContext(), 0);
            return;
        }
        if (presenter.getPassengerVO() == null) {
            presenter.resetBusinessState();
        }
        ExpressCreateOrderParamEntity orderParam = new ExpressCreateOrderParamEntity();
        orderParam.setNewProductList(chosen);
        orderParam.setBusinessType(businessType);
        orderParam.setTypeTrip(businessType == BusinessType.LEAVING ? 5 : businessType == BusinessType.RECEPTION ? 4 : 1);
        orderParam.setRoutePlanTrafficDto(routePlanTraffic);
        orderParam.setDestDateTimeLong(pickUpTime);
        orderParam.setBookTime(bookTime);
        orderParam.setAdCode(presenter.getOriginAddress().getAdCode());
        presenter.trackConfirmCall(true);
        presenter.saveOrder(orderParam, new LoadingAction(), false);
    }

    /**
     * 返回：清空地址状态并关闭页面
     */
    public void exitPage() {
        presenter.getOrderHolder().backPressed = true;
        if (getActivity() instanceof CallWaitActivity) {
            ((CallWaitActivity) getActivity()).resetCallState();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows the call button busy while the order request runs.
     */
    class LoadingAction implements Action1<Boolean> {
        @Override
        public void call(Boolean loading) {
            if (viewReleased) {
                return;
            }
            if (Boolean.TRUE.equals(loading)) {
                confirmButton2.setBtnState(T3LoadingButton.LoadingBtnState.LOADING);
            } else {
                updateConfirmButton();
            }
        }
    }

    /**
     * 拼车人数：座位数同步给数据接口
     */
    public class PeopleNumState {
        public void update(int peopleNum) {
            carpoolSeats = peopleNum;
            if (bottomSheetHelper2 != null) {
                bottomSheetHelper2.setDisplayState(peopleNum);
            }
        }
    }
}
