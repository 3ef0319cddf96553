/*
 * Binds rows of the dialog's test-car list. The adapter starts with an empty list and the
 * recycler_test_car_item layout. For each row it casts the item to TestCarEntity and writes the
 * entity's plate number into the car_num view. Every item must be a TestCarEntity, or the cast
 * throws while the row is being bound.
 */
package app.testcars

import android.content.Context
import android.text.TextUtils
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentbusiness.R
import com.briletia.passenger.baselib.data.entity.TestCarEntity
import guard.GuardState

open class TestCarAdapter(context: Context) : ListAdapter2<Any>(
    context,
    ArrayList<Any>(),
    R.layout.recycler_test_car_item
) {
    /**
     * Called for each bound row, with the GuardState check run both before and after the two
     * casts.
     */
    override fun convert(rawHolder: SimpleViewHolder?, position: Int, viewType: Int, item: Any?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val holder = rawHolder as SimpleViewHolder
        val testCarEntity = item as TestCarEntity
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so either value skips the setText2 call.
        if (!TextUtils.isEmpty(testCarEntity.plateNum)) {
            holder.setText2(R.id.car_num, testCarEntity.plateNum)
        }
    }
}
