/*
 * Declares DialogMarker, an empty interface with no methods to implement.
 */
package app.valuation.dialog;

public interface DialogMarker {
}
