/*
 * Pairs an int position with a boxed Boolean flag that stays null until setSelect runs, so
 * unboxing getSelect() before then throws NullPointerException.
 */
package com.briletia.passenger.module.enterprise.data.entity;

public class RecordBean {

    private int pos;
    private Boolean isSelect;

    public int getPos() {
        return pos;
    }

    public Boolean getSelect() {
        return isSelect;
    }


    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }


}
