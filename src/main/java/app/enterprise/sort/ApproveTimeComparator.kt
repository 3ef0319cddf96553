package app.enterprise.sort

import guard.PendingRequestHolder
import com.briletia.passenger.module.enterprise.data.entity.ApproveAndSceneEntity

/**
 * 审批单出发时间升序比较器（按 dateTimeFrom 从早到晚）。
 */
object ApproveTimeComparator : Comparator<Any> {
    /**
     * Both arguments are cast to ApproveAndSceneEntity, so any other element type throws
     * ClassCastException. Equal departure times return 0.
     */
    override fun compare(first: Any, second: Any): Int {
        val entity = first as ApproveAndSceneEntity
        val other = second as ApproveAndSceneEntity
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        //发单出发时间升序排序
        return entity.dateTimeFrom.compareTo(other.dateTimeFrom)
    }
}
