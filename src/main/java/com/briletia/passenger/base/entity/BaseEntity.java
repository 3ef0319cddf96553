/*
 * Gives subclasses a public final instance field serialVersionUID set to 1L.
 */
package com.briletia.passenger.base.entity;

public class BaseEntity {

    public final long serialVersionUID = 1L;
}
