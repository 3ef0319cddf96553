/*
 * Gson type token for a ResultEntity wrapping EnterpriseExamineEntity; getType returns that
 * parameterized type, taken from the generic superclass, for Gson deserialization.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.baselib.data.entity.EnterpriseExamineEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class ExamineTypeTokenV2 extends TypeToken<ResultEntity<EnterpriseExamineEntity>> {

    public ExamineTypeTokenV2(EnterpriseMainPresenter originPresenter) {
    }
}
