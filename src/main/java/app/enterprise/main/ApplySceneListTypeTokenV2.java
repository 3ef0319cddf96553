/*
 * Gson type token for a ResultEntity wrapping a ListEntity of ApplySceneEntity, capturing the
 * whole nested generic type through its superclass so Gson can deserialize it.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ListEntity;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.ApplySceneEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class ApplySceneListTypeTokenV2 extends TypeToken<ResultEntity<ListEntity<ApplySceneEntity>>> {

    public ApplySceneListTypeTokenV2(EnterpriseMainPresenter originPresenter) {
    }
}
