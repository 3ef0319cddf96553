/*
 * One card for the negative-one screen. It has an int type code and a slot for each kind of
 * content: a task, a member card, a custom block, a shop and a list of adverts. This class does
 * not tie the type to any slot, and any slot may be null.
 */
package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

public class NegativeScreenEntity extends BaseEntity {

    /**
     * Defaults to 0 when the source gives no value.
     */
    private int type;
    private TasKBean task;
    private MemberCardBean membercard;
    private CustomizeBean customize;
    private ShopBean shop;
    /**
     * Stays null unless the payload contains an advert list; it is not replaced with an empty
     * list.
     */
    private List<AdsBean> adList;

    public List<AdsBean> getAdList() {
        return adList;
    }

    public CustomizeBean getCustomize() {
        return customize;
    }

    public MemberCardBean getMembercard() {
        return membercard;
    }

    public ShopBean getShop() {
        return shop;
    }

    public TasKBean getTask() {
        return task;
    }

    public int getType() {
        return type;
    }

    public void setAdList(List<AdsBean> adList) {
        this.adList = adList;
    }

    public void setCustomize(CustomizeBean customize) {
        this.customize = customize;
    }

    public void setMembercard(MemberCardBean membercard) {
        this.membercard = membercard;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public void setTask(TasKBean task) {
        this.task = task;
    }

    public void setType(int type) {
        this.type = type;
    }
}
