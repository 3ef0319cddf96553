/*
 * Gson type token for a ResultEntity wrapping AllSceneListEntity; getType returns that
 * parameterized type, read from the generic superclass, for Gson.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.AllSceneListEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class SceneListTypeToken extends TypeToken<ResultEntity<AllSceneListEntity>> {

    public SceneListTypeToken(EnterpriseMainPresenter originPresenter) {
    }
}
