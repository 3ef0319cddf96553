/*
 * Generic page of results: the items plus the page number, page size, total count and a has-more
 * flag. The fields are public and also have accessors, and nothing checks that they agree with
 * each other or with the list size.
 */
package com.briletia.chat.entity;

import java.util.List;

public class ChatListEntity<T> {
    public int currPage;
    public boolean hasMore;
    /**
     * Null until assigned.
     */
    public List<T> list;
    public int pageSize;
    public int totalCount;

    public int getCurrPage() {
        return currPage;
    }

    public List<T> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
