/*
 * A SmartEditView CheckListener that keeps the DestInputAdapter view holder it was built with in a
 * final field.
 */
package address.select.destinput.adapter;

import com.briletia.passenger.module.view.SmartEditView;

public final class SmartEditListener implements SmartEditView.CheckListener {

    public final DestInputAdapter.DestInputViewHolder holder;

    public SmartEditListener(DestInputAdapter.DestInputViewHolder owner) {
        this.holder = owner;
    }
}
