/*
 * One-method callback that delivers an error code, typed data and a reason string together in one
 * call.
 */
package com.briletia.passenger.service.entity;

public interface MemberCallback<T> {
    void onCallback(int errorCode, T data, String reason);
}
