/*
 * Listener told of a selected option by its index, id and string value.
 */
package app.pay.view.checkbox;

public interface PayOptionListener {
    void onOptionSelected(int index, int id, String value);
}
