// Stand-in for TinyPinyin's Pinyin (obfuscated as f.d.a.a.c_2), which no public repository serves.
// Stand-in: words found in the dictionaries take their dictionary reading (longest match from the
// left through the trie a); every other Chinese character is read through the platform's
// Han-Latin transliterator; other characters are kept as they are.
package f.d.a.a;

import android.icu.text.Transliterator;

import java.util.List;
import java.util.Locale;

public final class c_2 {
    /** Trie of all dictionary words; null when the dictionaries hold none. */
    public static l.a.b.c_2 a;
    /** Word selector. */
    public static b_2 b;
    /** Dictionaries, in priority order. */
    public static List<h_2> c;

    private static Transliterator transliterator;

    private c_2() {
    }

    /** Converts str to pinyin (upper case), one reading per character, joined by separator. */
    public static String d(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String word = longestWord(str, i);
            String[] reading = word == null ? null : readingOf(word);
            if (reading != null) {
                for (String p : reading) {
                    append(out, p.toUpperCase(Locale.ROOT), separator);
                }
                i += word.length();
            } else {
                append(out, charToPinyin(str.charAt(i)), separator);
                i++;
            }
        }
        return out.toString();
    }

    private static void append(StringBuilder out, String part, String separator) {
        if (out.length() > 0 && separator != null) {
            out.append(separator);
        }
        out.append(part);
    }

    private static String longestWord(String str, int start) {
        if (a == null || a.b == null) {
            return null;
        }
        l.a.b.b_2 state = a.b;
        String found = null;
        for (int i = start; i < str.length(); i++) {
            state = state.c.get(str.charAt(i));
            if (state == null) {
                break;
            }
            String candidate = str.substring(start, i + 1);
            if (state.e != null && state.e.contains(candidate)) {
                found = candidate;
            }
        }
        return found;
    }

    private static String[] readingOf(String word) {
        if (c == null) {
            return null;
        }
        for (h_2 dict : c) {
            if (dict != null) {
                String[] reading = dict.b(word);
                if (reading != null && reading.length == word.length()) {
                    return reading;
                }
            }
        }
        return null;
    }

    private static String charToPinyin(char ch) {
        if (Character.UnicodeScript.of(ch) != Character.UnicodeScript.HAN) {
            return String.valueOf(ch);
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(String.valueOf(ch)).toUpperCase(Locale.ROOT);
    }
}
