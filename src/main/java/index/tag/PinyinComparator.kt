/*
 * Orders entries so that "#" tags come after lettered ones and lettered ones follow their full
 * pinyin, so "BAOTOU" precedes "BEIJING"; any pair that includes an entry not needing pinyin
 * compares equal.
 */
package index.tag

import app.index.base.PinyinIndexBean
import guard.plus1

/**
 * 首字母升序
 */
object PinyinComparator : Comparator<PinyinIndexBean> {

    override fun compare(o1: PinyinIndexBean, o2: PinyinIndexBean): Int {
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

}
