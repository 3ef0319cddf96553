/*
 * Serializable record for one application market entry. It holds names, a package url, a priority
 * and paging values. Every field is an int or a String, so the whole object serializes without
 * extra work.
 */
package com.briletia.passenger.market.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ApplicationMarketEntity implements Serializable {
    /**
     * Both fields are declared on one line and both default to 0 when absent.
     */
    private int id,priority;
    private String applicationCode;
    private String creator;
    private String applicationName;
    private String packageUrl;
    /**
     * currPage, offSet and pageSize travel with each entry. They are plain ints, so an unset value
     * reads as 0, not as missing.
     */
    private int currPage;
    private int offSet;
    private int pageSize;

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getCreator() {
        return creator;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getId() {
        return id;
    }

    public int getOffSet() {
        return offSet;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPriority() {
        return priority;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
