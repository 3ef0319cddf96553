/*
 * Gson type token for a ResultEntity holding a List of DepartmentEntity; the generic superclass
 * keeps the element type visible to Gson at runtime.
 */
package app.enterprise.main;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity;
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter;

import java.util.List;

public class DepartmentListTypeToken extends TypeToken<ResultEntity<List<DepartmentEntity>>> {

    public DepartmentListTypeToken(EnterpriseMainPresenter originPresenter) {
    }
}
