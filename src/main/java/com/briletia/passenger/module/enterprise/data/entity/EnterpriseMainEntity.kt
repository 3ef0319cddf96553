/*
 * Holds the data behind the enterprise main screen as private nullable fields, each with a getter
 * and a setter; callers fill it through the setters and the screen reads it back. Most getters
 * return the stored value unchanged. A few derive display values instead: the text getters fall
 * back to fixed strings when the background-and-tips info is absent, the approval count is hidden
 * unless approval is allowed, and the department list is classified by size. isEnterprise and
 * isSingleOrEmptyDepart also act on the shared PendingRequestHolder state before returning, and no
 * setter validates or copies what it receives.
 */
package com.briletia.passenger.module.enterprise.data.entity

import androidx.annotation.Keep

import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.baselib.data.entity.EnterpriseExamineEntity
import com.briletia.passenger.baselib.data.entity.EnterpriseHomeBgAndTipsEntityInfo
import com.briletia.passenger.business.entity.NotFinishOrderEntity

import app.common.AppCommonUtils.getNonNullString
import app.common.AppCommonUtils.isEmptyCollection

import guard.PendingRequestHolder

/**
 * 与模块主界面（B端企业功能对应）
 */
@Keep
class EnterpriseMainEntity {
    /**
     * 当前uid是否企业用户身份
     */
    private var isEnterprise:Boolean = false
    /**
     * 企业审核实体
     */
    private var enterpriseExamineEntity:EnterpriseExamineEntity? =null

    private  var  enterpriseHomeBgAndTipsEntityInfo:EnterpriseHomeBgAndTipsEntityInfo? =null

    /**
     * 部门信息
     */
    private var departmentEntityList:MutableList<DepartmentEntity>? =null
    /**
     * 申请场景列表
     */
    private var applySceneEntityListEntity:ListEntity<ApplySceneEntity>? =null

    /**
     * 所有的场景列表
     */
    private var allSceneListEntity:AllSceneListEntity? =null
    /**
     * 未结束的订单列表
     */
    private var notFinishOrderEntityListEntity:ListEntity<NotFinishOrderEntity>? =null
    fun getAllSceneListEntity():AllSceneListEntity? {
        return allSceneListEntity
    }

    fun getApplySceneEntityListEntity():ListEntity<ApplySceneEntity>? {
        return applySceneEntityListEntity
    }

    /**
     * An empty string is returned only when the whole info object is null; a present object with a
     * null url is handled by getNonNullString.
     */
    fun getBgUrl():String {
        enterpriseHomeBgAndTipsEntityInfo?.let{
           return getNonNullString(it.url)
        }
        return ""
    }

    fun getDepartmentEntityList():MutableList<DepartmentEntity>? {
        return departmentEntityList
    }

    fun setAllSceneListEntity(allSceneListEntity:AllSceneListEntity?) {
        this.allSceneListEntity= allSceneListEntity
    }

    /**
     * Unlike getBgUrl, a missing info object gives a fixed default tip rather than an empty
     * string; getTitleTips follows the same pattern with its own default.
     */
    fun getDescTips():String {
        enterpriseHomeBgAndTipsEntityInfo?.let{
            return getNonNullString(it.desc)
        }
        return "从现在开始"
    }
    fun getEnterpriseExamineEntity():EnterpriseExamineEntity? {
        return enterpriseExamineEntity
    }
    /**
     * The count is exposed only when an examine entity exists and canApproveLogin is true; for
     * example, canApproveLogin false with waitApproveCount 5 returns 0, and so does a null entity.
     */
    fun getEnterpriseExamineEntitySize():Int {
        if(enterpriseExamineEntity!=null&&enterpriseExamineEntity!!.canApproveLogin){
            return enterpriseExamineEntity!!.waitApproveCount
        }
        return 0
    }
    fun getEnterpriseHomeBgAndTipsEntityInfo():EnterpriseHomeBgAndTipsEntityInfo? {
        return enterpriseHomeBgAndTipsEntityInfo
    }
    /**
     * Reads introducePageEntity, which is declared just below; the !! inside let re-reads the
     * mutable field instead of using the let argument.
     */
    fun getIntroduceImageUrl():String {
        introducePageEntity?.let{
            return  getNonNullString(introducePageEntity!!.protocolJpg)
        }
        return ""
    }
    private var introducePageEntity:IntroducePageEntity ? =null

    fun getIntroducePageEntity():IntroducePageEntity? {
        return introducePageEntity
    }

    fun getNotFinishOrderEntityListEntity():ListEntity<NotFinishOrderEntity>? {
        return notFinishOrderEntityListEntity
    }

    fun getTitleTips():String {
        enterpriseHomeBgAndTipsEntityInfo?.let{
            return getNonNullString(it.title)
        }
        return "美好的一天"
    }

    /**
     * The returned flag is whatever setEnterprise last stored, false by default; the
     * PendingRequestHolder step does not change it.
     */
    fun isEnterprise():Boolean {
        // 状态为0-4时上报，否则清除待处理对象
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return isEnterprise
    }

    /**
     * Returns true when the list has zero or one departments and false from two upward, so sizes 0
     * and 1 give true and size 2 gives false.
     */
    fun isSingleOrEmptyDepart():Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The size check is reached only when isEmptyCollection returns false, and the !! here
        // relies on that result meaning the list is non-null.
        return isEmptyCollection(departmentEntityList)||departmentEntityList!!.size==1
    }

    fun setApplySceneEntityListEntity(applySceneEntityListEntity:ListEntity<ApplySceneEntity>?) {
        this.applySceneEntityListEntity= applySceneEntityListEntity
    }

    fun setDepartmentEntityList(departmentEntityList:MutableList<DepartmentEntity>?) {
        this.departmentEntityList= departmentEntityList
    }

    fun setEnterprise(isEnterprise:Boolean){
        this.isEnterprise= isEnterprise
    }

    fun setEnterpriseExamineEntity(enterpriseExamineEntity:EnterpriseExamineEntity?) {
        this.enterpriseExamineEntity= enterpriseExamineEntity
    }

    fun setEnterpriseHomeBgAndTipsEntityInfo(enterpriseHomeBgAndTipsEntityInfo:EnterpriseHomeBgAndTipsEntityInfo?) {
        this.enterpriseHomeBgAndTipsEntityInfo= enterpriseHomeBgAndTipsEntityInfo
    }

    fun setIntroducePageEntity(introducePageEntity:IntroducePageEntity?) {
        this.introducePageEntity= introducePageEntity
    }

    fun setNotFinishOrderEntityListEntity(notFinishOrderEntityListEntity:ListEntity<NotFinishOrderEntity>?) {
        this.notFinishOrderEntityListEntity= notFinishOrderEntityListEntity
    }
}
