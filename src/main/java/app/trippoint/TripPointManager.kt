/*
 * Stores and evaluates reminder settings for trip points through a shared TripPointRepository.
 * buildCondition takes the first stored point matching business line, adCode and point name and
 * parses its JSON detail. It picks the text, question or dialog section by priority, then marks
 * the result to show when no order record exists for that point. savePoint and saveOrder query
 * first and then either update the existing row or insert through the DAO's insertion adapter
 * inside a transaction; replacePoints and deleteOrderPoint run prepared delete statements. Every
 * public method creates the companion repository if it is null and calls dispatchStateEvent.
 */
package app.trippoint

import android.text.TextUtils
import androidx.sqlite.db.SupportSQLiteStatement
import f.j.init.AppContext
import app.monitor.StateMonitor
import app.trip.point.db.TripPointRepository
import app.data.dao.TripPointDaoImpl
import app.data.dao.TripPointOrderDaoImpl
import app.business.state.AppStateManager
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.getTripPointRepository
import com.briletia.passenger.business.reminds.entity.TripPointConditionEntity
import com.briletia.passenger.business.reminds.entity.TripPointDetailEntity
import com.briletia.passenger.business.reminds.entity.TripPointEntity
import com.briletia.passenger.business.reminds.entity.TripPointOrderEntity

/**
 * Private constructor, so the object is reached only through the companion instance getter, which
 * hands out the one SingletonHolder object.
 */
class TripPointManager private constructor() {

    object SingletonHolder {
        @JvmField
        val instance = TripPointManager()
    }

    /**
     * Maps a section name to a display code: "text" 1, "question" 2, "dialog" 3, and null, empty
     * or anything else 0. Each call also runs dispatchStateEvent.
     */
    fun getDisplayType(type: String?): Int {
        dispatchStateEvent()
        return when {
            TextUtils.isEmpty(type) -> 0
            type == "dialog" -> 3
            type == "question" -> 2
            type == "text" -> 1
            else -> 0
        }
    }

    fun buildCondition(
        orderUuid: String?,
        businessLine: String?,
        adCode: String?,
        tripPoint: String?
    ): TripPointConditionEntity {
        // Returned unchanged, with its default fields, when tripPoint is empty, no row matches,
        // the first row or its pointData is empty, or the JSON does not parse.
        val c = TripPointConditionEntity()

        if (TextUtils.isEmpty(tripPoint)) {
            return c
        }

        dispatchStateEvent()
        if (database == null) {
            database = PassengerUtils.getTripPointRepository(AppContext.getInstance())
        }

        // Only the first matching row is used; the cast expects the repository to return an
        // ArrayList.
        val tripPointList =
            database!!.queryTripPoints(businessLine, adCode, tripPoint) as ArrayList<TripPointEntity>
        if (tripPointList.size == 0) {
            return c
        }
        if (tripPointList[0] == null || TextUtils.isEmpty(tripPointList[0].pointData)) {
            return c
        }
        val detail = JsonUtils2.fromJson(
            tripPointList[0].pointData, TripPointDetailEntity::class.java
        ) ?: return c
        val textEntity = detail.text
        val questionEntity = detail.question
        val dialogEntity = detail.dialog

        // A missing section counts as condition "0", type 0 and priority 0, so it can still win a
        // tie.
        val textCondition = if (textEntity == null) "0" else textEntity.condition
        val questionCondition = if (questionEntity == null) "0" else questionEntity.condition
        val dialogCondition = if (dialogEntity == null) "0" else dialogEntity.condition

        val textConditionType = textEntity?.type ?: 0
        val questionConditionType = questionEntity?.type ?: 0
        val dialogConditionType = dialogEntity?.type ?: 0

        val textPriority = textEntity?.priority ?: 0
        val questionPriority = questionEntity?.priority ?: 0
        val dialogPriority = dialogEntity?.priority ?: 0

        // One branch sets the fields only when all three priorities are equal or one is strictly
        // the largest. All equal, including all missing (0, 0, 0), chooses dialog. With text 2,
        // question 2 and dialog 1, no branch matches, and displayType, condition and conditionType
        // keep their defaults.
        when {
            textPriority == questionPriority && questionPriority == dialogPriority -> {
                c.displayType = getDisplayType("dialog")
                c.condition = dialogCondition
                c.conditionType = dialogConditionType
            }
            textPriority > questionPriority && textPriority > dialogPriority -> {
                c.displayType = getDisplayType("text")
                c.condition = textCondition
                c.conditionType = textConditionType
            }
            questionPriority > textPriority && questionPriority > dialogPriority -> {
                c.displayType = getDisplayType("question")
                c.condition = questionCondition
                c.conditionType = questionConditionType
            }
            dialogPriority > textPriority && dialogPriority > questionPriority -> {
                c.displayType = getDisplayType("dialog")
                c.condition = dialogCondition
                c.conditionType = dialogConditionType
            }
        }

        dispatchStateEvent()
        if (database == null) {
            database = PassengerUtils.getTripPointRepository(AppContext.getInstance())
        }

        // isNeedShow is set to true only when there is no order record or the first one is null;
        // otherwise it keeps its default.
        val orderTripPointList =
            database!!.queryOrderPoints(orderUuid, businessLine, adCode, tripPoint) as ArrayList<TripPointOrderEntity>
        if (orderTripPointList.size == 0) {
            c.isNeedShow = true
        } else {
            if (orderTripPointList[0] == null) {
                c.isNeedShow = true
            }
        }
        return c
    }

    /**
     * Upsert keyed on businessLine, adCode and point; a null point returns after the state
     * dispatch.
     */
    fun savePoint(point: TripPointEntity?) {
        dispatchStateEvent()
        if (point == null) {
            return
        }
        if (database == null) {
            database = PassengerUtils.getTripPointRepository(AppContext.getInstance())
        }

        val oldPointList = database!!.queryTripPoints(
            point.businessLine, point.adCode, point.point
        )

        if (oldPointList.size > 0) {
            oldPointList[0].pointData
            // For an existing row only pointData is rewritten, and every row matching the three
            // keys is affected.
            database!!.updateTripPoint(
                point.pointData, point.businessLine, point.adCode, point.point
            )
        } else {
            // Insert goes straight to the DAO by casting the repository's database property.
            // endTransaction in finally rolls the insert back when it throws before
            // setTransactionSuccessful.
            val tripPointRepository = database!!
            dispatchStateEvent()
            val dao = tripPointRepository.database as TripPointDaoImpl
            dispatchStateEvent()
            dao.db.assertNotSuspendingTransaction()
            dao.db.beginTransaction()
            try {
                dao.insertionAdapter.insertAndReturnId(point)
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
            }
        }
    }

    /**
     * Deletes every stored point for adCode, then saves each entry of pointArray. The delete
     * commits on its own and each save runs its own transaction, so a failure partway leaves only
     * some points stored. A null pointArray leaves the adCode with nothing.
     */
    fun replacePoints(adCode: String?, pointArray: List<TripPointEntity?>?) {
        var i: Int
        dispatchStateEvent()
        dispatchStateEvent()
        if (database == null) {
            database = PassengerUtils.getTripPointRepository(AppContext.getInstance())
        }
        val tripPointRepository = database!!
        dispatchStateEvent()
        val dao = tripPointRepository.database as TripPointDaoImpl
        dispatchStateEvent()
        dao.db.assertNotSuspendingTransaction()
        // The shared prepared statement is released in finally, so it goes back to the DAO even
        // when the delete throws.
        val statement: SupportSQLiteStatement = dao.deleteByAdCodeStatement.acquire()
        if (adCode == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, adCode)
        }
        dao.db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            dao.deleteByAdCodeStatement.release(statement)
        }
        if (pointArray == null) {
            return
        }
        if (database == null) {
            database = PassengerUtils.getTripPointRepository(AppContext.getInstance())
        }
        // Null elements are passed on and dropped by savePoint's null check. A point whose keys
        // match an existing row is updated rather than inserted.
        i = 0
        while (i < pointArray.size) {
            savePoint(pointArray[i])
            i++
        }
    }

    /**
     * Same query-then-update-or-insert pattern as savePoint, keyed on orderUuid, businessLine,
     * adCode and point. An existing record has only typeStatus rewritten, through
     * updateTripPointData.
     */
    fun saveOrder(order: TripPointOrderEntity) {
        dispatchStateEvent()
        if (database == null) {
            database = PassengerUtils.getTripPointRepository(AppContext.getInstance())
        }
        val oldOrder = database!!.queryOrderPoints(
            order .orderUuid,
            order .businessLine,
            order .adCode,
            order .point
        ) as ArrayList<TripPointOrderEntity>
        if (oldOrder.size > 0 && oldOrder[0] != null) {
            order.typeStatus
            database!!.updateTripPointData(
                order .typeStatus,
                order .orderUuid,
                order .businessLine,
                order .adCode,
                order .point
            )
        } else {
            val tripPointRepository = database!!
            dispatchStateEvent()
            // Order rows use the repository's dao property, which is a different DAO from the
            // database property used for trip points.
            val orderDao = tripPointRepository.dao as TripPointOrderDaoImpl
            dispatchStateEvent()
            orderDao.db.assertNotSuspendingTransaction()
            orderDao.db.beginTransaction()
            try {
                orderDao.insertionAdapter.insertAndReturnId(order)
                orderDao.db.setTransactionSuccessful()
            } finally {
                orderDao.db.endTransaction()
            }
        }
    }

    /**
     * Deletes the order's stored points in adCode other than [point] (the DAO's delete-by-adCode
     * statement).
     */
    fun deleteOrderPoint(orderUuid: String?, adCode: String?, point: String?) {
        dispatchStateEvent()
        if (database == null) {
            database = PassengerUtils.getTripPointRepository(AppContext.getInstance())
        }
        val orderDao = database!!.dao as TripPointOrderDaoImpl
        // The statement takes three parameters in this order: orderUuid, adCode, point, at
        // positions 1 to 3. Null values are bound as SQL NULL.
        val statement = orderDao.__preparedStmtOfDeleteByAdCode
        orderDao.db.assertNotSuspendingTransaction()
        val stmt = statement.acquire()
        val args = arrayOf(orderUuid, adCode, point)
        for (i in args.indices) {
            if (args[i] == null) stmt.bindNull(i + 1) else stmt.bindString(i + 1, args[i])
        }
        orderDao.db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            orderDao.db.setTransactionSuccessful()
        } finally {
            orderDao.db.endTransaction()
            // The statement is released after the transaction ends, whether or not the delete
            // succeeded.
            statement.release(stmt)
        }
    }

    companion object {
        /**
         * Shared by all callers. The instance getter replaces it on every access, and each method
         * creates it only when it is still null.
         */
        @JvmField
        var database: TripPointRepository? = null

        @JvmField
        var repository: AppStateManager? = null

        /**
         * Each access rebuilds database, fetches the AppStateManager and dispatches a state event
         * before it returns the same singleton.
         */
        @JvmStatic
        val instance: TripPointManager
            get() {
                database = PassengerUtils.getTripPointRepository(AppContext.getInstance())
                repository = AppStateManager.getInstance()
                dispatchStateEvent()
                return SingletonHolder.instance
            }

        // Notifies the registered listener while the state is "0".."4"; otherwise detaches it.
        private fun dispatchStateEvent() {
            val listener = StateMonitor.listener
            if (listener != null) {
                when (StateMonitor.state) {
                    "0", "1", "2", "3", "4" -> listener.onEvent(arrayOf(1))
                    else -> synchronized(StateMonitor.lock) {
                        StateMonitor.listener = null
                    }
                }
            }
        }
    }
}
