/*
 * The constructor builds three Room SharedSQLiteStatement objects over the Favorites table. The
 * first deletes the oldest row for a given mobile value, the second deletes every row for that
 * mobile value, and the third deletes the row matching both mobile and uuid. Room calls each
 * createQuery when it compiles the statement. Each one runs the same GuardState check before
 * returning its SQL, and every branch returns identical text.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import guard.GuardState

class FavoriteDaoImpl(__db: RoomDatabase) : LocalDataDao {

    init {
        object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                // The subquery sorts this mobile's rows by time in ascending order and keeps one.
                // Only the row with the smallest time is deleted. If the mobile has no rows, the
                // IN set is empty and nothing is removed.
                val _query = "DELETE FROM Favorites WHERE id IN (SELECT id FROM Favorites WHERE mobile == ? ORDER BY time  LIMIT 1)"
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.report(
                                arrayOf(
                                    1
                                )
                            )
                            // Both branches return the same SQL, so the check adds side effects
                            // but never changes the statement text.
                            return _query
                        }
                        else -> {
                            // Returning from inside synchronized still releases GuardState.lock
                            // when the block exits.
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                                return _query
                            }
                        }
                    }
                } else {
                    return _query
                }

            }
        }
        object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                // It has one placeholder, bound to mobile, and removes every favorite stored for
                // that number.
                val _query = "DELETE FROM Favorites WHERE mobile == ? "
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.report(
                                arrayOf(
                                    1
                                )
                            )
                            return _query
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                                return _query
                            }
                        }
                    }
                } else {
                    return _query
                }

            }

        }
        object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                // It has two placeholders, bound in order as mobile and then uuid, so a favorite
                // is removed only when both values match.
                val _query =
                    "DELETE FROM Favorites WHERE mobile == ? AND uuid == ? "

                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.report(
                                arrayOf(
                                    1
                                )
                            )
                            return _query
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                                return _query
                            }
                        }
                    }
                } else {
                    return _query
                }
            }
        }
    }
}
