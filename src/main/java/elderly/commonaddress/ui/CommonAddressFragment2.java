/*
 * Screen for editing the user's frequently used addresses; the add button hides once five are
 * present. initView2 binds the views, shows an empty list through CommonAddressAdapter and
 * requests the saved list, which CommonAddressListCallback fills in. Rows are added through
 * AddAddressClickListener, labels are typed through LabelInputCallback, and the list is saved
 * through SaveAddressClickListener. These helpers share addresses, labelMap and the adapter;
 * labelMap holds each row's label by index, so the label can be re-applied after a row's address
 * is replaced. An address picked elsewhere returns through onActivityResult with request code
 * 10086 and is written into the row at editingIndex.
 */
package elderly.commonaddress.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.R;
import com.briletia.elderly.business.commonaddress.ElderlyCommonAddressPresenter;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.baselib.view.button.PurpleLoadingButton;
import com.briletia.passenger.service.entity.AddressEntity;

import f.j.init.AppContext;
import elderly.commonaddress.CommonAddressAdapter;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.net.client.NetRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommonAddressFragment2 extends
        SinglePresenterActivity<ElderlyCommonAddressPresenter> {

    public RecyclerView addressRecycler;

    // 当前可用的常用地址列表
    public List<AddressEntity> addresses;

    /**
     * Adapter showing addresses. The listener classes also read its items and set its
     * focusPosition.
     */
    public CommonAddressAdapter addressAdapter;

    public TextView tipsText;

    public List<AddressEntity> pendingAddresses;

    // 标签映射表
    public Map<Integer, String> labelMap;

    // 新增地址布局
    public LinearLayout addLayout;

    // 保存按钮
    public PurpleLoadingButton saveButton;


    public View topLayout;

    public TextView titleText;

    // 从跳转页面接收的邀请编号
    public String invitedUuid;

    /**
     * Index of the row whose address is being picked, or -1 when no pick is in progress.
     * onActivityResult ignores results while it is -1 and resets it afterwards.
     */
    public int editingIndex = -1;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_elderlycar_common_address;
    }

    /**
     * Reads the optional invitation id from the arguments and requests the saved address list; an
     * absent or empty id is sent as an empty string. CommonAddressListCallback replaces addresses
     * with the reply, so calling this again reloads the list.
     */
    public final void initData() {

        Bundle extras = getArguments();
        if (extras != null) {
            invitedUuid = getArguments().getString("key_invitedUuid");
        }
        // 调用接口获取用户地址列表
        ModelNetMap map = new ModelNetMap("passenger/v1/passengerAddress/frequentlyUseAddress",
                presenter.getNetGroup());
        map.put("invitedUuid", TextUtils.isEmpty(invitedUuid) ? "" : invitedUuid);
        NetRequestHandler.getInstance(null).request(map, new CommonAddressListCallback(presenter));
    }

    @Override
    public void initView2(@NotNull View view, @Nullable Bundle savedInstanceState) {
        topLayout = view.findViewById(R.id.id_common_top_layout);
        topLayout.setBackgroundResource(R.color.color_fff7f8fc);

        titleText = view.findViewById(R.id.id_top_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("常用地址设置");

        addressRecycler = view.findViewById(R.id.rl_address);

        TextView addAddressButton = view.findViewById(R.id.tv_add_address);
        tipsText = view.findViewById(R.id.tv_tips);
        tipsText.setVisibility(View.GONE);

        saveButton = view.findViewById(R.id.tv_toPay);

        addLayout = view.findViewById(R.id.ll_add_address);
        pendingAddresses = new ArrayList<>();

        // 初始化Sp
        AppContext.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE);

        // labelMap and addresses must exist before initData and the listeners run, because the
        // network callback clears and fills both.
        labelMap = new HashMap<>();

        view.findViewById(R.id.id_top_back).setOnClickListener(new ActivityFinishListener(this));

        addresses = new ArrayList<>();

        addressRecycler.setHasFixedSize(true);
        addressRecycler.setNestedScrollingEnabled(false);
        addressRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The add button starts hidden, and the list callback decides whether to show it.
        addLayout.setVisibility(View.GONE);

        // The adapter is given the empty list first, so it has data before the network reply
        // arrives.
        addressAdapter = new CommonAddressAdapter(getContext(), new LabelInputCallback(this));
        addressRecycler.setAdapter(addressAdapter);
        addressAdapter.replaceData(addresses);
        addressAdapter.notifyDataSetChanged();

        // The request is sent only after the adapter and collections are set up, because its
        // callback writes into them.
        initData();

        addLayout.setOnClickListener(new AddAddressClickListener(this));

        // 保存按钮点击事件
        saveButton.setOnClickListener(new SaveAddressClickListener(this));
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for 10086 are handled, and only while a row is being edited. editingIndex
        // must be a valid index into addresses here, because set() is called with it.
        if (requestCode == 10086 && editingIndex != -1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                AddressSelectedEntity addressSelectedEntity
                        = (AddressSelectedEntity) data.getSerializableExtra("ADDRESS_INFO");
                if (addressSelectedEntity != null) {
                    AddressEntity addressEntity = addressSelectedEntity.getAddressEntity();

                    if (addressEntity != null) {
                        // The picked address is stored on the presenter and written over the row,
                        // and its uuid is blanked. The row's label is then restored from labelMap,
                        // because the new entity replaces the old one.
                        presenter.selectedAddress = addressEntity;
                        CommonAddressFragment2 view = presenter.getView();
                        view.addresses.set(view.editingIndex, presenter.selectedAddress);
                        // 清空UUID
                        view.addresses.get(view.editingIndex).setUuid("");
                        view.applyLabel(view.editingIndex);

                        if (view.addresses != null && view.addresses.size() > 0) {
                            view.addressAdapter.replaceData(view.addresses);
                        }
                        view.addressAdapter.notifyDataSetChanged();

                        // Resetting editingIndex ends the pick, so further results are ignored
                        // until a row is chosen again.
                        view.editingIndex = -1;
                        view.updateViewState();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Enables saving only if every adapter item has a label and also has an address or an
     * addressTitle. For example, an item labelled "Home" with only an addressTitle passes, while
     * an item with an address but no label disables the button. An empty list enables it.
     */
    public static void updateSaveButtonState(CommonAddressFragment2 fragment2) {

        // 检查是否有地址为空
        boolean hasEmptyAddress = false;
        List<AddressEntity> items = fragment2.addressAdapter.getItems();

        for (int i = 0; i < items.size(); i++) {
            AddressEntity item = items.get(i);

            if (TextUtils.isEmpty(item.getLabel())
                    || (TextUtils.isEmpty(item.getAddress()) && TextUtils.isEmpty(
                    item.getAddressTitle()))) {
                hasEmptyAddress = true;
                break;
            }
        }

        fragment2.saveButton.setBtnState(
                !hasEmptyAddress ? PurpleLoadingButton.LoadingBtnState.ENABLE
                        : PurpleLoadingButton.LoadingBtnState.UN_ENABLE);
    }

    // 更新视图状态
    public final void updateViewState() {

        // Returns without change if any row lacks an address or a label, so this method can only
        // enable saving, never disable it. Unlike updateSaveButtonState, it does not accept
        // addressTitle in place of address.
        if (addresses == null) {
            return;
        }

        // 有地址或标签为空时不更新
        for (int i = 0; i < addresses.size(); i++) {

            if (TextUtils.isEmpty(addresses.get(i).getAddress())
                    || TextUtils.isEmpty(addresses.get(i).getLabel())) {
                return;
            }
        }

        // With four rows the add button shows and the tip is hidden. With five rows the button is
        // hidden and the tip shows. With six, both are hidden.
        addLayout.setVisibility(addresses.size() < 5 ? View.VISIBLE : View.GONE);
        tipsText.setVisibility(addresses.size() == 5 ? View.VISIBLE : View.GONE);

        saveButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE);
    }

    // 将标签应用到地址项
    public final void applyLabel(int position) {
        // Copies the stored label onto the row at position. A missing map entry leaves the row's
        // label unchanged, but an empty stored string is still applied.
        String label = labelMap.get(position);
        if (label != null) {
            addresses.get(position).setLabel(label);
        }
    }
}
