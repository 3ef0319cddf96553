/*
 * Holds per-order state for a child fragment of the elderly order detail screen: status, order
 * entity, order id, map provider and parent view. bindFragment fills these first from the
 * fragment's arguments, then overrides or completes them from the parent ElderlyDetailFragment.
 * ElderlyDetailGoingPresenter.updateOrderState later reads them. Every lifecycle callback here is
 * empty.
 */
package com.briletia.elderly.business.detail.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.detail.ElderlyOrderDetailActivity;
import com.briletia.passenger.module.order.ISctxMapProvider;

import app.elderly.detail.ElderlyDetailFragment;
import app.elderly.detail.ElderlyDetailView;
import app.mvp.lifecycle.LifecycleCallbacks;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ElderlyDetailDelegate implements LifecycleCallbacks {
    /**
     * Stays 0 when there are no arguments; Bundle.getInt also gives 0 for a missing key.
     * updateOrderState maps no state for 0.
     */
    public int status = 0;
    public ElderlyOrderDetailEntity order;
    public String orderUuid;
    public ISctxMapProvider mapProvider;

    public ElderlyDetailView parentFragment;

    @Inject
    public ElderlyDetailDelegate() {
    }

    /**
     * Must run after the fragment is attached, because it reads its arguments and parent. Values
     * from the parent win for the order when getOrderDetail is non-null. The argument's order id
     * is kept unless it is null or empty.
     */
    public void bindFragment(Fragment detailFragment) {
        Bundle args;
        if ((args = detailFragment.getArguments()) != null) {
            status = args.getInt("status");
            order = (ElderlyOrderDetailEntity) args.getSerializable("order");
            orderUuid = args.getString("order_uuid");
        }
        // The cast throws ClassCastException if the parent fragment is any other non-null type.
        ElderlyDetailFragment parentFragment = (ElderlyDetailFragment) detailFragment.getParentFragment();
        this.parentFragment = parentFragment;
        if (parentFragment != null) {
            ElderlyOrderDetailActivity activity;
            // Uses the hosting ElderlyOrderDetailActivity's SCTX map fragment when the activity is
            // of that type and the fragment exists. Otherwise it falls back to the parent
            // presenter's mapProvider, which may itself be null.
            mapProvider =
                    parentFragment.getActivity() != null &&
                            parentFragment.getActivity() instanceof ElderlyOrderDetailActivity &&
                            ((activity = (ElderlyOrderDetailActivity) parentFragment.getActivity()) != null) &&
                            (activity.getSCTXMapFragment() != null) ?
                            activity.getSCTXMapFragment() : parentFragment.presenter.mapProvider;
            if (parentFragment.getOrderDetail() != null) {
                order = parentFragment.getOrderDetail();
            }
            if (TextUtils.isEmpty(orderUuid)) {
                orderUuid = parentFragment.getOrderId();
            }
        }
    }

    /**
     * Declared only to satisfy LifecycleCallbacks; none of these callbacks do any work.
     */
    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {

    }
}
