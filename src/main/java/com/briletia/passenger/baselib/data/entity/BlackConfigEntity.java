package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * Block-list settings sent with the cancel reasons: whether blocking the driver is offered, and the
 * texts of its confirmation dialog.
 */
public class BlackConfigEntity extends BaseEntity {

    private boolean blockAvailable;

    private String blockHint;

    private String submitHint;

    public boolean isBlockAvailable() {
        return blockAvailable;
    }

    public void setBlockAvailable(boolean blockAvailable) {
        this.blockAvailable = blockAvailable;
    }

    public String getBlockHint() {
        return blockHint;
    }

    public void setBlockHint(String blockHint) {
        this.blockHint = blockHint;
    }

    public String getSubmitHint() {
        return submitHint;
    }

    public void setSubmitHint(String submitHint) {
        this.submitHint = submitHint;
    }
}
