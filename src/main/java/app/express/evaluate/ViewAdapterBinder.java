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

    /** The chosen amount and message open the envelope pay page. */
    @Override
    public void onConfirm(String amount, String wantToSay) {
        owner.switchEnvelopPayFragment(amount, wantToSay);
    }

}
