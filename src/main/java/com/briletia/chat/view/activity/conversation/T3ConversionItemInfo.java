package com.briletia.chat.view.activity.conversation;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.Serializable;

/**
 * Per-conversation extras shown in the list, including the peer and own profiles; serialisable so
 * it can travel with the entity.
 */
public class T3ConversionItemInfo implements Serializable {
    private String passengerId;
    private String passengerIsDel;
    private String driverId;
    private String driverIsDel;
    private String orderId;
    private String orderStatus;
    private String type;
    private TIMUserProfile senderProfile;
    private TIMUserProfile selfProfile;

    public String getDriverId() {
        return driverId;
    }

    public String getDriverIsDel() {
        return driverIsDel;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPassengerIsDel() {
        return passengerIsDel;
    }

    public TIMUserProfile getSelfProfile() {
        return selfProfile;
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    public String getType() {
        return type;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverIsDel(String driverIsDel) {
        this.driverIsDel = driverIsDel;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPassengerIsDel(String passengerIsDel) {
        this.passengerIsDel = passengerIsDel;
    }

    /**
     * The parameter is ignored; the own profile is always fetched from the SDK and stored when the
     * callback arrives, so it stays null until then and keeps its old value on error.
     */
    public void setSelfProfile(TIMUserProfile selfProfile) {
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                T3ConversionItemInfo.this.selfProfile = timUserProfile;
            }
        });
    }

    public void setSenderProfile(TIMUserProfile senderProfile) {
        this.senderProfile = senderProfile;
    }

    public void setType(String type) {
        this.type = type;
    }
}
