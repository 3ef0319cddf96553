/*
 * Holds one marketing menu entry as plain private fields with getters and setters, and @Keep stops
 * code shrinking from removing or renaming its members.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

/**
 * <p> 异形营销实体
 */
@Keep
public class ActivityEntity {

    /**
     * Held as a single String even though the name is plural; this class does not split or
     * validate it, and userGroups is stored the same way.
     */
    private String cityCodes;
    private String menuIcon;
    private String menuName;
    private String menuUrl;
    private int priority;
    private String userGroups;

    public String getCityCodes() {
        return cityCodes;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public int getPriority() {
        return priority;
    }

    public String getUserGroups() {
        return userGroups;
    }

    public void setCityCodes(String cityCodes) {
        this.cityCodes = cityCodes;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUserGroups(String userGroups) {
        this.userGroups = userGroups;
    }
}
