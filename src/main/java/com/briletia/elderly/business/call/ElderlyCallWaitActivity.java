/*
 * Hosts the elderly waiting screen and its order flow. It is started through startIntent with
 * origin and destination entities, then builds an ElderlyCallFragment holding both and places it
 * in the main container under a fixed tag. A prepayment fragment can be stacked on top through the
 * back stack. The order-detail screen opened with request code 200 closes this activity when it
 * returns 400. A static instance reference lets other code reach the running screen.
 */
package com.briletia.elderly.business.call;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.elderly.R;
import com.briletia.passenger.base.BaseActivity;
import com.briletia.passenger.service.entity.AddressEntity;

import app.common.ScreenUtils2;
import app.elderly.answer.ElderlyAnswerFragment;
import app.elderly.call.ElderlyCallFragment;
import app.log.CommonUtilsKt;
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment;

import java.util.ArrayList;

/**
 * 老年人 --> 立即呼叫等待页面
 */
public class ElderlyCallWaitActivity extends BaseActivity {

    /**
     * Read back with getSerializableExtra in onCreate, so the AddressEntity values must be
     * Serializable.
     */
    public static final String KEY_ORIGIN_ADDRESS = "origin_address";
    public static final String KEY_DEST_ADDRESS = "dest_address";
    /**
     * Set in onCreate and cleared in onDestroy only when it still points to the destroyed screen.
     */
    public static ElderlyCallWaitActivity instance;
    public static final String TAG = "ElderlyCallWaitActivity";

    /**
     * This returns the running screen once onCreate has set instance; before that, or after
     * onDestroy, it returns a constructed object that framework lifecycle calls never reach.
     */
    public static ElderlyCallWaitActivity getInstance() {
        if (instance == null) {
            instance = new ElderlyCallWaitActivity();
        }
        return instance;
    }

    /**
     * 老年人选车页面
     */
    public ElderlyCallFragment mElderlyCallFragment;

    /**
     * 老年人 --> 接单页面
     */
    public ElderlyAnswerFragment mElderlyDetailAnswerFragment;

    public static void startIntent(Fragment fragment, AddressEntity originAddr, AddressEntity destAddr, int requestCode) {
        // A detached fragment starts nothing; the result is delivered to the fragment under the
        // given request code.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), ElderlyCallWaitActivity.class);
        intent.putExtra(KEY_ORIGIN_ADDRESS, originAddr);
        intent.putExtra(KEY_DEST_ADDRESS, destAddr);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim);
    }

    public void addFragmentWithTag(@IdRes int content, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever the container held; commitAllowingStateLoss lets it run after
        // state is saved, at the cost of the change possibly being lost on restore.
        fragmentTransaction.replace(content, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void jumpToDetailFragment(String orderId) {
        // Uses request code 200, the same value onActivityResult checks for.
        ARouter.getInstance().build("/elderly_order_detail/home").withString("ORDER_ID", orderId)
                .withBoolean("key_jump", true)
                .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                .navigation(this, 200);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result 400 reacts: the call fragment is flagged as having
        // requested, then the screen closes with no animation.
        if (200 == requestCode && 400 == resultCode) {
            Fragment wait = getSupportFragmentManager().findFragmentByTag("elderlyCallFragment");
            if (wait instanceof ElderlyCallFragment) {
                ((ElderlyCallFragment) wait).hasRequested = true;
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onBackPressedImpl() {
        // The back stack holds the prepayment fragment; it is popped first, and only an empty
        // stack closes the screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        finish();
        overridePendingTransition(0, 0);

        return super.onBackPressedImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_elderly_call_wait);
        addNetTipViewAfterSetContentView();
        ScreenUtils2.applyStatusBar(this, false, true);
        final AddressEntity originAddressEntity = (AddressEntity) getIntent().getSerializableExtra(KEY_ORIGIN_ADDRESS);
        final AddressEntity destAddressEntity = (AddressEntity) getIntent().getSerializableExtra(KEY_DEST_ADDRESS);
        // Both addresses are required; missing either closes the screen before any fragment is
        // added.
        if (originAddressEntity == null || destAddressEntity == null) {
            finish();
            return;
        }
        if (mElderlyCallFragment == null) {
            ArrayList<AddressEntity> addressEntityList = new ArrayList<>();
            addressEntityList.add(originAddressEntity);
            addressEntityList.add(destAddressEntity);
            Bundle args = new Bundle();
            args.putSerializable("keyAddresses", addressEntityList);
            ElderlyCallFragment detailFragment = new ElderlyCallFragment();
            detailFragment.setArguments(args);
            mElderlyCallFragment = detailFragment;
        }
        // The tag "elderlyCallFragment" is what onActivityResult looks up.
        addFragmentWithTag(R.id.fl_content_container, mElderlyCallFragment, "elderlyCallFragment");

    }

    /**
     * 展示预付款页面
     */
    public void showAdvancePaymentFragment(String orderUuid, String advancePayFee, String jumpMode) {

        // An empty fee becomes 0; a non-numeric one makes Double.valueOf throw.
        ElderlyAdvancePaymentFragment advancePaymentFragment = ElderlyAdvancePaymentFragment.newInstance(orderUuid, TextUtils.isEmpty(advancePayFee) ? 0 : Double.valueOf(advancePayFee),
                jumpMode, 1, 1, "");
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_advance_content_container, advancePaymentFragment);
        // Being on the back stack is what lets onBackPressedImpl remove this fragment before
        // finishing the screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtilsKt.logDefault(TAG, "ElderlyCallWaitActivity-->onDestroy");
        // The check keeps a newer screen's reference intact if an older instance is destroyed
        // after it.
        if (instance == this) {
            instance = null;
        }
        overridePendingTransition(0, 0);
    }
}
