/*
 * Holds one named int error-code constant; the class has no behaviour.
 */
package com.briletia.passenger.pay.base;

import androidx.annotation.Keep;

@Keep
public class T3ErrorCode {
    public static final int ERROR_CODE_ORDER_HAS_PAYED = 5009;
}
