/*
 * Gson type token for a ResultEntity wrapping EnterpriseHomeBgAndTipsEntity, so Gson sees the full
 * parameterized type instead of the raw wrapper.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.baselib.data.entity.EnterpriseHomeBgAndTipsEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class HomeBgAndTipsTypeToken extends TypeToken<ResultEntity<EnterpriseHomeBgAndTipsEntity>> {

    public HomeBgAndTipsTypeToken(EnterpriseMainPresenter originPresenter) {
    }
}
