/*
 * Block whose id and name are empty strings on every call.
 */
package com.briletia.passenger.map.entity;

import app.map.polygon.Block;

public class ReverseBlock implements Block {

    @Override
    public String getBlockId() {
        return "";
    }

    public String getBlockName() {
        return "";
    }
}
