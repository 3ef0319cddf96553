/*
 * Holds the detail of one trip point: three TripPointDetailItemEntity parts named text, dialog and
 * question, plus a routeNode string, each with a plain getter and setter. TripPointEntity's
 * three-argument constructor turns an instance of this into JSON and stores that text as its
 * pointData column. Any field stays null until it is set, and nothing here checks the values.
 */
package com.briletia.passenger.business.reminds.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

@Keep
public class TripPointDetailEntity extends BaseEntity {
    private TripPointDetailItemEntity text;
    private TripPointDetailItemEntity dialog;
    private TripPointDetailItemEntity question;
    private String routeNode;

    public TripPointDetailItemEntity getText() {
        return text;
    }

    public TripPointDetailItemEntity getDialog() {
        return dialog;
    }

    public TripPointDetailItemEntity getQuestion() {
        return question;
    }

    public String getRouteNode() {
        return routeNode;
    }

    public void setText(TripPointDetailItemEntity text) {
        this.text = text;
    }

    public void setDialog(TripPointDetailItemEntity dialog) {
        this.dialog = dialog;
    }

    public void setQuestion(TripPointDetailItemEntity question) {
        this.question = question;
    }

    public void setRouteNode(String routeNode) {
        this.routeNode = routeNode;
    }
}
