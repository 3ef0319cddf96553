package app.express.evaluate;

import app.envelope.RedEnvelopeAmountDialog;

/**
 * Amount select listener holding the evaluate fragment.
 */
public final class ViewAdapterBinder implements RedEnvelopeAmountDialog.AmountSelectListener {
    public final ExpressEvaluateFragment owner;

    public ViewAdapterBinder(ExpressEvaluateFragment owner) {
        this.owner = owner;
    }

}
