/*
 * Describes one scene rule for display and can be serialized, with a rule type that picks which of
 * two nested rule objects supplies the department list. All fields are filled through setters.
 * getDepartmentList reads type together with directSceneEntity or applySceneEntity, so those must
 * be set consistently before it is called. isNeedApprove runs the shared PendingRequestHolder
 * check before it returns its flag.
 */
package com.briletia.passenger.module.enterprise.data.entity

import androidx.annotation.Keep

import com.briletia.passenger.base.entity.BaseEntity

import java.io.Serializable

import guard.PendingRequestHolder

@Keep
class EnterpriseRuleUIEntity:BaseEntity(),Serializable {

    /**
     * 对应场景id
     */
    private var sceneId: String? = null
    /**
     * 场景名称
     */
    private var sceneName: String? = null
    /**
     * 图标链接
     */
    private var iconUrl: String? = null
    /**
     * 创建日期
     */
    private var createTime: String? = null
    /**
     * 是否需要审核
     */
    private var needApprove:Boolean =false
    /**
     * 规则类型，0取直接使用规则的部门，1取审核规则的部门
     */
    private var type:Int=0
    /**
     * 审核规则
     */
    private var applySceneEntity: ApplySceneEntity? = null
    /**
     * 直接使用规则
     */
    private var directSceneEntity: DirectSceneEntity? = null

    fun getApplySceneEntity():ApplySceneEntity? {
        return applySceneEntity
    }
    fun getCreateTime():String? {
        return createTime
    }

    /**
     * Type 0 takes the direct rule's list and type 1 takes the approval rule's list; any other
     * type, or a null object for the chosen type, returns null. For example, type 1 with only
     * directSceneEntity set returns null even though a list exists.
     */
    fun getDepartmentList():MutableList<DepartmentEntity>? {
        if(type==0&&getDirectSceneEntity()!=null){
            return getDirectSceneEntity()!!.departmentList
        }
        if(type==1&&getApplySceneEntity()!=null){
            return getApplySceneEntity()!!.departmentList
        }
        return null
    }
    fun getDirectSceneEntity():DirectSceneEntity? {
        return directSceneEntity
    }

    fun getIconUrl():String? {
        return iconUrl
    }

    fun getSceneId():String? {
        return sceneId
    }

    fun getSceneName():String? {
        return sceneName
    }

    fun getType():Int {
        return type
    }

    /**
     * The returned flag is stored on its own and does not depend on type or on whether
     * applySceneEntity is set.
     */
    fun isNeedApprove():Boolean {
        // 状态为0-4时上报，否则清除待处理对象
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return needApprove
    }

    fun setApplySceneEntity(applySceneEntity: ApplySceneEntity?) {
        this.applySceneEntity= applySceneEntity
    }

    fun setCreateTime(createTime:String?) {
        this.createTime= createTime
    }

    fun setDirectSceneEntity(directSceneEntity:DirectSceneEntity?) {
        this.directSceneEntity= directSceneEntity
    }

    fun setIconUrl(iconUrl:String?) {
        this.iconUrl= iconUrl
    }

    fun setNeedApprove(needApprove:Boolean) {
        this.needApprove= needApprove
    }
    fun setSceneId(sceneId:String?) {
        this.sceneId= sceneId
    }
    fun setSceneName(sceneName:String?) {
        this.sceneName= sceneName
    }
    /**
     * There is no range check here, so values other than 0 and 1 are stored and make
     * getDepartmentList return null.
     */
    fun setType(type:Int) {
        this.type= type
    }
}
