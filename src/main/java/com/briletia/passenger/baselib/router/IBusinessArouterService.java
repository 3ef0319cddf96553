/*
 * Contract that ARouter can look up as an IProvider. The phone-code fetch and both passenger
 * queries return RxJava Observables, the other six methods return nothing, and handleEvent accepts
 * any Object.
 */
package com.briletia.passenger.baselib.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briletia.passenger.base.entity.vo.PassengerVO;

import io.reactivex.Observable;

import java.util.List;

public interface IBusinessArouterService extends IProvider {
    Observable<String> fetchPhoneCode(String phoneNo);
    void refreshData();
    Observable<List<PassengerVO>> getPassengerList();
    Observable<PassengerVO> getPassenger();
    void addPassenger(PassengerVO passengerVO);
    void clearHistory();
    void handleEvent(Object event);
    void selectPassenger(PassengerVO passengerVO);
    void resetPassenger();
}
