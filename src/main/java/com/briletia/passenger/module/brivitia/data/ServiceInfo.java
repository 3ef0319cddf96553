/*
 * ServiceInfo describes an airport transfer service in two levels: a carefree title and content,
 * an info title, and a list of ServiceContent items. Each item has a title and its own list of
 * subitem strings. Both classes implement Serializable, so the whole tree can be serialized as
 * long as the lists supplied are serializable.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * <pre >
 * desc   : 接送机服务内容
 * </pre>
 */
@Keep
public class ServiceInfo implements Serializable {

    /**
     * Because the UID is fixed, later field changes must stay compatible or older serialized
     * copies will not read back.
     */
    private static final long serialVersionUID = 1742699408582531408L;

    /** 安心接送服务内容 */
    private String carefreeContent;
    /** 安心接送服务标题 */
    private String carefreeTitle;
    /** 服务说明标题 */
    private String infoTitle;
    /** 接送机服务内容列表 */
    private List<ServiceContent> serviceList;

    public String getCarefreeContent() {
        return carefreeContent;
    }

    public String getCarefreeTitle() {
        return carefreeTitle;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    /**
     * This returns the stored list, which is null until set; callers share that same list, so
     * editing it changes this object.
     */
    public List<ServiceContent> getServiceList() {
        return serviceList;
    }

    public void setCarefreeContent(String carefreeContent) {
        this.carefreeContent = carefreeContent;
    }

    public void setCarefreeTitle(String carefreeTitle) {
        this.carefreeTitle = carefreeTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    /**
     * To serialize the object, the list given here must be a serializable implementation such as
     * ArrayList, or writing it throws NotSerializableException.
     */
    public void setServiceList(List<ServiceContent> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * The nested class is static and serializable in its own right, so it can be written out
     * inside the outer object's list.
     */
    @Keep
    public static class ServiceContent implements Serializable {

        private static final long serialVersionUID = 1067670246521021574L;

        /** 服务内容标题 */
        private String itemTitle;
        /** 服务内容子标题列表 */
        private List<String> subItemList;

        public String getItemTitle() {
            return itemTitle;
        }

        /**
         * Subitems are plain strings in list order; nothing here checks for empty or duplicate
         * entries.
         */
        public List<String> getSubItemList() {
            return subItemList;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public void setSubItemList(List<String> subItemList) {
            this.subItemList = subItemList;
        }

    }
}
