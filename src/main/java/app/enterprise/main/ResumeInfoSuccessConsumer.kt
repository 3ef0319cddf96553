/*
 * Applies freshly reloaded page data to the view once the page is back on top. The isEnterprise
 * flag set by the zipper selects the layout. Enterprise users get a reset status bar, state 0 and
 * bindMainData; everyone else gets a light status bar, the introduce image and state 4.
 */
package app.enterprise.main

import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.JsonUtils2
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseMainEntity
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import io.reactivex.functions.Consumer

/**
 * 页面重新返回顶层时获取页面信息成功
 */
class ResumeInfoSuccessConsumer constructor(private val presenter: EnterpriseMainPresenter) : Consumer<EnterpriseMainEntity> {

    override fun accept(entity: EnterpriseMainEntity) {

        notifyIdlingResource(1)
        // When the view is detached, logging is skipped too, since the log call comes after this
        // check.
        if (presenter.view == null) {
            return
        }

        // toJson writes the whole entity into the log on every reload.
        logDefault("NewEnterpriseMainPresenter", "页面重新显示后获取信息成功,entity:" + JsonUtils2.toJson(entity))

        presenter.view!!.dismissLoading()

        if (entity != null) {
            if (entity.isEnterprise()) {
                //展示主框架
                if (presenter.view!!.activity != null) {
                    AppCommonUtils.resetStatusBar(presenter.view!!.activity)
                }

                presenter.view!!.showState(0)

                //绑定数据
                presenter.view!!.bindMainData(entity)

            } else {
                //展示功能介绍页
                if (presenter.view!!.activity != null) {
                    AppCommonUtils.setStatusBarLight(presenter.view!!.activity)
                }

                //绑定功能介绍页
                presenter.view!!.bindIntroduceImage(entity)

                // In this branch the introduce image is bound before state 4 is shown, while the
                // enterprise branch switches state before binding.
                presenter.view!!.showState(4)
            }
        }
    }
}
