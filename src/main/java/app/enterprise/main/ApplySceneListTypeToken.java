/*
 * Gson type token for a ResultEntity wrapping a ListEntity of ApplySceneEntity; Gson reads the
 * generic superclass, so getType returns the full nested type, not an erased one.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ListEntity;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.ApplySceneEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class ApplySceneListTypeToken extends TypeToken<ResultEntity<ListEntity<ApplySceneEntity>>> {

    public ApplySceneListTypeToken(EnterpriseMainPresenter originPresenter) {
    }
}
