package com.briletia.elderly.business.commonaddress;

import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.service.entity.AddressEntity;

import javax.inject.Inject;

import elderly.commonaddress.ui.CommonAddressFragment2;

/**
 * 老年人 --> 常用地址设置页的 presenter；selectedAddress 是刚从选址页带回、待写入编辑行的地址。
 */
public class ElderlyCommonAddressPresenter extends BasePresenter<CommonAddressFragment2> {

    public AddressEntity selectedAddress;

    @Inject
    public ElderlyCommonAddressPresenter(CommonAddressFragment2 view) {
        super(view);
    }
}
