/*
 * Hosts the tabbed news screen. onCreate sets the layout and initializes the IM SDK. It then adds
 * a NewsTabFragment tagged "T3NewsFragment", with the intent's "RED_DOTS" bundle as its arguments.
 * When the activity receives a new intent, onNewIntent moves the tab fragment back to its first
 * page and first tab.
 */
package com.briletia.chat.view.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briletia.chat.R;
import com.briletia.passenger.base.BaseActivity;

import app.util.CommonHelper;
import app.common.AppCommonUtils;
import app.common.ScreenUtils2;
import app.chat.news.ui.NewsTabFragment;

/**
 * 动态消息
 */

@Route(path = "/news/main")
public class T3NewsActivity extends BaseActivity {

	public Fragment mFragment;

	public static void startIntent(Context context) {
		Class<?> clazz = T3NewsActivity.class;
		CommonHelper.startActivityByClass(context, clazz);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t3_activity_news);
		ScreenUtils2.setStatusBar(this, true, true);
		addNetTipViewAfterSetContentView();
		AppCommonUtils.initIMSDK(this);
		addContentFragment();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mFragment != null) {
			NewsTabFragment fragment = (NewsTabFragment) mFragment;
			// Page 0 is selected only when the adapter has at least one page; the tab is reset to
			// 0 either way.
			if (fragment.pagerAdapter.getCount() > 0) {
				fragment.viewPager.setCurrentItem(0);
			}
			fragment.selectTab(0);
		}
	}


	/**
	 * 添加内容的Fragment
	 */
	public void addContentFragment() {
		Bundle bundle = new Bundle();
		if (getIntent() != null) {
			// getBundleExtra returns null when the extra is absent, so the fragment may get null
			// arguments; the empty Bundle above is kept only when there is no intent.
			bundle = getIntent().getBundleExtra("RED_DOTS");
		}
		if (mFragment == null) {
			mFragment = getSupportFragmentManager().findFragmentByTag("T3NewsFragment");
			if (mFragment != null) {
				return;
			}
			mFragment = new NewsTabFragment();
			mFragment.setArguments(bundle);
		}
		// Only a fresh creation gets here; on recreation the restored fragment with this tag is
		// reused above instead of adding another one.
		addFragmentWithTag(R.id.fragment_container, mFragment, "T3NewsFragment");
	}

	/**
	 * 初始化 fragment
	 */
	public void addFragmentWithTag(@IdRes int frameLayoutId, Fragment fragment, String tag) {
		// Uses commit(), which throws if called after the activity has saved its state.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(frameLayoutId, fragment, tag);
		transaction.commit();
	}

}
