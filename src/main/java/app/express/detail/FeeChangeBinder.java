/*
 * Implements the fee-change dialog callback and holds a FeeDetailCallback owner, declaring no
 * methods of its own.
 */
package app.express.detail;

import com.briletia.passenger.module.brivitia.fee.FeeChangeDialog;

public final class FeeChangeBinder implements FeeChangeDialog.FeeChangeCallback {
    public final FeeDetailCallback owner;

    public FeeChangeBinder(FeeDetailCallback owner) {
        this.owner = owner;
    }

}
