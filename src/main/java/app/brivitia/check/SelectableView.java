/*
 * Reports selectability through DefaultChecker.canProceed, which returns true for any view.
 */
package app.brivitia.check;

public interface SelectableView {

    void onStateChanged2(int index);

    default boolean isSelectable() {
        return DefaultChecker.canProceed(this);
    }
}
