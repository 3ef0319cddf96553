package com.briletia.elderly.business.homev2;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briletia.componentaddressselect.R;
import com.briletia.passenger.base.BaseActivity;

import app.common.AppCommonUtils;
import app.common.ScreenUtils2;
import elderly.fastcall.ElderlyFastCallFragment;

/**
 * 老年人首页。Opened through "/elderly/home" (also from the "/elderly" deep link, which passes the
 * menu id as "keyMenuId"); the page itself is ElderlyFastCallFragment.
 */
@Route(path = "/elderly/home")
public class ElderlyHomeActivityV2 extends BaseActivity {

    public static final String KEY_MENU_ID = "keyMenuId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ScreenUtils2.applyStatusBar(this, false, true);
        addNetTipViewAfterSetContentView();
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_MENU_ID, getIntent().getStringExtra(KEY_MENU_ID));
            ElderlyFastCallFragment fragment = new ElderlyFastCallFragment();
            fragment.setArguments(bundle);
            AppCommonUtils.addFragment(this, fragment, R.id.fragment_container);
        }
    }
}
