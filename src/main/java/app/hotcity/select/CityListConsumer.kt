/*
 * Receives the full city list and, while the presenter still has a view, sorts it by pinyin and
 * loads it into the fragment. Copies go to the search list and the hot-city adapter, and the list
 * is appended to the section list. That section list then drives the index bar's letter tags and
 * the index decoration. Around each stage a shared GuardState check runs: if a callback is set, a
 * status of "0" to "4" calls onGuard with an array holding 1, and any other status clears the
 * callback under GuardState.lock.
 */
package app.hotcity.select

import app.index.base.PinyinIndexBean
import index.tag.PinyinSorter
import com.briletia.passenger.module.entity.HotCityEntity
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

class CityListConsumer(
    val presenter: SelectHotCityPresenter
) : Consumer<List<HotCityEntity>> {

    override fun accept(cities: List<HotCityEntity>) {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null view means the fragment is no longer attached, so the whole update is skipped.
        if (presenter.view != null) {
            val view = presenter.view as SelectHotCityFragment
            if (GuardState.callback != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // An empty list leaves every fragment list, adapter and the index bar untouched.
            if (!cities.isEmpty()) {
                (view.indexBar!!.dataHelper as PinyinSorter).sortByPinyin(cities)
                // searchCityList and hotCityEntities each get their own ArrayList copy, so later
                // edits to one do not reach the other or the caller's list.
                view.searchCityList = ArrayList(cities)
                val hotCities = ArrayList(cities)
                view.hotCityEntities = hotCities
                view.hotCityAdapter!!.setItems(hotCities)
                view.allCityAdapter!!.notifyDataSetChanged()
                // sectionList is appended to, not replaced, so entries added by earlier calls stay
                // in it.
                view.sectionList!!.addAll(view.hotCityEntities!!)
                val indexBar = view.indexBar!!
                // The index bar shares the same sectionList instance, and the later sort and the
                // decoration both work on this one list.
                indexBar.sourceList = view.sectionList
                if (GuardState.callback != null) {
                    when (GuardState.status) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                val sourceList = indexBar.sourceList
                if (sourceList != null && !sourceList.isEmpty()) {
                    (indexBar.indexHelper as PinyinSorter).sortByPinyin(indexBar.sourceList)
                    // When needRealIndex is false, the existing indexTags are kept and only the
                    // redraw below happens.
                    if (indexBar.needRealIndex) {
                        val indexTags = indexBar.indexTags
                        // 按数据收集索引字母，去重
                        for (i in 0 until sourceList.size) {
                            // Each element must be a PinyinIndexBean or this cast throws. Example:
                            // three cities tagged B, B and S add only B and S.
                            val baseIndexTag = (sourceList[i] as PinyinIndexBean).getBaseIndexTag()
                            if (!indexTags.contains(baseIndexTag)) {
                                indexTags.add(baseIndexTag)
                            }
                        }
                        // refreshIndex runs after all tags are collected, so the bar is rebuilt
                        // once with the full set.
                        indexBar.refreshIndex()
                    }
                }
                // invalidate runs even when the source list is empty, so the bar always redraws.
                indexBar.invalidate()
                view.indexDecoration!!.datas = view.sectionList
            }
        }
    }
}
