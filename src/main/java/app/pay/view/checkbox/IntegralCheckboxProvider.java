/*
 * Exposes a ToggleButton widget through getIntegralCheckbox to the code that holds this provider.
 */
package app.pay.view.checkbox;

import com.t3.widget.ToggleButton;

public interface IntegralCheckboxProvider {
    ToggleButton getIntegralCheckbox();
}
