/*
 * Describes one scene a passenger can apply under: its names, icon, rule id, departments, trip
 * types, a spending cap and an attached ActionConfigDtoEntity. Besides plain accessors it derives
 * two display strings, getMySceneName and getTripListDes. Because it is Serializable, the objects
 * it holds must be serializable too for the whole scene to serialize, and ActionConfigDtoEntity
 * meets this.
 */
package com.briletia.passenger.module.enterprise.data.entity;

import android.text.TextUtils;

import com.briletia.passenger.base.entity.BaseEntity;

import app.common.AppCommonUtils;

import java.io.Serializable;
import java.util.List;

public class ApplySceneEntity extends BaseEntity implements Serializable {
    private ActionConfigDtoEntity actionConfigDto;
    private String createTime;
    private List<DepartmentEntity> departmentList;
    private String sceneIconUrl;
    private String sceneId;
    private String sceneName;
    private String sceneRuleId;
    private String sceneShowName;
    /**
     * 用车事由 0不展示，1显示
     */
    private int showRemark;
    /**
     * Boxed Double so an absent cap stays null; unboxing it into a double before a null check
     * throws NullPointerException.
     */
    private Double singleMoneyLimit;
    private int status;
    private List<String> typeTripList;//类型

    public ActionConfigDtoEntity getActionConfigDto() {
        return actionConfigDto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<DepartmentEntity> getDepartmentList() {
        return departmentList;
    }

    /**
     * Prefers sceneShowName and falls back to sceneName only when TextUtils.isEmpty finds the show
     * name null or empty; for example, an empty show name with sceneName "Overtime" yields
     * "Overtime".
     */
    public String getMySceneName(){
        return TextUtils.isEmpty(sceneShowName)? AppCommonUtils.toNonNullString(sceneName) : sceneShowName;
    }

    public String getSceneIconUrl() {
        return sceneIconUrl;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneRuleId() {
        return sceneRuleId;
    }

    public String getSceneShowName() {
        return sceneShowName;
    }

    public int getShowRemark() {
        return showRemark;
    }

    public Double getSingleMoneyLimit() {
        return singleMoneyLimit;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Joins typeTripList with " | " between items and none after the last, because the separator
     * is skipped when i is the final index; ["A","B","C"] gives "A | B | C". A null or empty list
     * gives an empty string, and a null element is appended as the text null.
     */
    public String getTripListDes() {
        StringBuilder typeBuilder = new StringBuilder();
        if (typeTripList != null && !typeTripList.isEmpty()) {
            for (int i = 0; i < typeTripList.size(); i++) {
                typeBuilder.append(typeTripList.get(i));
                if (i != typeTripList.size() - 1) {
                    typeBuilder.append(" | ");
                }
            }
        }
        return typeBuilder.toString();
    }

    public List<String> getTypeTripList() {
        return typeTripList;
    }

    public void setActionConfigDto(ActionConfigDtoEntity actionConfigDto) {
        this.actionConfigDto = actionConfigDto;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDepartmentList(List<DepartmentEntity> departmentList) {
        this.departmentList = departmentList;
    }

    public void setSceneIconUrl(String sceneIconUrl) {
        this.sceneIconUrl = sceneIconUrl;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneRuleId(String sceneRuleId) {
        this.sceneRuleId = sceneRuleId;
    }

    public void setSceneShowName(String sceneShowName) {
        this.sceneShowName = sceneShowName;
    }

    public void setShowRemark(int showRemark) {
        this.showRemark = showRemark;
    }

    public void setSingleMoneyLimit(Double singleMoneyLimit) {
        this.singleMoneyLimit = singleMoneyLimit;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeTripList(List<String> typeTripList) {
        this.typeTripList = typeTripList;
    }
}
