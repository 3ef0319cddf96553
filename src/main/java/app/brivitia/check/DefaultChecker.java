/*
 * Grants every entity permission to proceed, since canProceed ignores its argument and returns
 * true.
 */
package app.brivitia.check;

public final class DefaultChecker {

    public DefaultChecker() {}

    public static boolean canProceed(SelectableView entity) {
        return true;
    }

}
