/*
 * Close-click listener for a BubbleViewFlipper that holds the AddressCardView it was built for, in
 * a final field set once by the constructor.
 */
package app.address.card.binding;

import com.briletia.passenger.module.entrance.view.AddressCardView;
import com.briletia.passenger.module.entrance.widget.BubbleViewFlipper;

public final class AddressCardSelectListener implements BubbleViewFlipper.CloseClickListener {
    public final AddressCardView cardView;

    public AddressCardSelectListener(AddressCardView cardView) {
        this.cardView = cardView;
    }
}
