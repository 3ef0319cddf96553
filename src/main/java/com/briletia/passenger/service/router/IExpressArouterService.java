/*
 * ARouter provider contract for starting an express order from place, city codes, departure time
 * and a FragmentManager. The outcome is reported back through the nested callback.
 */
package com.briletia.passenger.service.router;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IExpressArouterService extends IProvider {

    void openExpressOrder(
            String orgPoiName,
            String fromCityCode,
            String toCityCode,
            String deptTime,
            FragmentManager fragmentManager,
            ResultCallback callback
    );

    /**
     * This nested ResultCallback is a different type from app.callback.ResultCallback used by
     * other services. Implementers must use IExpressArouterService.ResultCallback, which reports
     * an int status and an error string.
     */
    interface ResultCallback {
        void onResult(int status, String error);
    }
}
