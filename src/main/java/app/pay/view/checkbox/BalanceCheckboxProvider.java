/*
 * Exposes an Android CheckBox through getBalanceCheckbox to the code that holds this provider.
 */
package app.pay.view.checkbox;

import android.widget.CheckBox;

public interface BalanceCheckboxProvider {
    CheckBox getBalanceCheckbox();
}
