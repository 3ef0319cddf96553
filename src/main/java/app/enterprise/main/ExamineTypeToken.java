/*
 * Gson type token for a ResultEntity wrapping EnterpriseExamineEntity, exposing the parameterized
 * type to Gson through its generic superclass.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.baselib.data.entity.EnterpriseExamineEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class ExamineTypeToken extends TypeToken<ResultEntity<EnterpriseExamineEntity>> {

    public ExamineTypeToken(EnterpriseMainPresenter originPresenter) {
    }
}
