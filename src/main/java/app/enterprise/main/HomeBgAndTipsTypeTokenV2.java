/*
 * Gson type token for a ResultEntity wrapping EnterpriseHomeBgAndTipsEntity; the generic
 * superclass keeps the inner type available to Gson at runtime.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.baselib.data.entity.EnterpriseHomeBgAndTipsEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class HomeBgAndTipsTypeTokenV2 extends TypeToken<ResultEntity<EnterpriseHomeBgAndTipsEntity>> {

    public HomeBgAndTipsTypeTokenV2(EnterpriseMainPresenter originPresenter) {
    }
}
