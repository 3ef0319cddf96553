/*
 * Marker for an ARouter-provided pay service; declares nothing beyond IProvider.
 */
package com.briletia.passenger.pay;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPayArouterService extends IProvider {
}
