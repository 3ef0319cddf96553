/*
 * Shop card with a title, a link for more items and a list of products.
 */
package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

public class ShopBean extends BaseEntity {

    private String title;
    private String moreUrl;
    /**
     * Null when no products came in, so callers should check it before showing the list.
     */
    private List<ShopProductBean> products;

    public String getMoreUrl() {
        return moreUrl;
    }

    public List<ShopProductBean> getProducts() {
        return products;
    }

    public String getTitle() {
        return title;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setProducts(List<ShopProductBean> products) {
        this.products = products;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
