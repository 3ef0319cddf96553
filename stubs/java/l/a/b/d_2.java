// Stand-in for the Aho-Corasick TrieConfig (org.ahocorasick.trie, shipped obfuscated as l.a.b)
// that TinyPinyin uses, which no public repository serves under these names.
package l.a.b;

public class d_2 {
    public d_2() {
    }
}
