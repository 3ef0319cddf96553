// Stand-in for TinyPinyin's PinyinDict (com.github.promeg.pinyinhelper, shipped obfuscated as
// f.d.a.a), which no public repository serves: a dictionary of words with their own readings.
package f.d.a.a;

import java.util.Set;

public interface h_2 {
    /** The words this dictionary holds. */
    Set<String> a();

    /** The reading of one word, one pinyin per character; null when the word is not held. */
    String[] b(String word);
}
