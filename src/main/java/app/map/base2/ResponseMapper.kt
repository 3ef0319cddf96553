/*
 * A singleton RxJava mapping step that turns an OrderCarIconEntity into a Bitmap. After the
 * GuardState check, it passes the entity's name to BitmapUtils.decodeBitmap and returns that
 * result, which the signature allows to be null.
 */
package app.map.base2

import android.graphics.Bitmap
import app.order.cache.OrderCarIconEntity
import app.util2.BitmapUtils
import io.reactivex.functions.Function
import guard.GuardState

object ResponseMapper : Function<OrderCarIconEntity, Bitmap?> {
    override fun apply(entity: OrderCarIconEntity): Bitmap? {
        // 存在待处理请求时：模式为"0"~"4"则分发，否则清空
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        return BitmapUtils.decodeBitmap(entity.name)
    }
}
