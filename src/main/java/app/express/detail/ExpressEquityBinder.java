package app.express.detail;

import app.brivitia.dialog.CheckCancelGoingDialog;

import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity;

/**
 * Cancel callback holding the detail fragment and the equity it was created for.
 */
public final class ExpressEquityBinder implements CheckCancelGoingDialog.CancelCallback {
    public final DalraVanFragment owner;
    public final ExpressEquityEntity equity;

    public ExpressEquityBinder(DalraVanFragment owner, ExpressEquityEntity equity) {
        this.owner = owner;
        this.equity = equity;
    }

    /** Checks the cancel again for the shown dialog; an unchanged price then cancels the order. */
    @Override
    public void onCancelOrder() {
        owner.presenter.checkCancelOrder(owner.presenter.orderEntity.getUuid(), equity, false);
    }

}
