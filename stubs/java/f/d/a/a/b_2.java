// Stand-in for TinyPinyin's ForwardLongestSelector (obfuscated as f.d.a.a.b_2), which no public
// repository serves: marks that dictionary words are matched longest-first from the left.
package f.d.a.a;

public class b_2 {
    public b_2() {
    }
}
