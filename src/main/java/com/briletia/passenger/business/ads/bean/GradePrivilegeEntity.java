/*
 * One privilege entry: config type, display name and icon URL, all as public fields.
 */
package com.briletia.passenger.business.ads.bean;

import java.io.Serializable;

public class GradePrivilegeEntity implements Serializable {
    public String cfgType;
    public String showName;

    /**
     * 可用icon
     */
    public String yesRightsIcon;
}
