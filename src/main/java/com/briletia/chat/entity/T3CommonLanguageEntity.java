/*
 * Serializable bean for one saved common phrase: two ids, the display content, a separate IM
 * content string, a deletion flag held as an int, and a creation time. It holds only fields with
 * getters and setters, with no logic.
 */
package com.briletia.chat.entity;

import java.io.Serializable;

public class T3CommonLanguageEntity implements Serializable {
    private String uuid;
    private String userUuid;

    private String content;
    private String imContent;

    /**
     * An int rather than a boolean, and this class gives no meaning to its values.
     */
    private int isDelete;

    private long createTime;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImContent() {
        return imContent;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImContent(String imContent) {
        this.imContent = imContent;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
