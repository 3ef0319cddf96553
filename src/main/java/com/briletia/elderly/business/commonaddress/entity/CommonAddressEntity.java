package com.briletia.elderly.business.commonaddress.entity;

import com.briletia.passenger.base.entity.BaseEntity;
import com.briletia.passenger.service.entity.AddressEntity;

import java.util.List;

/**
 * Response of passenger/v1/passengerAddress/frequentlyUseAddress: the user's (or the invited
 * relative's) common addresses, each with its label.
 */
public class CommonAddressEntity extends BaseEntity {

    private List<AddressEntity> addressList;

    public List<AddressEntity> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressEntity> addressList) {
        this.addressList = addressList;
    }
}
