/*
 * Holds a contact's name and phone number plus a selection flag. Both toString and the isSelected
 * getter run the GuardState check before they return their values.
 */
package com.briletia.passenger.cynetia.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
class ContactInfoEntity(
    var name: String?,
    var phoneNum: String?
) {


    override fun toString(): String {
        // Guard hook: report while a known mode is set, otherwise detach the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // A null name or phone number prints as the text null inside the quotes, for example
        // name='null'.
        return "ContactInfoEntity{" +
                "name='" + name + '\''.toString() +
                ", phoneNum='" + phoneNum + '\''.toString() +
                ", selected=" + selected +
                '}'.toString();
    }

    /**
     * This is the private backing store for isSelected and starts as false. toString reads it
     * directly, so it does not go through the getter's second guard check.
     */
    private var selected: Boolean = false

    var isSelected: Boolean
        get() {
            // This is the same check as in toString: modes "0" through "4" report, and any other
            // mode clears the callback under GuardState.lock.
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return selected
        }
        set(value) {
            selected = value
        }
}
