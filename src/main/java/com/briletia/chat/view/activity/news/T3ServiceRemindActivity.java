/*
 * Shows the service-reminder screen. onCreate sets the layout and status bar, titles the top bar
 * from the service_remind string and wires the back button. It then makes sure a
 * ServiceRemindFragment tagged "T3ServiceRemindFragment" sits in the fragment container, reusing a
 * fragment the manager already holds under that tag. startIntent launches the screen by its class.
 */
package com.briletia.chat.view.activity.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briletia.chat.R;
import com.briletia.passenger.base.BaseActivity;

import app.util.CommonHelper;
import app.common.ScreenUtils2;
import app.chat.news.ui.ServiceRemindBackClickListener;
import app.chat.news.ui.ServiceRemindFragment;

/**
 * 服务通知：我的订单提醒信息
 */
@Route(path = "/news/service_remind")
public class T3ServiceRemindActivity extends BaseActivity {

	/**
	 * Reused from the fragment manager after recreation; created and added only when absent.
	 */
	public Fragment mFragment;

	public static void startIntent(Context context) {
		Class<?> clazz = T3ServiceRemindActivity.class;
		CommonHelper.startActivityByClass(context, clazz);
	}

	public TextView titleView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_remind);
		ScreenUtils2.setStatusBar(this, true, true);
		addNetTipViewAfterSetContentView();
		titleView = findViewById(R.id.id_top_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.service_remind);

		findViewById(R.id.id_top_back).setOnClickListener(new ServiceRemindBackClickListener(this));

		// A fragment restored by the fragment manager is reused; a new one is created only when absent.
		mFragment = getSupportFragmentManager().findFragmentByTag("T3ServiceRemindFragment");
		if (null == mFragment) {
			int initialPage = ServiceRemindFragment.INITIAL_PAGE;
			Bundle bundle = new Bundle();
			Fragment fragment = new ServiceRemindFragment();
			fragment.setArguments(bundle);
			mFragment = fragment;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A fragment restored by the manager is already added, so only a newly created one is
		// added; the transaction is committed even when it is empty.
		if (!mFragment.isAdded()) {
			transaction.add(R.id.fragment_container, mFragment, "T3ServiceRemindFragment");
		}
		// commitAllowingStateLoss does not throw if the activity state was already saved; in that
		// case the add can be lost on a later restore instead.
		transaction.commitAllowingStateLoss();
	}

}
