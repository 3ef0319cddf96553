/*
 * Describes a scene without the action configuration, spending cap and status that
 * ApplySceneEntity carries, and it does not extend BaseEntity. Its getMySceneName and
 * getTripListDes repeat the ApplySceneEntity logic line for line, so a change to how names or trip
 * types display has to be made in both classes to keep them consistent.
 */
package com.briletia.passenger.module.enterprise.data.entity;

import android.text.TextUtils;

import app.common.AppCommonUtils;

import java.io.Serializable;
import java.util.List;

public class DirectSceneEntity implements Serializable {

    private String createTime;
    /**
     * Serializable covers this list only if the list and its DepartmentEntity items are
     * serializable as well.
     */
    private List<DepartmentEntity>  departmentList;
    private String sceneIconUrl;
    private String sceneId;
    private String sceneName;
    private String sceneRuleId;
    private String sceneShowName;
    /**
     * 用车事由 0不展示，1显示
     */
    private int showRemark;
    private List<String> typeTripList;//类型


    public String getCreateTime() {
        return createTime;
    }

    public List<DepartmentEntity> getDepartmentList() {
        return departmentList;
    }

    /**
     * Returns sceneShowName unless TextUtils.isEmpty finds it null or empty, in which case
     * sceneName is passed through AppCommonUtils.toNonNullString.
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

    /**
     * With a single item such as ["Airport"], the loop's only index is also the last, so the
     * result is "Airport" with no separator; two items ["A","B"] give "A | B".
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

    public void setTypeTripList(List<String> typeTripList) {
        this.typeTripList = typeTripList;
    }
}
