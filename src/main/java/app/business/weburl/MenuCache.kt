/*
 * Caches bottom menus and decides which home menu is current, keeping the choice in memory and in
 * SharedPreferences. Whole lists sit in an LRU keyed by the raw city id, while single chosen menus
 * are keyed by the md5 of the city id. selectHomeMenu looks up the saved menu id and hands its
 * pick to saveCurrentMenu, which fills currentMenu, the per-city cache, JsonCache and the
 * "t3_passanger_menu" file. getMenu then reads back in the order currentMenu, per-city cache,
 * optional default.
 */
package app.business.weburl

import android.content.Context
import android.text.TextUtils
import android.util.LruCache
import app.ads.animation.MapFlags
import f.j.init.AppContext
import app.common.net.JsonCache
import guard.GuardState
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.common.AppCommonUtils
import com.briletia.passenger.base.entity.BottomMenuEntity

object MenuCache {
    /**
     * With LruCache's default sizing each entry counts as one, so this holds at most 12 cities and
     * drops the least recently used.
     */
    @JvmField
    val menuListCache: LruCache<String, List<BottomMenuEntity>> = LruCache(12)
    @JvmField
    val menuCache: LruCache<String, BottomMenuEntity> = LruCache(12)
    /**
     * Shared across cities: once set, getMenu returns it whatever city id is asked for.
     */
    @JvmField
    var currentMenu: BottomMenuEntity? = null
    @JvmField
    var menuLoaded: Boolean = false

    // Notifies the guard callback for the known modes, otherwise detaches it.
    private fun checkGuard() {
        val callback = GuardState.callback ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> callback.onEvent(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }

    @JvmStatic
    fun cacheMenus(cityId: String, list: List<BottomMenuEntity>?) {
        checkGuard()
        checkGuard()
        // A null list removes the city's entry, but the JSON is still written under the fixed key
        // "store", so each call overwrites the last city's stored list.
        if (list != null) menuListCache.put(cityId, list) else menuListCache.remove(cityId)
        checkGuard()
        putStoredString("t3_passanger_menu", "store", JsonUtils2.toJson(list))
    }

    @JvmStatic
    fun updateMenus(cityId: String, list: List<BottomMenuEntity?>) {
        checkGuard()
        selectHomeMenu(cityId, list)
    }

    @JvmStatic
    fun getMenu(cityId: String?, addIfAbsent: Boolean): BottomMenuEntity? {
        // This check comes before the per-city lookup, so after saving a menu for city A, a lookup
        // for city B also returns A's menu.
        val current = currentMenu
        if (current != null) {
            return current
        }

        val key = AppCommonUtils.md5(cityId)
        val cached = menuCache[key]
        if (cached != null) {
            return cached
        }

        // A new default object is built on each call and never cached.
        return if (addIfAbsent) {
            BottomMenuEntity().apply {
                setHomeStyle("1")
                menuPage = "1"
                menuName = "\u6253\u8f66"
            }
        } else {
            null
        }
    }

    @JvmStatic
    fun getStoredString(suffix: String, key: String, defaultValue: String): String? {
        MapFlags.disable(key)
        val appContext = AppContext.getInstance()
        // Reads the "key-string" prefix that putStoredString writes, so key "store" is read as
        // "key-stringstore".
        val name = if (TextUtils.isEmpty(suffix)) "t3_passanger" else suffix
        return appContext
            .getSharedPreferences(name, Context.MODE_PRIVATE)
            .getString("key-string$key", defaultValue)
    }

    @JvmStatic
    fun selectHomeMenu(cityId: String, list: List<BottomMenuEntity?>) {
        checkGuard()
        var candidate: BottomMenuEntity? = null
        val key = AppCommonUtils.md5(cityId)
        val cached = menuCache[key]
        // The saved id comes from memory first, then from preferences under the md5 key; the ""
        // default turns off id matching.
        val savedMenuId = if (cached != null) {
            cached.menuId
        } else {
            getStoredString("t3_passanger_menu", key, "")
        }

        // Example: home menus A(id 5), B(id 7) with saved id "7" saves B; with saved id "9" saves
        // A, the first home menu; with no home menus nothing is saved and currentMenu stays.
        for (menu in list) {
            if (menu != null && menu.isHomeFlag()) {
                if (!TextUtils.isEmpty(savedMenuId) && savedMenuId == menu.menuId) {
                    saveCurrentMenu(cityId, menu)
                    return
                }
                if (candidate == null) {
                    candidate = menu
                }
            }
        }

        if (candidate != null) {
            saveCurrentMenu(cityId, candidate)
        }
    }

    @JvmStatic
    fun isEmptyList(list: List<BottomMenuEntity>?): Boolean {
        checkGuard()
        return list.isNullOrEmpty()
    }

    @JvmStatic
    fun putStoredObject(suffix: String, key: String, value: Any?) {
        checkGuard()
        MapFlags.enable(key)
        val prefs = AppContext.getInstance()
            .getSharedPreferences(if (TextUtils.isEmpty(suffix)) "t3_passanger" else suffix, Context.MODE_PRIVATE)
            .edit()
        // The "key-" prefix differs from the "key-string" one that getStoredString reads; a null
        // value removes the key.
        prefs.putString(
            CommonHelper.concatTwoStrings("key-", key),
            value?.let { JsonUtils2.toJson(it) }
        )
        prefs.apply()
    }

    @JvmStatic
    fun putStoredList(prefName: String, key: String, list: List<BottomMenuEntity>?) {
        checkGuard()
        MapFlags.enable(key)
        val prefs = AppContext.getInstance()
            .getSharedPreferences(if (TextUtils.isEmpty(prefName)) "t3_passanger" else prefName, Context.MODE_PRIVATE)
            .edit()
        prefs.putString(
            CommonHelper.concatTwoStrings("List-", key),
            list?.let { JsonUtils2.toJson(it) }
        )
        prefs.apply()
    }

    @JvmStatic
    fun putStoredString(prefName: String, key: String, value: String?) {
        checkGuard()
        MapFlags.enable(key)
        val prefs = AppContext.getInstance()
            .getSharedPreferences(if (TextUtils.isEmpty(prefName)) "t3_passanger" else prefName, Context.MODE_PRIVATE)
            .edit()
        prefs.putString("key-string$key", value)
        prefs.apply()
    }

    @JvmStatic
    fun saveCurrentMenu(cityId: String, menu: BottomMenuEntity) {
        // An empty city id leaves every store unchanged, currentMenu included.
        if (TextUtils.isEmpty(cityId)) {
            return
        }

        val key = AppCommonUtils.md5(cityId)
        currentMenu = menu
        JsonCache.parseAndCache("menu", JsonUtils2.toJson(menu))
        menuCache.put(key, menu)
        // Stores the id under the md5 key, which is where selectHomeMenu looks it up on later
        // runs.
        putStoredString("t3_passanger_menu", key, menu.menuId)
    }
}
