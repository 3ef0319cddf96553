/*
 * Gson type token for a ResultEntity wrapping EnterpriseUserInfo, so getType yields the
 * parameterized type Gson needs for the wrapper.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseUserInfo;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class EnterpriseUserInfoTypeToken extends TypeToken<ResultEntity<EnterpriseUserInfo>> {

    public EnterpriseUserInfoTypeToken(EnterpriseMainPresenter originPresenter) {
    }
}
