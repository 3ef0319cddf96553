// Stand-in for the Aho-Corasick Trie (org.ahocorasick.trie.Trie, obfuscated as l.a.b.c_2), which
// no public repository serves under these names: holds the root node; callers add the words.
package l.a.b;

public class c_2 {
    public final d_2 a;
    /** Root node. */
    public final b_2 b;

    public c_2(d_2 config, Object unused) {
        this.a = config;
        this.b = new b_2(0);
    }
}
