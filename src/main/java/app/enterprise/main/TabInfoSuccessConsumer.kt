/*
 * Delivers scene data from a tab switch to the rule view. After the view check, it logs the
 * entity, hides loading and passes the apply-scene and all-scene lists to showRules. Other entity
 * fields are not used here.
 */
package app.enterprise.main

import app.log.logDefault
import app.util2.JsonUtils2
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseMainEntity
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import io.reactivex.functions.Consumer

/**
 * 点击tab切换后获取页面信息成功
 */
class TabInfoSuccessConsumer constructor(private val presenter: EnterpriseMainPresenter) : Consumer<EnterpriseMainEntity> {

    override fun accept(entity: EnterpriseMainEntity) {

        notifyIdlingResource(1)
        if (presenter.view == null) {
            return
        }

        logDefault("NewEnterpriseMainPresenter", "点击tab切后获取页面信息成功,entity:" + JsonUtils2.toJson(entity))

        presenter.view!!.dismissLoading()

        //绑定规则信息
        if (entity != null) {
            // When the entity comes from ApplySceneZipper, a list whose response was invalid is
            // whatever mainEntity held before, since that zipper only overwrites on valid results.
            presenter.view!!.ruleView.showRules(entity.getApplySceneEntityListEntity(), entity.getAllSceneListEntity())
        }
    }
}
