/*
 * Interface that declares no methods, so implementing it only adds a type.
 */
package app.pay.view.checkbox;

public interface PayCheckboxTag {
}
