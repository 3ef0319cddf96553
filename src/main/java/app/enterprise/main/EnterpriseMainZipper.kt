/*
 * Merges eight raw response bodies into the shared EnterpriseMainEntity, as the combining function
 * for an RxJava eight-way zip. The user-info body decides the branch. For an enterprise user it
 * requires department data, then parses the examine, apply-scene, all-scene, unfinished-order and
 * home background bodies. Otherwise it parses only the introduce page body. Each later section is
 * written to mainEntity only when isValidResult accepts it. A missing or empty department list
 * throws NoDepartException, for which MainInfoFailureConsumer shows its own message.
 */
package app.enterprise.main

import app.log.logDefault
import app.order.util.ActivityNavigator
import app.util2.JsonUtils2
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.baselib.data.entity.EnterpriseExamineEntity
import com.briletia.passenger.baselib.data.entity.EnterpriseHomeBgAndTipsEntity
import com.briletia.passenger.module.enterprise.data.entity.AllSceneListEntity
import com.briletia.passenger.module.enterprise.data.entity.ApplySceneEntity
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseMainEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseUserInfo
import com.briletia.passenger.module.enterprise.data.entity.IntroducePageEntity
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.module.enterprise.exception.NoDepartException
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import io.reactivex.functions.Function8
import okhttp3.ResponseBody
import java.io.IOException

/**
 * 接口数据注册
 */
class EnterpriseMainZipper(private val presenter: EnterpriseMainPresenter, private val mainEntity: EnterpriseMainEntity) : Function8<ResponseBody, ResponseBody, ResponseBody, ResponseBody, ResponseBody, ResponseBody, ResponseBody, ResponseBody, EnterpriseMainEntity> {

    /**
     * A NoDepartException fails the whole zip, so the subscriber gets no entity even when the
     * other sections were valid.
     */
    @Throws(NoDepartException::class, IOException::class)
    override fun apply(departmentBody: ResponseBody, userInfoBody: ResponseBody, applySceneBody: ResponseBody, allSceneBody: ResponseBody, introducePageBody: ResponseBody, examineBody: ResponseBody, homeBgBody: ResponseBody, notFinishBody: ResponseBody): EnterpriseMainEntity {

        notifyIdlingResource(1)

        logDefault("NewEnterpriseMainPresenter", "接口数据注册返回")

        /* 用户身份信息检查 */
        val userInfoResultEntity = JsonUtils2.fromJsonType<ResultEntity<EnterpriseUserInfo>>(userInfoBody.string(), EnterpriseUserInfoTypeTokenV2(presenter).getType())
        // Both a valid result and isEnterpriseUser() are needed, so a failed user-info response
        // also falls to the non-enterprise branch and the introduce page is built rather than an
        // error.
        if (ActivityNavigator.isValidResult(userInfoResultEntity) && (userInfoResultEntity!!.data as EnterpriseUserInfo).isEnterpriseUser()) {
            mainEntity.setEnterprise(true)

            /* 部门信息 */
            val departmentResultEntity = JsonUtils2.fromJsonType<ResultEntity<List<DepartmentEntity>>>(departmentBody.string(), DepartmentListTypeToken(presenter).getType())
            // An invalid response and an empty list are treated alike. Either one aborts before
            // any other enterprise section is parsed, but only after setEnterprise(true) has
            // already been written to mainEntity.
            if (!ActivityNavigator.isValidResult(departmentResultEntity) || departmentResultEntity!!.data.isEmpty()) { // 没有部门信息
                throw NoDepartException()
            }

            //手动注入全部选项
            if (departmentResultEntity!!.data.size > 1) {
                // With two or more departments, a synthetic 全部 entry flagged isMyIsAll is inserted
                // at index 0, so [A, B] becomes [全部, A, B]. A single department is left alone, so
                // no all option appears. The insertion needs the parsed list to support add
                // through the MutableList cast.
                val allDepartmentEntity = DepartmentEntity()
                allDepartmentEntity.isMyIsAll = true
                allDepartmentEntity.departmentName = "全部"
                (departmentResultEntity!!.data as MutableList).add(0, allDepartmentEntity)
            }
            // The stored list includes any injected entry, so index 0 is the all option whenever
            // there is more than one real department.
            mainEntity.setDepartmentEntityList(departmentResultEntity!!.data as MutableList<DepartmentEntity>)

            /* 审批信息 */
            val examineResultEntity = JsonUtils2.fromJsonType<ResultEntity<EnterpriseExamineEntity>>(examineBody.string(), ExamineTypeTokenV2(presenter).getType())
            // From here on each section is optional. An invalid one leaves its field on mainEntity
            // unchanged, and parsing moves on to the next body.
            if (ActivityNavigator.isValidResult(examineResultEntity)) {
                mainEntity.setEnterpriseExamineEntity(examineResultEntity!!.data)
            }

            //申请用车场景
            val applySceneResultEntity = JsonUtils2.fromJsonType<ResultEntity<ListEntity<ApplySceneEntity>>>(applySceneBody.string(), ApplySceneListTypeTokenV2(presenter).getType())
            if (ActivityNavigator.isValidResult(applySceneResultEntity)) {
                mainEntity.setApplySceneEntityListEntity(applySceneResultEntity!!.data)
            }

            //全部用车场景
            val allSceneResultEntity = JsonUtils2.fromJsonType<ResultEntity<AllSceneListEntity>>(allSceneBody.string(), SceneListTypeTokenV3(presenter).getType())
            if (ActivityNavigator.isValidResult(allSceneResultEntity)) {
                mainEntity.setAllSceneListEntity(allSceneResultEntity!!.data)
            }

            //未完成订单
            val notFinishOrderResultEntity = JsonUtils2.fromJsonType<ResultEntity<ListEntity<NotFinishOrderEntity>>>(notFinishBody.string(), NotFinishOrderListTypeToken(presenter).getType())
            if (ActivityNavigator.isValidResult(notFinishOrderResultEntity)) {
                mainEntity.setNotFinishOrderEntityListEntity(notFinishOrderResultEntity!!.data)
            }

            /* 取首页背景图标tips */
            val homeBgAndTipsResultEntity = JsonUtils2.fromJsonType<ResultEntity<EnterpriseHomeBgAndTipsEntity>>(homeBgBody.string(), HomeBgAndTipsTypeToken(presenter).getType())
            if (ActivityNavigator.isValidResult(homeBgAndTipsResultEntity)) {
                // Only the backIconConfig part of the background response is stored, not the whole
                // entity.
                mainEntity.setEnterpriseHomeBgAndTipsEntityInfo(homeBgAndTipsResultEntity!!.data.backIconConfig)
            }
        } else {
            // Non-enterprise users only get the introduce page; the department, examine, scene,
            // order and background bodies are never read on this branch.
            mainEntity.setEnterprise(false)
            //功能介绍页
            val introducePageResultEntity = JsonUtils2.fromJsonType<ResultEntity<IntroducePageEntity>>(introducePageBody.string(), IntroducePageTypeToken(presenter).getType())
            if (ActivityNavigator.isValidResult(introducePageResultEntity)) {
                mainEntity.setIntroducePageEntity(introducePageResultEntity!!.data)
            }
        }
        // Fields not written on this call keep whatever mainEntity already held.
        return mainEntity
    }
}
