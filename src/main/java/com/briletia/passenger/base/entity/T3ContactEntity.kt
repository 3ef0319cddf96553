/*
 * Holds a list of contacts, each with ids, name, mobile and two separate selection markers.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep

@Keep
class T3ContactEntity {

    var list: List<ListBean>? = null

    @Keep
    class ListBean {
        /**
         * isSelected() is true only when this equals 1; both 0 and 2 give false.
         */
        var selected: Int = 0

        /**
         * 是否选中 true:选中 false:未选中
         */
        private var isSelected = false

        var uuid: String? = null

        var contactName: String? = null

        var contactMobile: String? = null

        var passengerUuid: String? = null

        /**
         * Reads and writes the private boolean, which is independent of the integer selected.
         */
        var cyneTiaSelected: Boolean
            get() {
                return isSelected
            }
            set(isSelected) {
                this.isSelected = isSelected
            }

        fun isSelected(): Boolean {
            return FieldReadGuard.read(selected == 1)
        }

    }
}
