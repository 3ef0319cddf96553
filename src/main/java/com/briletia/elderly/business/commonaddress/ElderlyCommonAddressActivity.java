package com.briletia.elderly.business.commonaddress;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briletia.componentaddressselect.R;
import com.briletia.passenger.base.BaseActivity;

import app.common.AppCommonUtils;
import app.common.ScreenUtils2;
import elderly.commonaddress.ui.CommonAddressFragment2;

/**
 * 老年人 --> 常用地址设置页面。Opened through "/common_address/home" or directly; the optional
 * "key_invitedUuid" extra (the invited relative) is handed to the fragment as its argument.
 */
@Route(path = "/common_address/home")
public class ElderlyCommonAddressActivity extends BaseActivity {

    public static final String KEY_INVITED_UUID = "key_invitedUuid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ScreenUtils2.applyStatusBar(this, false, true);
        addNetTipViewAfterSetContentView();
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_INVITED_UUID, getIntent().getStringExtra(KEY_INVITED_UUID));
            CommonAddressFragment2 fragment = new CommonAddressFragment2();
            fragment.setArguments(bundle);
            AppCommonUtils.addFragment(this, fragment, R.id.fragment_container);
        }
    }
}
