/*
 * Shows one account's news list. startIntent puts the account name and code into intent extras,
 * and onCreate reads them back and titles the top bar with the name. Unless a NewsContentFragment
 * is already attached, onCreate then builds an AccountType with the code and adds a content
 * fragment for it. onAttachFragment records any attached NewsContentFragment, so a fragment that
 * is already attached is reused rather than a second one being added.
 */
package com.briletia.chat.view.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briletia.chat.R;
import com.briletia.passenger.base.BaseActivity;

import app.common.ScreenUtils2;
import app.chat.news.ui.AccountBackClickListener;
import app.chat.news.ui.NewsContentFragment;

public class T3NewsAccountActivity extends BaseActivity {

	/**
	 * Intent extra keys written by startIntent and read back in onCreate.
	 */
	public static final String ACCOUNT_NAME = "account_name";
	public static final String ACCOUNT_CODE = "account_code";

	public TextView titleView;
	public NewsContentFragment contentFragment;

	public static void startIntent(Context context, String accountName, String accountCode) {
		Intent intent = new Intent(context, T3NewsAccountActivity.class);
		intent.putExtra(ACCOUNT_NAME, accountName);
		intent.putExtra(ACCOUNT_CODE, accountCode);
		context.startActivity(intent);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof NewsContentFragment) {
			contentFragment = (NewsContentFragment) fragment;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_account);
		ScreenUtils2.setStatusBar(this, true, true);
		addNetTipViewAfterSetContentView();
		titleView = findViewById(R.id.id_top_title);
		findViewById(R.id.id_top_back).setOnClickListener(new AccountBackClickListener(this));
		// The defaults are empty, but getStringExtra returns null when an extra is missing, so the
		// code is null-guarded before it reaches AccountType.
		String accountName = "", accountCode = "";
		if (getIntent() != null) {
			accountName = getIntent().getStringExtra(ACCOUNT_NAME);
			accountCode = getIntent().getStringExtra(ACCOUNT_CODE);
		}
		titleView.setText(accountName);
		titleView.setVisibility(View.VISIBLE);
		if (contentFragment == null) {
			AccountType accountType = new AccountType();
			accountType.setAccountCode(accountCode == null ? "" : accountCode);
			contentFragment = NewsContentFragment.newInstance(accountType);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragment_container, contentFragment);
			transaction.commit();
		}
	}

}
