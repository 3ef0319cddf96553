/*
 * Root for several pay entities, adding one public final long field.
 */
package com.briletia.passenger.pay.entity;

public class BaseEntity {

    public final long serialVersionUID = 1L;
}
