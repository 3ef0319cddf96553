/*
 * Gson type token for a ResultEntity wrapping a ListEntity of NotFinishOrderEntity; the generic
 * superclass keeps both nesting levels visible to Gson at runtime.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ListEntity;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.business.entity.NotFinishOrderEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

public class NotFinishOrderListTypeToken extends TypeToken<ResultEntity<ListEntity<NotFinishOrderEntity>>> {

    public NotFinishOrderListTypeToken(EnterpriseMainPresenter presenter) {
    }
}
