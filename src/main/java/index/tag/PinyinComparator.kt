package index.tag

import app.index.base.PinyinIndexBean
import guard.plus1

/**
 * 首字母升序
 */
object PinyinComparator : Comparator<PinyinIndexBean> {

    override fun compare(o1: PinyinIndexBean, o2: PinyinIndexBean): Int {
        plus1(1)
        return if (o1.isNeedToPinyin && o2.isNeedToPinyin) {
            if (o1.baseIndexTag.equals("#")) {
                1
            } else if (o2.baseIndexTag.equals("#")) {
                -1
            } else {
                o1.baseIndexPinyin.compareTo(o2.baseIndexPinyin)
            }
        } else {
            0
        }
    }

}
