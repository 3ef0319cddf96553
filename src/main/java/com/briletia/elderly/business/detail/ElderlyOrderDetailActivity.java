/*
 * Hosts the elderly order detail screen. onCreate adds a map fragment tagged "SctxFragment" to the
 * map container, or reuses the one restored after recreation. The presenter finds the map fragment
 * by that same tag. onResume adds an ElderlyDetailFragment built from the intent extras to the
 * detail container when none is there yet. mOrderType records the map type shown; it is saved
 * across recreation and lets switchFragment skip repeat requests. Back presses and activity
 * results are passed on to fragments.
 */
package com.briletia.elderly.business.detail;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.t3.common.map.entity.T3LatLng;
import com.briletia.elderly.R;
import com.briletia.passenger.base.dagger.BaseDaggerActivity;

import java.util.List;

import app.log.CommonUtilsKt;
import app.back.BackPressible;
import app.common.AppCommonUtils;
import app.common.ScreenUtils2;
import app.elderly.detail.ElderlyDetailFragment;
import app.map.base2.SctxMapFragment;

/**
 * 老年人订单详情页
 */
@Route(path = "/elderly_order_detail/home")
public class ElderlyOrderDetailActivity extends BaseDaggerActivity {

    public static final String TAG = "ElderlyOrderDetail";
    // key
    public static final String KEY_ORDER_ID = "ORDER_ID";
    public static final String ORDER_SUB_STATUS = "ORDER_SUB_STATUS";
    public static final String KEY_JUMP = "key_jump";
    public static final String KEY_PAGE_TYPE = "type";
    public static final String FRAGMENT_TYPE = "fragment_type";

    /**
     * -1 until onCreate sets it from the intent or the saved state.
     */
    public int mOrderType = -1;
    public String mCurrentOrderUuid;
    public SctxMapFragment mapFragment;

    public Fragment mDetailFragment;

    /**
     * A null intent gives an empty string; an intent without the extra gives null.
     */
    public String getOrderUuid() {
        Intent intent = getIntent();
        if (null != intent) {
            return intent.getStringExtra(KEY_ORDER_ID);
        }
        return "";
    }

    public int getOrderSubStatus() {
        Intent intent = getIntent();
        if (null != intent) {
            return intent.getIntExtra(ORDER_SUB_STATUS, 0);
        }
        return 0;
    }

    public boolean getJumpType() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra(KEY_JUMP, false);
        }
        return false;
    }

    public boolean getIsClickItem() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra("ORDER_ITEM_CLICK", false);
        }
        return false;
    }

    /**
     * A missing extra gives 1, but a null intent gives -1.
     */
    public int getOrderType() {
        Intent intent = getIntent();
        if (null != intent) {
            return intent.getIntExtra(KEY_PAGE_TYPE, 1);
        }
        return -1;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_elderly_order_detail);
        ScreenUtils2.setStatusBarStyle(this, false, true);
        addNetTipViewAfterSetContentView();

        mCurrentOrderUuid = getOrderUuid();

        // 初始化地图
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The location may be absent; it is passed to newInstance as is.
        T3LatLng latLng = (T3LatLng) getIntent().getParcelableExtra("key_latlng");
        int orderType = getOrderType();
        // After recreation the saved type takes precedence over the intent's type.
        if (null != savedInstanceState) {
            orderType = savedInstanceState.getInt(FRAGMENT_TYPE);
        }
        // After recreation the fragment manager restores the tagged map fragment, so it is reused
        // instead of a second copy being added.
        mapFragment = (SctxMapFragment) manager.findFragmentByTag("SctxFragment");
        if (null == mapFragment) {
            mapFragment = SctxMapFragment.newInstance(latLng);
            transaction.add(R.id.fl_activity_elder_detail_map_container, mapFragment, "SctxFragment");
        }
        transaction.show(mapFragment);
        transaction.commit();
        mOrderType = orderType;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        // The restored detail fragment is picked up from its container first, so a recreated
        // activity doesn't add a second one.
        if (null == mDetailFragment) {
            mDetailFragment = getSupportFragmentManager().findFragmentById(R.id.fl_activity_elder_detail_fragment_container);
        }
        if (null == mDetailFragment) {
            CommonUtilsKt.logDefault("ElderlyOrderDetailActivity", " onResume mDetailFragment");
            // The three branches differ only in extras. If both "ORDER_ITEM_CLICK" and
            // "INTENT_TYPE" are present, this branch wins and the intent type isn't passed on.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ORDER_ITEM_CLICK")) {
                String OrderUuid = getOrderUuid();
                int OrderSubStatus = getOrderSubStatus();
                boolean JumpType = getJumpType();
                boolean ItemClick = getIsClickItem();
                Bundle bundle = new Bundle();
                bundle.putString(KEY_ORDER_ID, OrderUuid);
                bundle.putInt(ORDER_SUB_STATUS, OrderSubStatus);
                bundle.putBoolean(KEY_JUMP, JumpType);
                bundle.putBoolean("ORDER_ITEM_CLICK", ItemClick);
                Fragment fragment = new ElderlyDetailFragment();
                fragment.setArguments(bundle);
                mDetailFragment = fragment;
            } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("INTENT_TYPE")) {
                String OrderUuid = getOrderUuid();
                int OrderSubStatus = getOrderSubStatus();
                boolean JumpType = getJumpType();
                int orderType = getIntent().getIntExtra("INTENT_TYPE", 0);
                Bundle bundle = new Bundle();
                bundle.putString(KEY_ORDER_ID, OrderUuid);
                bundle.putInt(ORDER_SUB_STATUS, OrderSubStatus);
                bundle.putInt("INTENT_TYPE", orderType);
                bundle.putBoolean(KEY_JUMP, JumpType);
                Fragment fragment = new ElderlyDetailFragment();
                fragment.setArguments(bundle);
                mDetailFragment = fragment;
            } else {
                String OrderUuid = getOrderUuid();
                int OrderSubStatus = getOrderSubStatus();
                boolean JumpType = getJumpType();
                Bundle bundle = new Bundle();
                bundle.putString(KEY_ORDER_ID, OrderUuid);
                bundle.putInt(ORDER_SUB_STATUS, OrderSubStatus);
                bundle.putBoolean(KEY_JUMP, JumpType);
                Fragment fragment = new ElderlyDetailFragment();
                fragment.setArguments(bundle);
                mDetailFragment = fragment;
            }
            AppCommonUtils.addFragment(this, mDetailFragment, R.id.fl_activity_elder_detail_fragment_container);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so the map type survives recreation.
        outState.putInt(FRAGMENT_TYPE, getMapType());
    }

    /**
     * A repeat of the current type does nothing. Type 0 makes sure the map fragment exists and is
     * shown. Any other type only records the type and commits an empty transaction.
     * commitAllowingStateLoss lets this run after state was saved.
     */
    public void switchFragment(int type) {
        if (mOrderType == type) {
            return;
        }
        mOrderType = type;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (type) {
            case 0:
                if (null == mapFragment) {
                    T3LatLng latLng = (T3LatLng) getIntent().getParcelableExtra("key_latlng");
                    mapFragment = SctxMapFragment.newInstance(latLng);
                    transaction.add(R.id.fl_activity_elder_detail_map_container, mapFragment, "SctxFragment");
                }
                transaction.show(mapFragment);
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    public int getMapType() {
        return mOrderType;
    }

    /**
     * The detail fragment's back handling runs, its result is ignored, and this method always
     * returns false.
     */
    @Override public boolean onBackPressedImpl() {
        if (null != mDetailFragment && mDetailFragment instanceof BackPressible) {
            BackPressible supportFragment = (BackPressible) mDetailFragment;
            supportFragment.onBackPressedImpl();
        }
        return false;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Each fragment in this activity's fragment manager gets the result too, besides the
        // superclass dispatch above.
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 获取地图Fragment
    public SctxMapFragment getSCTXMapFragment() {
        // Set in onCreate, or in switchFragment for type 0.
        return mapFragment;
    }
}
