/*
 * Combines two raw HTTP response bodies, the apply-scene list and the full scene list, into one
 * EnterpriseMainEntity, as the combining function of an RxJava BiFunction zip. Each body is read
 * as text and parsed into a ResultEntity with its own type token. Its data is copied onto the
 * shared mainEntity only when ActivityNavigator.isValidResult accepts it, so an invalid response
 * leaves that field as it was. The mainEntity given to the constructor is changed in place and
 * returned.
 */
package app.enterprise.main

import app.order.util.ActivityNavigator
import app.util2.JsonUtils2
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.module.enterprise.data.entity.AllSceneListEntity
import com.briletia.passenger.module.enterprise.data.entity.ApplySceneEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseMainEntity
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import io.reactivex.functions.BiFunction
import okhttp3.ResponseBody
import java.io.IOException

class ApplySceneZipper(private val presenter: EnterpriseMainPresenter, private val mainEntity: EnterpriseMainEntity) : BiFunction<ResponseBody, ResponseBody, EnterpriseMainEntity> {

    /**
     * The IOException comes from ResponseBody.string(), which reads the whole body and can consume
     * it only once; any read or parse failure passes on to the subscriber's error path.
     */
    @Throws(IOException::class)
    override fun apply(applySceneEntity: ResponseBody, allSceneEntity: ResponseBody): EnterpriseMainEntity {
        notifyIdlingResource(1)
        // 申请用车场景
        val applySceneResultEntity = JsonUtils2.fromJsonType<ResultEntity<ListEntity<ApplySceneEntity>>>(
                applySceneEntity.string(), ApplySceneListTypeToken(presenter).getType())
        if (ActivityNavigator.isValidResult(applySceneResultEntity)) {
            mainEntity.setApplySceneEntityListEntity(applySceneResultEntity!!.data)
        }
        // 全部用车场景
        val allSceneResultEntity = JsonUtils2.fromJsonType<ResultEntity<AllSceneListEntity>>(
                allSceneEntity.string(), SceneListTypeTokenV2(presenter).getType())
        if (ActivityNavigator.isValidResult(allSceneResultEntity)) {
            mainEntity.setAllSceneListEntity(allSceneResultEntity!!.data)
        }
        return mainEntity
    }
}
