/*
 * Gson type token for a ResultEntity wrapping AllSceneListEntity, exposing the full parameterized
 * type to Gson through its generic superclass.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.AllSceneListEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class SceneListTypeTokenV2 extends TypeToken<ResultEntity<AllSceneListEntity>> {

    public SceneListTypeTokenV2(EnterpriseMainPresenter originPresenter) {
    }
}
