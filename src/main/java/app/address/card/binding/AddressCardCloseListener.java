/*
 * Item-click listener for a BubbleViewFlipper that holds the AddressCardView it belongs to, in a
 * final field set once by the constructor.
 */
package app.address.card.binding;

import com.briletia.passenger.module.entrance.view.AddressCardView;
import com.briletia.passenger.module.entrance.widget.BubbleViewFlipper;

public final class AddressCardCloseListener implements BubbleViewFlipper.ItemClickListener {
    public final AddressCardView cardView;

    public AddressCardCloseListener(AddressCardView cardView) {
        this.cardView = cardView;
    }
}
