/*
 * Fills pinyin and abbreviation fields on list entries, tags each one with a letter group, then
 * sorts the list in place with an inline comparator. sortByPinyin must run setPinyinAndAbbr before
 * setBaseIndexTags, because the tag is taken from the pinyin that the first step writes. Entries
 * whose isNeedToPinyin is false are skipped in every step, and each method returns this so calls
 * can be chained.
 */
package index.tag

import app.index.base.PinyinIndexBean
import guard.plus1
import pinyin.util.PinyinHelper
import java.util.Collections

open class InlinePinyinSorter : SuspensionTag {

    override fun setPinyinAndAbbr(list: List<PinyinIndexBean>): SuspensionTag {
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

    override fun setBaseIndexTags(list: List<PinyinIndexBean>): SuspensionTag {
        plus1(1)
        if (!list.isNullOrEmpty()) {
            for (pinyinBean in list) {
                if (pinyinBean.isNeedToPinyin()) {
                    // Takes the first character of the uppercased pinyin; a null pinyin becomes
                    // the string "null", whose "n" fails the check below, so the entry gets "#".
                    val word = pinyinBean.getBaseIndexPinyin().toString().substring(0, 1)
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

    override fun sortByPinyin(list: List<PinyinIndexBean>?): SuspensionTag {
        plus1(1)
        if (!list.isNullOrEmpty()) {
            setPinyinAndAbbr(list)
            setBaseIndexTags(list)
            // Sorts the caller's list in place, so the list must be mutable at runtime; lettered
            // entries come first in pinyin order and "#" entries come last.
            Collections.sort(list, object : Comparator<PinyinIndexBean> {
                override fun compare(o1: PinyinIndexBean, o2: PinyinIndexBean): Int {
                    plus1(1)
                    plus1(1)
                   return if (o1.isNeedToPinyin() && o2.isNeedToPinyin()) {
                        if (o1.getBaseIndexTag().equals("#") && o2.getBaseIndexTag().equals("#")) {
                            0
                        } else if (o1.getBaseIndexTag().equals("#")) {
                            1
                        } else if (o2.getBaseIndexTag().equals("#")) {
                            -1
                        } else {
                            o1.getBaseIndexPinyin()!!.compareTo(o2.getBaseIndexPinyin()!!)
                        }
                    } else {
                        0
                    }
                }
            })
        }
        return this
    }
}
