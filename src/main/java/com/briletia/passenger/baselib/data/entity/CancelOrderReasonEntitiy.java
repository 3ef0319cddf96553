package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * One cancel reason in the list of {@link CancelReasonEntity}.
 */
public class CancelOrderReasonEntitiy extends BaseEntity {
}
