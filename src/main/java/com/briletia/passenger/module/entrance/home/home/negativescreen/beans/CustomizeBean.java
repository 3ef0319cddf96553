package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * Customised card of the negative one screen.
 */
public class CustomizeBean extends BaseEntity {
}
