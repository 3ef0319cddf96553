/*
 * Gson type token for a ResultEntity wrapping IntroducePageEntity, so getType yields the
 * parameterized wrapper type for Gson deserialization.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.IntroducePageEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class IntroducePageTypeToken extends TypeToken<ResultEntity<IntroducePageEntity>> {

    public IntroducePageTypeToken(EnterpriseMainPresenter originPresenter) {
    }
}
