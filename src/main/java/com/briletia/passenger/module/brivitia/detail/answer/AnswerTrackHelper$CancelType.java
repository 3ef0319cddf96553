/*
 * CancelType is a memberless marker annotation kept only in source, so it cannot be read through
 * reflection at runtime.
 */
package com.briletia.passenger.module.brivitia.detail.answer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnswerTrackHelper$CancelType {
}
