/*
 * ARouter provider contract with one call, openEntrance(), which takes no arguments.
 */
package com.briletia.passenger.service.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IEntranceArouterService extends IProvider {
    void openEntrance();
}
