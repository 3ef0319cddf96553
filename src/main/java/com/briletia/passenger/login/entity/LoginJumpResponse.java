/*
 * Response with one public showFlag boolean, false unless set.
 */
package com.briletia.passenger.login.entity;

public class LoginJumpResponse {

    public boolean showFlag;

}
