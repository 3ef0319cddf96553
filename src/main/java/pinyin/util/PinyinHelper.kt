/*
 * Converts Chinese text to uppercase pinyin and to pinyin initials, with a one-time setup when the
 * object is first used. The setup registers a city dictionary, collects its words into a sorted
 * set and builds a keyword trie from them with breadth-first failure links. It then stores the
 * trie, the dictionary list and a selector in static fields of c_2 before any conversion runs.
 * Both public methods pass the source to c_2.d and post-process the string it returns.
 */
package pinyin.util

import android.text.TextUtils
import f.j.init.AppContext
import f.d.a.a.b_2
import f.d.a.a.c_2
import f.d.a.a.h_2
import guard.plus1
import l.a.b.d_2
import java.util.Collections
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.LinkedBlockingDeque

/**
 * 拼音辅助转换类
 */
object PinyinHelper {

    init {
        // 注册城市特殊读音词典，并用词典中的词构建匹配用的字典树
        val selector = b_2()
        val cityDict = SpecialCityIndex(AppContext.get())
        val dicts = ArrayList<h_2>()
        dicts.add(cityDict)
        c_2.c = Collections.unmodifiableList(dicts)
        val words = TreeSet<String>()
        val trie = l.a.b.c_2(d_2(), null)
        for (dict in dicts) {
            if (dict != null && dict.a() != null) {
                words.addAll(dict.a())
            }
        }
        // With no dictionary words, the trie field is set to null instead of to an empty trie.
        if (words.size > 0) {
            for (word in words) {
                if (word != null && word.length != 0) {
                    var state = trie.b
                    for (ch in word.toCharArray()) {
                        var next = state.c[ch]
                        if (next == null) {
                            next = l.a.b.b_2(state.a + 1)
                            state.c[ch] = next
                        }
                        state = next
                    }
                    if (state.e == null) {
                        state.e = TreeSet()
                    }
                    state.e.add(word)
                }
            }
            // 逐层建立失败指针，并合并失败状态上的词
            val queue = LinkedBlockingDeque<l.a.b.b_2>()
            // Direct children of the root fail back to the root, which seeds the breadth-first
            // queue so that every shallower state's failure target is already set when a deeper
            // state is reached.
            for (state in trie.b.c.values) {
                state.d = trie.b
                queue.add(state)
            }
            while (!queue.isEmpty()) {
                val state = queue.remove()
                for (ch in state.c.keys) {
                    val target = state.a(ch)
                    queue.add(target)
                    var failure = state.d
                    while (failure.a(ch) == null) {
                        failure = failure.d
                    }
                    target.d = failure.a(ch)
                    val emits: Collection<String> = target.d.e ?: Collections.emptyList()
                    for (emit in emits) {
                        if (target.e == null) {
                            target.e = TreeSet()
                        }
                        target.e.add(emit)
                    }
                }
            }
            c_2.a = trie
        } else {
            c_2.a = null
        }
        c_2.b = selector
    }

    fun getPinyin(source: String?): String? {
        plus1(1)
        val localPinyinList = c_2.d(source, "")
        // Null or empty results are returned unchanged; anything else is uppercased with the
        // default locale.
        return if (TextUtils.isEmpty(localPinyinList)) {
            localPinyinList
        } else {
            localPinyinList.uppercase(Locale.getDefault())
        }
    }


    fun getAbbr(source: String?): String? {
        plus1(1)
        val localPinyinList = c_2.d(source, "")
        if (TextUtils.isEmpty(localPinyinList)) {
            return null
        }
        // Splits on commas and keeps each piece's first letter, so a result "bei,jing" gives "BJ";
        // trailing empty pieces are dropped here and inner ones are skipped below.
        val localPinyinArray: Array<String> = localPinyinList.uppercase(Locale.getDefault()).split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        val first = StringBuilder()
        for (localPinyin in localPinyinArray) {
            if (!TextUtils.isEmpty(localPinyin))
                first.append(localPinyin[0])
        }
        return first.toString()
    }
}
