// Stand-in for the Aho-Corasick State (org.ahocorasick.trie.State, obfuscated as l.a.b.b_2), which
// no public repository serves under these names: one node of the word trie.
package l.a.b;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class b_2 {
    /** Depth of this node; the root has depth 0. */
    public final int a;
    /** Root node, or null; the root answers itself for a character it has no edge for. */
    public final b_2 b;
    /** Edges by character. */
    public final Map<Character, b_2> c = new HashMap<>();
    /** Failure link. */
    public b_2 d;
    /** Words that end at this node. */
    public Set<String> e;

    public b_2(int depth) {
        this.a = depth;
        this.b = depth == 0 ? this : null;
    }

    /** The next node for character ch; the root returns itself when it has no such edge. */
    public b_2 a(Character ch) {
        b_2 next = c.get(ch);
        if (next == null && b != null) {
            next = b;
        }
        return next;
    }
}
