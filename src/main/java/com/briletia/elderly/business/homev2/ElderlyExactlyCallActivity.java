package com.briletia.elderly.business.homev2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.briletia.componentaddressselect.R;
import com.briletia.passenger.base.BaseActivity;

import app.common.AppCommonUtils;
import app.common.ScreenUtils2;
import elderly.fastcall.ExactlyCallFragment;

/**
 * 老年人精准叫车页面 (origin, destination and frequent addresses), hosting ExactlyCallFragment.
 */
public class ElderlyExactlyCallActivity extends BaseActivity {

    /** Opens the page for a result; nothing happens without a host activity. */
    public static void startIntent(Fragment fragment, int requestCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getContext(), ElderlyExactlyCallActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ScreenUtils2.applyStatusBar(this, false, true);
        addNetTipViewAfterSetContentView();
        if (savedInstanceState == null) {
            AppCommonUtils.addFragment(this, new ExactlyCallFragment(), R.id.fragment_container);
        }
    }
}
