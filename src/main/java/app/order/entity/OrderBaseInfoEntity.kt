/*
 * Room entity for the OrderBaseInfo table that holds an order uuid, which may be null, and a toll
 * cost that defaults to 0. toString first runs the GuardState check, then prints both fields, with
 * id always written as the literal 0.
 */
package app.order.entity

import androidx.room.Entity
import guard.GuardState

@Entity(tableName = "OrderBaseInfo")
class OrderBaseInfoEntity {
    var orderUuid: String? = null
    var tollCost: Int = 0
    override fun toString(): String {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        return "OrderBaseInfoEntity{" + "id=" + 0 + ", orderUuid='" + orderUuid + '\'' + ", tollCost=" + tollCost + '}'
    }
}
