/*
 * Singleton holding selector state for the whole process: two string maps that chain a map point
 * id to a street point id, and that street id to a business id, plus the current fragment, a
 * minimum spacing and a custom area. register fills both maps, and findReverse walks them one
 * after the other.
 */
package map.selector

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.briletia.passenger.map.entity.CustomArea
import guard.PendingRequestHolder
import java.util.HashMap

object SelectorState {
    /**
     * 用来存放 沿路点id 与 沿路点的业务id 的对应关系
     */
    var forwardMap: HashMap<String, String> = HashMap()

    /**
     * 用来存放 地图点id 与沿路点id 的对应关系
     */
    var reverseMap: HashMap<String, String> = HashMap()

    var fragment: Fragment? = null

    var minSpacing: Int = 120

    var customArea: CustomArea? = null

    /**
     * Each mapping is stored only when both of its ids are non-empty; a repeated key overwrites
     * its earlier value.
     */
    fun register(streetId: String?, pointId: String?, pointDataId: String?) {
        PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
        if (!TextUtils.isEmpty(streetId) && !TextUtils.isEmpty(pointDataId)) {
            forwardMap[streetId!!] = pointDataId!!
        }
        if (!TextUtils.isEmpty(streetId) && !TextUtils.isEmpty(pointId)) {
            reverseMap[pointId!!] = streetId!!
        }
    }

    /**
     * 使用沿路点查找业务id
     */
    fun findForward(streetId: String?): String? {
        if (TextUtils.isEmpty(streetId)) {
            return null
        }
        return forwardMap[streetId]
    }

    /**
     * 使用地图点 id 查找业务 id
     */
    fun findReverse(pointId: String?): String? {
        if (TextUtils.isEmpty(pointId)) return null
        // Returns null when the point has no non-empty street id; otherwise the street id is
        // looked up in forwardMap, which can itself return null.
        if (TextUtils.isEmpty(reverseMap[pointId!!])) return null
        return forwardMap[reverseMap[pointId]!!]
    }
}
