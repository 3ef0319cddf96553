/*
 * Holds prompt text: a title, content, an explain string, and labels for a confirm button and a
 * cancel button, and it extends BaseEntity. All five are strings that stay null until set, and
 * nothing here supplies defaults, so a missing label reaches the caller as null.
 */
package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

public class ComplaintEntity extends BaseEntity {
    private String cancelButton;
    private String confirmButton;
    private String content;
    private String explain;
    private String title;

    public String getCancelButton() {
        return cancelButton;
    }

    public String getConfirmButton() {
        return confirmButton;
    }

    public String getContent() {
        return content;
    }

    public String getExplain() {
        return explain;
    }

    public String getTitle() {
        return title;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void setConfirmButton(String confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
