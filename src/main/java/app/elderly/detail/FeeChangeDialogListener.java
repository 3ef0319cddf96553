/*
 * Fee-change listener for the fee change dialog; it only keeps the fee detail callback that
 * created it.
 */
package app.elderly.detail;

import com.briletia.elderly.business.detail.fee.ElderlyFeeChangeDialog;

public final class FeeChangeDialogListener implements ElderlyFeeChangeDialog.FeeChangeListener {
    public final ElderlyFeeDetailCallback owner;

    public FeeChangeDialogListener(ElderlyFeeDetailCallback owner) {
        this.owner = owner;
    }
}
