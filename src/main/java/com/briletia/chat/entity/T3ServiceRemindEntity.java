/*
 * Serializable model of one page of service reminder results: paging numbers (current page, page
 * size, total count, hasMore) and a list of ListBean rows, each with a title, subtitle and
 * creation time. The class holds data only and does not check that the list size agrees with
 * pageSize or totalCount. @Keep on the outer class and on ListBean keeps both, with their members,
 * from being removed or renamed by code shrinking.
 */
package com.briletia.chat.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class T3ServiceRemindEntity implements Serializable {

    private int currPage;
    private boolean hasMore;
    /**
     * Null until setList is called, so readers must handle a null list as well as an empty one.
     */
    private List<ListBean> list;
    private int pageSize;
    private int totalCount;

    public int getCurrPage() {
        return currPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Bean-style tools read this getter as the property "hasMore".
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Must be Serializable as well, because serializing the outer entity also serializes each
     * element of list.
     */
    @Keep
    public static class ListBean implements Serializable {
        /**
         * 创建时间
         */
        private long createTime;
        /**
         *副标题
         */
        private String noticeSubTitle;
        /**
         *标题
         */
        private String noticeTitle;

        public long getCreateTime() {
            return createTime;
        }

        public String getNoticeSubTitle() {
            return noticeSubTitle;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setNoticeSubTitle(String noticeSubTitle) {
            this.noticeSubTitle = noticeSubTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }
    }

}
