/*
 * Gson type token for a ResultEntity wrapping EnterpriseUserInfo; its generic superclass carries
 * the full parameterized type that Gson reads at runtime.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseUserInfo;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class EnterpriseUserInfoTypeTokenV2 extends TypeToken<ResultEntity<EnterpriseUserInfo>> {

    public EnterpriseUserInfoTypeTokenV2(EnterpriseMainPresenter originPresenter) {
    }
}
