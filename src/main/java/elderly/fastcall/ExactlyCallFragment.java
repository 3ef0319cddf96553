/*
 * Screen for calling a ride to a chosen destination: it shows the origin in an ElderlyAddressView,
 * shows a two-column grid of frequent addresses and plays a voice guide. initView2 wires the click
 * listeners and fills the grid from the cached AppCommonUtils.addressList. onResume re-requests
 * frequent addresses, and FrequentAddressCallback feeds the answer to onAddressesLoaded, while
 * updateLayoutState picks which parts are visible. The origin and destination live on the
 * presenter as originEntity and selectedEntity. Item taps and picker results set them, and
 * goToCallWait checks both before opening the call-wait screen, whose result reloads the origin.
 */
package elderly.fastcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.R;
import com.briletia.elderly.business.call.ElderlyCallWaitActivity;
import com.briletia.elderly.business.homev2.ElderlyExactlyCallPresenter;
import com.briletia.elderly.view.ElderlyAddressView;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.service.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ServiceRouter;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;
import elderly.home.address.CommonAddressAdapter;
import app.media.MediaPlayerManager;
import app.common.AppCommonUtils;
import app.common.DeviceInfo;
import app.net.client.NetRequestHandler;

public class ExactlyCallFragment extends SinglePresenterActivity<ElderlyExactlyCallPresenter> {

    /**
     * Layout state that hides the frequent-address section. updateLayoutState also handles 1
     * (add-address entry only) and 2 (grid plus settings link).
     */
    public static final int EMPTY_STATE = 0;


    public ElderlyAddressView addressView;
    public View frequentLayout;
    public RecyclerView addressList;
    public View reminderView;
    /**
     * Set up in initView2 and released on completion, on a reminder tap and in onDestroyView.
     */
    public MediaPlayerManager voiceGuide;
    public View settingAddressView;

    /**
     * Its item list is cleared and refilled in place before each notifyDataSetChanged.
     */
    public CommonAddressAdapter addressAdapter;
    public View addAddressLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_elderly_exactly_call;
    }

    @Override
    public void initView2(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.id_top_back).setOnClickListener(new FinishActivityClickListener(this));
        view.findViewById(R.id.id_top_menu).setOnClickListener(new MenuClickListener(this));

        addressView = view.findViewById(R.id.view_address);
        addressView.setOnAddressListener(new AddressViewListener(this));

        addAddressLayout = view.findViewById(R.id.ll_add_address);
        addAddressLayout.setOnClickListener(new CommonAddressEntryClickListener(this));
        settingAddressView = view.findViewById(R.id.tv_setting_address);
        settingAddressView.setOnClickListener(new AddAddressClickListener(this));

        reminderView = view.findViewById(R.id.layout_reminder);
        reminderView.setOnClickListener(new StopLocationClickListener(this));

        frequentLayout = view.findViewById(R.id.layout_frequently_address);
        addressList = view.findViewById(R.id.rv_address);
        addressList.setHasFixedSize(true);
        addressList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        addressAdapter = new CommonAddressAdapter(getContext(), new ArrayList<>());
        addressList.setAdapter(addressAdapter);
        // Registers the tap handler for view type 0, which turns a tapped address into the
        // destination and starts the call flow.
        addressAdapter.setTypeClickListener(0, new AddressItemClickListener(this));
        voiceGuide = new MediaPlayerManager();
        voiceGuide.completionListener = new PlaybackCompletionListener(this);
        voiceGuide.init(getContext(), R.raw.elderly_input_dest);
        TextView hintView = reminderView.findViewById(R.id.text_reminder);
        hintView.setText(R.string.elderly_exactly_call_reminder);

        // Logged in: the cached list shows at once, and an empty cache gives EMPTY_STATE, which
        // hides the whole section until the onResume request answers. Logged out: state 1 shows
        // only the add-address entry.
        if (ServiceRouter.isLoggedIn()) {
            // The cache is null before any successful frequent-address request, so it is treated
            // as an empty list.
            List<? extends AddressEntity> list = AppCommonUtils.addressList;
            if (list == null) {
                list = new ArrayList<>();
            }
            addressAdapter.getItems().clear();
            addressAdapter.getItems().addAll(list);
            addressAdapter.notifyDataSetChanged();
            updateLayoutState(addressAdapter.getItemCount() <= 0 ? EMPTY_STATE : 2);
        } else {
            updateLayoutState(1);
        }
        presenter.loadOriginAddress();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Origin picker result: only RESULT_OK with an AddressSelectedEntity carrying an
        // AddressEntity updates the presenter's origin, the shown origin text and
        // callState.originAddressVO; anything else leaves them as they were.
        if (requestCode == 10005) {
            // 设置起点
            if (resultCode == Activity.RESULT_OK && data != null) {
                AddressSelectedEntity entity = (AddressSelectedEntity) data.getSerializableExtra("ADDRESS_INFO");
                if (entity != null) {
                    AddressEntity addressEntity = entity.getAddressEntity();
                    if (addressEntity != null) {
                        presenter.originEntity = addressEntity;
                        // getView is null once the view is detached, but the origin entity and its
                        // VO are still stored.
                        if (presenter.getView() != null) {
                            ExactlyCallFragment view = presenter.getView();
                            String address = presenter.getDisplayAddress(presenter.originEntity);
                            view.addressView.setOriginAddress(address);
                        }
                        presenter.callState.originAddressVO = AddressVO.createFrom(addressEntity);
                    }
                }
            }
        } else if (requestCode == 10006) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 设置终点并发起呼叫
                AddressSelectedEntity entity = (AddressSelectedEntity) data.getSerializableExtra("ADDRESS_INFO");
                if (entity != null) {
                    AddressEntity addressEntity = entity.getAddressEntity();
                    if (addressEntity != null) {
                        presenter.selectedEntity = addressEntity;
                    }
                }
                goToCallWait();
            }
        } else if (requestCode == 10007) {
            presenter.loadOriginAddress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        voiceGuide.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        voiceGuide.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logged-in users request frequent addresses: the first page of 10, with serviceModel
        // 2 and the device IMEI.
        if (ServiceRouter.isLoggedIn()) {
            ElderlyExactlyCallPresenter callPresenter = presenter;
            if (ServiceRouter.isLoggedIn()) {
                ModelNetMap map = new ModelNetMap("passenger/v1/passengerAddress/frequentlyUseAddress",
                        callPresenter.getNetGroup());
                map.put("serviceModel", 2);
                map.put("currPage", 1);
                map.put("pageSize", 10);
                map.put("riskImei", DeviceInfo.getImei());
                NetRequestHandler.obtain(null).request(map, new FrequentAddressCallback(callPresenter));
            }
        }
        voiceGuide.restart();
    }

    /**
     * Unknown states change nothing. EMPTY_STATE only makes frequentLayout INVISIBLE, which keeps
     * its space, and leaves the children as they were.
     */
    public final void updateLayoutState(int state) {
        if (state == EMPTY_STATE) {
            frequentLayout.setVisibility(View.INVISIBLE);
        } else if (state == 1) {
            frequentLayout.setVisibility(View.VISIBLE);
            addressList.setVisibility(View.GONE);
            settingAddressView.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            frequentLayout.setVisibility(View.VISIBLE);
            addressList.setVisibility(View.VISIBLE);
            settingAddressView.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On failure the adapter keeps its earlier items, so a failed refresh after a good one still
     * shows state 2, and with no items the add-address entry (state 1) appears. A null list on
     * success empties the grid.
     */
    public void onAddressesLoaded(boolean success, List<AddressEntity> data) {
        if (success) {
            List<AddressEntity> list = data == null ? new ArrayList<>() : data;
            addressAdapter.getItems().clear();
            addressAdapter.getItems().addAll(list);
            addressAdapter.notifyDataSetChanged();
        }
        updateLayoutState(addressAdapter.getItemCount() > 0 ? 2 : 1);
    }

    public void goToCallWait() {
        // Nothing happens once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AddressEntity originEntity = presenter.originEntity;
        AddressEntity destinationEntity = presenter.selectedEntity;
        // The origin is checked first, so with both missing only the origin toast shows. An
        // address counts only if its title is non-empty.
        if (originEntity == null || TextUtils.isEmpty(originEntity.getAddressTitle())) {
            PassengerUtilsKt.showLongText(PassengerUtils.INSTANCE, "请先选择起点位置");
            return;
        }
        if (destinationEntity == null || TextUtils.isEmpty(destinationEntity.getAddressTitle())) {
            PassengerUtilsKt.showLongText(PassengerUtils.INSTANCE, "请先输入目的地");
            return;
        }
        // Uses request code 10007, whose result reloads the origin in onActivityResult.
        ElderlyCallWaitActivity.startIntent(this, originEntity, destinationEntity, 10007);
    }
}
