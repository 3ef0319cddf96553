/*
 * Gson type token for a ResultEntity wrapping IntroducePageEntity; Gson reads the full
 * parameterized type from this class's generic superclass.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.IntroducePageEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class IntroducePageTypeTokenV2 extends TypeToken<ResultEntity<IntroducePageEntity>> {

    public IntroducePageTypeTokenV2(EnterpriseMainPresenter originPresenter) {
    }
}
