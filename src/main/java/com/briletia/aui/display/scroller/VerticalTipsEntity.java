/*
 * A serializable holder for one tip: an int type, a title, and the texts of a deny button and a
 * confirm button. The fields start at 0 and null and change only through the setters. When the
 * scroller view shows a tip, it hides a button whose text is null or empty.
 */
package com.briletia.aui.display.scroller;

import java.io.Serializable;

public class VerticalTipsEntity implements Serializable {

    private int type;
    private String title;
    private String btnNoTitle;
    private String btnYesTitle;

    public VerticalTipsEntity() {
    }

    public String getBtnNoTitle() {
        return btnNoTitle;
    }

    public String getBtnYesTitle() {
        return btnYesTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBtnNoTitle(String btnNoTitle) {
        this.btnNoTitle = btnNoTitle;
    }

    public void setBtnYesTitle(String btnYesTitle) {
        this.btnYesTitle = btnYesTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
