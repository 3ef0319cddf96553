/*
 * Task card data: a name, a description, an end time kept as text, an int type code and a link. It
 * also holds either one TasKItemBean in single or a list of them in sections.
 */
package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

public class TasKBean extends BaseEntity {
    private String taskName;
    private String desc;
    /**
     * The end time is a raw string, and nothing here parses it or compares it with the current
     * time.
     */
    private String endTime;
    private int taskType;
    private String url;
    private int reward;
    /**
     * single and sections are independent fields; either, both or neither may be filled, and any
     * unfilled field is null.
     */
    private TasKItemBean single;
    private List<TasKItemBean> sections;

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<TasKItemBean> getSections() {
        return sections;
    }

    public TasKItemBean getSingle() {
        return single;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSections(List<TasKItemBean> sections) {
        this.sections = sections;
    }

    public void setSingle(TasKItemBean single) {
        this.single = single;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
