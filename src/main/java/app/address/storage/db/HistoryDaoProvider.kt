package app.address.storage.db

import android.content.Context
import app.database.SmartHistoryDao
import com.briletia.passenger.module.database.AddressDatabase

/**
 * Gives the address search history DAO of the app database.
 */
object HistoryDaoProvider {
    @JvmStatic
    fun getHistoryDao(context: Context): SmartHistoryDao = AddressDatabase.getInstance(context).historyDao()
}
