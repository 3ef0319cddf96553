package app.express.call.callback;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.briletia.aui.display.loading.T3LoadingButton;
import com.briletia.passenger.base.view.T3BottomSheetDialog;
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.service.router.ILoginRouterService;

import app.ads.animation.BusinessDataSyncHelper;
import app.business.market.MarketManager;
import app.callback.ResultCallback;
import app.callback2.ServiceRouter;
import app.common.AppCommonUtils;
import app.datepicker.TimeRangeDialog;
import app.ui.dialog.ContentTwoButtonDialog;
import app.ui.visibility.Showable;
import app.ui.visibility.shimmer.ConfirmStateListener;
import app.util2.RxTransformers;
import app.valuation.detainment.DetainmentDialog;
import app.valuation.detainment.WechatPayGuideDialog;
import io.reactivex.Observable;
import app.log.CommonUtilsKt;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.ui.animation.ExpressCallHelper;
import app.ui.animation.ForwardingAnimatorListener;
import app.ui.animation.ViewOffsetUpdateListener;
import app.util2.Action1;
import app.valuation.home.listener.ExpressCallContract;

/**
 * 确认用车页：车型列表、预估价格、乘车人/途经点入口与呼叫按钮
 */
public class ExpressCallConfirmFragment extends SinglePresenterActivity<ExpressCallPresenter>
        implements ConfirmCarTypeAdapter.CarTypeListener, ExpressCallBottomAutoLinearLayout.BottomViewListener,
        DetainmentDialog.DetainmentListener, WechatPayGuideDialog.PayGuideListener {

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
    /**
     * 返回
     */
    public View backButton;
    /**
     * 省钱中心（券中心）入口，任务活动的动图也在这里播放
     */
    public ImageView backIcon;
    public TextView newUserAwardText;
    public View newCustomerArea;
    public TextView responsibilityTipText;
    public RushBuyBubbleTicketView rushBuyBubbleView;
    public RushBuyBubbleTicketView rushBuyTicketView;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Frame the rush-buy bubble leaves while it hides.
     */
    public View overlayView;
    /**
     * The call button's bar; guides (AddMustInfoGuideTask) are added to it.
     */
    public RelativeLayout bottomBarLayout;
    public RelativeLayout bottomRoot;
    public View safeLocationView;
    /**
     * The car list; its background fades as the sheet opens fully.
     */
    public LinearLayout carTypeLayout2;
    public LinearLayout footerLayout;
    /**
     * Shown over the map only while the sheet is fully open: the address bar and its shade.
     */
    public View topAddressLayout;
    public View topShadeView;
    public ImageView arrowImage;
    public ImageView arrowIcon;
    public View bookTimeLayout;
    public TextView bookTimeText;
    public TextView flightTimeText;
    public TextView priceText;
    public TextView routeChargeText;
    /**
     * 预约时间修改弹窗
     */
    public T3BottomSheetDialog bottomSheetDialog;
    /**
     * 叫车前的提示弹窗
     */
    public ContentTwoButtonDialog tipDialog;
    /**
     * 车型列表骨架屏
     */
    public Showable skeletonView;
    /**
     * The skeleton's show, posted to the car list: it waits there until the list is attached.
     */
    private Runnable skeletonTask;
    public ConfirmStateListener callListener;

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
    /**
     * 1 while the skeleton screen is shown.
     */
    public int confirmBtnState;
    /**
     * Rows of the last skeleton screen.
     */
    public int routeHeightIndex = -1;
    /**
     * Set while the sheet is moved by the page itself; the sheet callback then leaves it alone.
     */
    public boolean hasPendingState;
    public boolean presetShown;
    public boolean carTypeSelected;
    public boolean hasInitBehaviorState;
    public boolean hasChangedPeekHeight;
    public float halfExpandedRatio = 0.5f;
    /**
     * 已有车型列表（预估成功过）
     */
    public boolean hasCarList;
    public boolean destTipShown;
    /**
     * 任务活动：已应答（flagX），动图只播一次（flagV）；气泡点击去 currentCarType 链接
     */
    public boolean flagX;
    public boolean flagV;
    public String currentCarType;
    public boolean couponBubbleShown;
    /**
     * 免密支付引导已查询
     */
    public boolean secretFreeGuided;
    /**
     * 接机：航班落地后多少分钟接驾
     */
    public int carTypeIndex;
    public final ValuationClickListener clickListener = new ValuationClickListener(this);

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
        backButton = view.findViewById(R.id.top_back_image_layout);
        backIcon = view.findViewById(R.id.iv_coupon_center);
        newUserAwardText = view.findViewById(R.id.tv_new_user_award);
        newCustomerArea = view.findViewById(R.id.cl_new_customer_area);
        responsibilityTipText = view.findViewById(R.id.tv_responsibility_tip);
        rushBuyBubbleView = view.findViewById(R.id.rush_buy_bubble_view);
        rushBuyTicketView = view.findViewById(R.id.rush_buy_ticket_view);
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.ll_express_bottom_sheet));
        overlayView = view.findViewById(R.id.v_rush_buy_overlay);
        bottomBarLayout = view.findViewById(R.id.rl_express_bottom_bar);
        bottomRoot = bottomBarLayout;
        safeLocationView = view.findViewById(R.id.tv_safe_location);
        carTypeLayout2 = view.findViewById(R.id.ll_express_content);
        footerLayout = view.findViewById(R.id.ll_express_footer);
        topAddressLayout = view.findViewById(R.id.ll_express_top_address);
        topShadeView = view.findViewById(R.id.v_express_top_shadow);
        arrowImage = view.findViewById(R.id.iv_express_arrow);
        arrowIcon = arrowImage;
        bookTimeLayout = view.findViewById(R.id.ll_express_book_time);
        bookTimeText = view.findViewById(R.id.tv_book_time);
        flightTimeText = view.findViewById(R.id.tv_flight_book_time);
        priceText = view.findViewById(R.id.tv_express_price_text);
        routeChargeText = view.findViewById(R.id.rl_route_charge_tips);

        carTypeAdapter = new ConfirmCarTypeAdapter(requireContext(), true);
        carTypeAdapter.setListener(this);
        carTypeAdapter.setChoosable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(carTypeAdapter);

        ExpressCallHelper.INSTANCE.bindAddressTitles(startLocationText, endLocationText);
        for (int id : new int[]{R.id.top_back_image_layout, R.id.tv_confirm_call_taxi, R.id.iv_limit_coupon_price,
                R.id.tv_book_time, R.id.tv_flight_book_time, R.id.iv_coupon_center, R.id.rl_route_charge_tips,
                R.id.top_rl_route_charge_tips, R.id.v_new_customer_more, R.id.cl_new_customer_area}) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        view.findViewById(R.id.tv_express_reload).setOnClickListener(new ReloadClickListener(this));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetSlideCallback(this, 0f));
        showBookTime();
        backIcon.post(new CouponCenterTask(this));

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
        skeletonTask = new SkeletonScreenTask(this);
        recyclerView.post(skeletonTask);
    }

    public void hideSkeleton() {
        // Fares that come before the list is attached drop the skeleton still waiting to show.
        recyclerView.removeCallbacks(skeletonTask);
        loadingView.setVisibility(View.GONE);
        if (skeletonView != null && confirmBtnState == 1) {
            skeletonView.hide();
        }
        confirmBtnState = 0;
        ExpressCallHelper.setViewVisibility(autoLinearLayout, View.VISIBLE);
        showBookTime();
    }

    public void showContent(boolean show) {
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showLoadError(int code, String message) {
        CommonUtilsKt.logDefault(logTag, "showLoadError code = " + code + " message = " + message);
        if (TextUtils.isEmpty(message)) {
            // A failure without the server's word: EstimateFailureTask shows the estimate's failure
            // and drops the planned route.
            emptyView.post(new EstimateFailureTask(presenter));
            return;
        }
        hideSkeleton();
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(message);
        confirmButton2.setBtnState(T3LoadingButton.LoadingBtnState.UN_ENABLE);
        // The failure view fills the height the call bar leaves once it is laid out.
        bottomBarLayout.post(new HeightApplyRunnable(this));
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
        hideSkeleton();
        hasCarList = !list.isEmpty();
        if (shouldRefreshConfirmStep(ExpressCallHelper.INSTANCE.getTagInt(addressLayout), false, false)) {
            refreshConfirmStep();
        }
        dataLoaded = true;
        recyclerView.post(new RecycleCheckTask(this));
        presenter.requestSpecialExpenses();
        presenter.disposables.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.<Long>observableTransformer())
                .subscribe(new NearestCarConsumer(this), new FragmentErrorConsumer(this)));
        MarketManager marketManager = MarketManager.getInstance();
        if (marketManager != null && !list.isEmpty() && !flagX) {
            marketManager.requestTaskAd(list.get(0).getExpandBizLine(), getSelectedIds(), new TaskAdListener(this));
        }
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
        newCustomerArea.setVisibility(show ? View.VISIBLE : View.GONE);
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
        // A notice of the estimate is confirmed first.
        String notice = presenter.getCarTypeListResp() != null ? presenter.getCarTypeListResp().getContentDocument() : null;
        if (!TextUtils.isEmpty(notice) && !destTipShown) {
            destTipShown = true;
            tipDialog = new ContentTwoButtonDialog(requireContext(), notice, getString(R.string.cancel), getString(R.string.press_to_call));
            tipDialog.getViewById(com.briletia.passenger.base.R.id.dialog_cancel_button).setOnClickListener(new DismissClickListener(this));
            tipDialog.getViewById(com.briletia.passenger.base.R.id.dialog_confirm_button).setOnClickListener(new FragmentClickListener(this));
            tipDialog.show();
            return;
        }
        submitCallOrder();
    }

    /**
     * Places the order with the chosen car types, once the rider has no trip left to pay
     * (NotFinishOrderConsumer shows those instead).
     */
    public void submitCallOrder() {
        presenter.checkNotFinishOrders(this::placeOrder);
    }

    void placeOrder() {
        List<CarDimensionFaresEntity> chosen = new ArrayList<>();
        for (CarDimensionFaresEntity fare : carTypeAdapter.getItems()) {
            if (fare != null && fare.isChoosed()) {
                chosen.add(fare);
            }
        }
        if (chosen.isEmpty() || !isRepositoryReady()) {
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
     * The stay dialog was closed or its coupons given up: the coupons are dropped and the page is
     * left, as the rider asked with back.
     */
    public void resetDetainCoupons() {
        if (ExpressCallHelper.superCommonData != null) {
            ExpressCallHelper.superCommonData.setDetainCoupons(null);
        }
        exitPage();
    }

    public boolean isFragmentGone() {
        return isActivityGone() || !isAdded() || getView() == null;
    }

    public static ImageView getGifImageView(ExpressCallConfirmFragment fragment) {
        return fragment.backIcon;
    }

    //================booking time===============

    /**
     * Booked and airport rides show their departure time (or the flight pick-up delay) above the
     * car list.
     */
    public void showBookTime() {
        boolean booking = businessType == BusinessType.ORDERED || businessType == BusinessType.RECEPTION
                || businessType == BusinessType.LEAVING;
        bookTimeLayout.setVisibility(booking ? View.VISIBLE : View.GONE);
        flightTimeText.setVisibility(businessType == BusinessType.RECEPTION ? View.VISIBLE : View.GONE);
        bookTimeText.setVisibility(businessType == BusinessType.RECEPTION ? View.GONE : View.VISIBLE);
        bookTimeText.setText(bookTime > 0 ? new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(bookTime))
                : getString(R.string.express_pick_book_time));
    }

    public void showBookTimePicker() {
        requestAppointmentInfo();
    }

    /**
     * 获取可预约时间，AvailableTimeCallback 弹出时间选择
     */
    public void requestAppointmentInfo() {
        presenter.requestAppointmentInfo();
    }

    public void showTimePicker(AvailableSelectTimeEntity time) {
        if (isFragmentGone() || time == null) {
            return;
        }
        long start = time.getStart();
        // The end is a time when later than an hour after the start, else the window is three days.
        long end = time.getEnd() > start + 3600000L ? time.getEnd() : start + 259200000L;
        new TimeRangeDialog(requireContext(), start, end, new TimeRangeDialog.Callback() {
            @Override
            public void onSelected(long millis) {
                onBookingTimeSet(millis);
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    /**
     * The rider picked a departure time: the ride is booked for it and estimated again.
     */
    public void onBookingTimeSet(long millis) {
        bookTime = millis;
        BusinessDataSyncHelper sync = BusinessDataSyncHelper.getInstance();
        sync.syncing = true;
        sync.specialTime = millis;
        sync.setBookingTimeForSpecialCase(millis);
        if (businessType == BusinessType.NOW) {
            businessType = BusinessType.ORDERED;
        }
        showBookTime();
        new PresetTimeConsumer(presenter).accept(millis);
    }

    /**
     * The booking was dropped: the ride leaves now.
     */
    public void onBookingTimeCleared() {
        bookTime = 0L;
        BusinessDataSyncHelper.getInstance().syncing = false;
        if (businessType == BusinessType.ORDERED) {
            businessType = BusinessType.NOW;
        }
        showBookTime();
    }

    public T3BottomSheetDialog getBookingTimeDialog() {
        return bottomSheetDialog;
    }

    public long getQueueStart() {
        return bookTime;
    }

    public void setQueueStart(long queueStart) {
        bookTime = queueStart;
    }

    public ExpressCallPresenter getPretimeorder() {
        return presenter;
    }

    public ExpressCreateOrderParamEntity.RoutePlanTrafficDto getRoutePlanTraffic() {
        return routePlanTraffic;
    }

    public int getCarTypeIndex() {
        return carTypeIndex;
    }

    public void setCarTypeIndex(int minutes) {
        carTypeIndex = minutes;
    }

    public TextView getTitleView() {
        return flightTimeText;
    }

    public TextView getPriceText() {
        return priceText;
    }

    //================sheet===============

    /**
     * Size level of the car list (ExpressCallHelper.getSizeLevel); level 2 lists open half way.
     */
    public int getRetryCount() {
        return carTypeIndex2;
    }

    public int getCurrentState() {
        return bottomSheetBehavior.getState();
    }

    public boolean isBehaviorInitialized() {
        return bottomSheetBehavior != null;
    }

    public BottomSheetBehavior<View> getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    public ConfirmCarTypeAdapter getCarTypeAdapter() {
        return carTypeAdapter;
    }

    public ExpressCallContract getBottomSheetHelper2() {
        return bottomSheetHelper2;
    }

    public boolean isPresetShown() {
        return presetShown;
    }

    public void setPresetShown(boolean presetShown) {
        this.presetShown = presetShown;
    }

    public boolean isCarTypeSelected() {
        return carTypeSelected;
    }

    public void setCarTypeSelected(boolean carTypeSelected) {
        this.carTypeSelected = carTypeSelected;
    }

    public boolean getHasInitBehaviorState() {
        return hasInitBehaviorState;
    }

    public void setHasInitBehaviorState(boolean hasInitBehaviorState) {
        this.hasInitBehaviorState = hasInitBehaviorState;
    }

    public void setHasChangedPeekHeight(boolean hasChangedPeekHeight) {
        this.hasChangedPeekHeight = hasChangedPeekHeight;
    }

    public float getHalfExpandedRatio() {
        return halfExpandedRatio;
    }

    public void setHalfExpandedRatio(float ratio) {
        if (ratio > 0f && ratio < 1f) {
            halfExpandedRatio = ratio;
            bottomSheetBehavior.setHalfExpandedRatio(ratio);
            hasInitBehaviorState = true;
        }
    }

    public boolean isExpanded() {
        return isSheetExpanded();
    }

    public ImageView getArrowImage() {
        return arrowImage;
    }

    public ImageView getBackIcon() {
        return backIcon;
    }

    public LinearLayout getCarTypeLayout() {
        return carTypeLayout2;
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public View getBottomLayout() {
        return topShadeView;
    }

    public View getBottomLayout2() {
        return topAddressLayout;
    }

    public View getBottomBar2() {
        return bottomBarLayout;
    }

    public TextView getStartLocationText() {
        return startLocationText;
    }

    public TextView getEndLocationText() {
        return endLocationText;
    }

    public RushBuyBubbleTicketView getRushBuyBubbleView() {
        return rushBuyBubbleView;
    }

    public RushBuyBubbleTicketView getRushBuyTicketView() {
        return rushBuyTicketView;
    }

    public View getSafeLocationView() {
        return safeLocationView;
    }

    /**
     * The shade over the map follows the sheet: shown once it is fully open.
     */
    public void updateAddressLayoutVisibility(int index, int visibility) {
        ExpressCallHelper.setViewVisibility(topShadeView, visibility);
    }

    /**
     * The views shown over the map while the sheet is fully open are hidden again.
     */
    public void updateLayoutSize(int index, int visibility) {
        ExpressCallHelper.setViewVisibility(topAddressLayout, visibility);
        ExpressCallHelper.setViewVisibility(topShadeView, visibility);
    }

    /**
     * The pull arrow shows while the sheet can still be pulled up.
     */
    public void setSheetVisible(boolean visible) {
        ExpressCallHelper.setViewVisibility(arrowIcon, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The map is fitted to the route again for the sheet's new state.
     */
    public void setTrafficState(boolean refit, int state) {
        if (refit) {
            presenter.locateSuitableMap();
        }
    }

    /**
     * The list is drawn again once the sheet moved.
     */
    public void updateCarTypes(List<CarDimensionFaresEntity> carTypes, boolean scrollTop, boolean animate) {
        carTypeAdapter.notifyDataSetChanged();
        // The sheet's peek height follows the list once it is laid out.
        recyclerView.post(new DelayedListUpdater(this, carTypes, animate, scrollTop));
        resetCarTypeStep(scrollTop);
    }

    /**
     * The list is laid out: the call button follows the chosen car types and a long list (level 2)
     * can be pulled up.
     */
    public void onLoadingFinished() {
        updateConfirmButton();
        setSheetVisible(carTypeIndex2 >= 2 && !carTypeSelected);
    }

    /**
     * The list is laid out with its rows: the rush-buy frame slides away and the sheet takes the
     * list's height (AnimationEndListener).
     */
    public void slideContent(int listSize, int itemCount) {
        final AnimationEndListener end = new AnimationEndListener(this, rushBuyBubbleView.getRushBuyBubbleVisibility(),
                0, 0, !hasChangedPeekHeight, carTypeIndex2 >= 2, itemCount > listSize,
                bottomSheetBehavior.getPeekHeight(), 0, true);
        overlayView.setVisibility(View.VISIBLE);
        // The frame closes as the call bar slides down into its place.
        ValueAnimator slide = ValueAnimator.ofInt(-AppCommonUtils.dpToPx(52f), 0).setDuration(200);
        slide.addUpdateListener(new ViewOffsetUpdateListener(overlayView, bottomBarLayout));
        slide.addListener(new ForwardingAnimatorListener(end));
        slide.start();
        onLoadingFinished();
    }

    /**
     * A long list opens half way: the peek height keeps the frame that the bubble left.
     */
    public void adjustSheetLayout(boolean expand, int peekHeight, int frameHeight, int bottomPadding, boolean fromBottom) {
        hasPendingState = true;
        bottomSheetBehavior.setPeekHeight(Math.max(0, peekHeight - frameHeight) + bottomPadding, fromBottom);
        bottomSheetBehavior.setState(expand ? BottomSheetBehavior.STATE_HALF_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        hasPendingState = false;
        hasChangedPeekHeight = true;
    }

    public void setPeekHeightForCarList(boolean expand, int peekHeight, int bottomPadding) {
        bottomSheetBehavior.setPeekHeight(peekHeight + bottomPadding);
        if (expand) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        hasChangedPeekHeight = true;
    }

    //================nearest car===============

    /**
     * Business types of the chosen car types.
     */
    public List<Integer> getSelectedIds() {
        List<Integer> bizTypes = new ArrayList<>();
        for (CarDimensionFaresEntity fare : carTypeAdapter.getItems()) {
            if (fare != null && fare.isChoosed() && !bizTypes.contains(fare.getBizType())) {
                bizTypes.add(fare.getBizType());
            }
        }
        return bizTypes;
    }

    /**
     * Longitude of the origin, where the nearest cars are looked for.
     */
    public double getEstimatedPrice() {
        return presenter.getOriginAddress().getLng();
    }

    public double getLatitude() {
        return presenter.getOriginAddress().getLat();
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
