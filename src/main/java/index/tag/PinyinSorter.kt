/*
 * Prepares index entries in three steps: sortByPinyin writes pinyin and abbreviation, then derives
 * each entry's letter tag from that pinyin, then sorts the list in place with PinyinComparator.
 * The first two steps must run in that order, since the tag reads the stored pinyin. Entries not
 * needing pinyin are left untouched, and each method returns this for chaining.
 */
package index.tag

import app.index.base.PinyinIndexBean
import guard.plus1
import pinyin.util.PinyinHelper
import java.util.Collections

open class PinyinSorter : IndexTag {

    override fun setPinyinAndAbbr(list: List<PinyinIndexBean>): IndexTag {
        plus1(1)
        if (!list.isNullOrEmpty()) {
            for (pinyinBean in list) {
                if (pinyinBean.isNeedToPinyin()) {
                    pinyinBean.setBaseIndexPinyin(PinyinHelper.getPinyin(pinyinBean.getTarget()))
                    pinyinBean.setAbbr(PinyinHelper.getAbbr(pinyinBean.getTarget()))
                }
            }
        }
        return this
    }

    /**
     * 字母分组
     */
    override fun setBaseIndexTags(list: List<PinyinIndexBean>): IndexTag {
        plus1(1)
        if (!list.isNullOrEmpty()) {
            for (pinyinBean in list) {
                if (pinyinBean.isNeedToPinyin()) {
                    val word = pinyinBean.getBaseIndexPinyin().toString().substring(0, 1)
                    // Only a single uppercase Latin letter is kept as a tag; a pinyin starting
                    // with a digit or symbol, such as "1HAO", is grouped under "#".
                    if (word.matches("[A-Z]".toRegex())) {
                        pinyinBean.setBaseIndexTag(word)
                    } else {
                        pinyinBean.setBaseIndexTag("#")
                    }
                }
            }
        }
        return this
    }


    override fun sortByPinyin(list: List<PinyinIndexBean>?): IndexTag {
        plus1(1)
        if (!list.isNullOrEmpty()) {
            setPinyinAndAbbr(list)
            setBaseIndexTags(list)
            Collections.sort(list, PinyinComparator)
        }
        return this
    }


}
