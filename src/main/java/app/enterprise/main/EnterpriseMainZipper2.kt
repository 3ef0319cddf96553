/*
 * Merges six raw responses into one EnterpriseMainEntity for the main page. t1 decides the branch:
 * when it parses to a valid result whose EnterpriseUserInfo reports an enterprise user, the entity
 * is flagged enterprise and filled from t3 scenes, t4 examine data, t6 unfinished orders and t5
 * home tips; otherwise it is flagged non-enterprise and filled from the t2 introduce page only.
 * Each part is parsed through JsonUtils2 with a type token built from the presenter and stored
 * only when ActivityNavigator.isValidResult accepts it. The mainEntity given to the constructor is
 * changed in place and returned, not a new object.
 */
package app.enterprise.main

import app.order.util.ActivityNavigator
import guard.PendingRequestHolder
import app.util2.JsonUtils2
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.baselib.data.entity.EnterpriseExamineEntity
import com.briletia.passenger.baselib.data.entity.EnterpriseHomeBgAndTipsEntity
import com.briletia.passenger.module.enterprise.data.entity.AllSceneListEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseMainEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseUserInfo
import com.briletia.passenger.module.enterprise.data.entity.IntroducePageEntity
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import io.reactivex.functions.Function6
import okhttp3.ResponseBody
import java.io.IOException

/***
 * 合并数据，目前有6 个接口
 * 1. 获取企业用户信息
 * 2. 企业介绍信息
 * 3. 可选择的场景列表
 * 4. 企业开通信息
 * 5. 获取首页气泡动态引导文字
 * 6. 未完事订单列表
 */
class EnterpriseMainZipper2(private val presenter: EnterpriseMainPresenter, private val mainEntity: EnterpriseMainEntity) : Function6<ResponseBody, ResponseBody, ResponseBody, ResponseBody, ResponseBody, ResponseBody, EnterpriseMainEntity> {

    /**
     * string() on any body can throw IOException, which leaves apply uncaught.
     */
    @Throws(IOException::class)
    override fun apply(t1: ResponseBody, t2: ResponseBody, t3: ResponseBody, t4: ResponseBody, t5: ResponseBody, t6: ResponseBody): EnterpriseMainEntity {
        // Runs before any body is read, with the same onGuard(1)-or-clear behaviour as the other
        // listeners.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.forbiddenMode) {
                "0", "1", "2", "3", "4" -> {
                    val cb = PendingRequestHolder.callback
                    cb.onGuard(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        //转换企业用户信息
        val userInfoZip = JsonUtils2.fromJsonType<Any>(t1.string(), EnterpriseUserInfoTypeToken(presenter).type) as ResultEntity<*>
        // The cast to EnterpriseUserInfo happens only after isValidResult passes; an invalid t1
        // falls through to the introduce branch as if the rider were not an enterprise user.
        if (ActivityNavigator.isValidResult(userInfoZip) && (userInfoZip.data as EnterpriseUserInfo).isEnterpriseUser()) {
            // 已开通是企业用户 ，获取企业场景列表
            mainEntity.setEnterprise(true)
            //转换用户场景列表
            val sceneListZip = JsonUtils2.fromJsonType<Any>(t3.string(), SceneListTypeToken(presenter).type) as ResultEntity<*>
            // An invalid scene result leaves the entity's scene value as it was; the same holds
            // for each part below.
            if (ActivityNavigator.isValidResult(sceneListZip)) {
                mainEntity.setAllSceneListEntity(sceneListZip.data as AllSceneListEntity)
            }
            //转换用车权限
            val examineZip = JsonUtils2.fromJsonType<Any>(t4.string(), ExamineTypeToken(presenter).type) as ResultEntity<*>
            if (ActivityNavigator.isValidResult(examineZip)) {
                mainEntity.setEnterpriseExamineEntity(examineZip.data as EnterpriseExamineEntity)
            }
            //转换用未完事订单
            val notFinishOrderZip = JsonUtils2.fromJsonType<Any>(t6.string(), NotFinishOrderListTypeTokenV2(presenter).type) as ResultEntity<*>
            if (ActivityNavigator.isValidResult(notFinishOrderZip)) {
                mainEntity.setNotFinishOrderEntityListEntity(notFinishOrderZip.data as ListEntity<NotFinishOrderEntity>)
            }
            //转换气泡动态引导文字
            val enterpriseHomeBgAndTipsZip = JsonUtils2.fromJsonType<Any>(t5.string(), HomeBgAndTipsTypeTokenV2(presenter).type) as ResultEntity<*>
            if (ActivityNavigator.isValidResult(enterpriseHomeBgAndTipsZip)) {
                // Only backIconConfig is kept from the tips response.
                mainEntity.setEnterpriseHomeBgAndTipsEntityInfo((enterpriseHomeBgAndTipsZip.data as EnterpriseHomeBgAndTipsEntity).backIconConfig)
            }
        } else {
            // 未开通是惯用户，获取企业介绍场景列表页
            mainEntity.setEnterprise(false)
            // t2 is read only here, and t3 to t6 only in the enterprise branch, so each call reads
            // at most one branch's bodies.
            val introducePageZip = JsonUtils2.fromJsonType<Any>(t2.string(), IntroducePageTypeTokenV2(presenter).type) as ResultEntity<*>
            if (ActivityNavigator.isValidResult(introducePageZip)) {
                val pageEntity = introducePageZip.data as IntroducePageEntity
                mainEntity.setIntroducePageEntity(pageEntity)
            }
        }
        // Because the same instance is returned each time, reusing one zipper carries over any
        // field that a later call does not set.
        return mainEntity
    }
}
