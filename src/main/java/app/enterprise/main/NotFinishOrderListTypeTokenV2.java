/*
 * Gson type token for a ResultEntity wrapping a ListEntity of NotFinishOrderEntity, so getType
 * returns the doubly nested parameterized type Gson needs to deserialize it.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ListEntity;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.business.entity.NotFinishOrderEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class NotFinishOrderListTypeTokenV2 extends TypeToken<ResultEntity<ListEntity<NotFinishOrderEntity>>> {

    public NotFinishOrderListTypeTokenV2(EnterpriseMainPresenter presenter) {
    }
}
