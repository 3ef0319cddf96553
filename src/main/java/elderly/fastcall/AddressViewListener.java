/*
 * Registers an ExactlyCallFragment as ElderlyAddressView's address selection listener and declares
 * no handler methods itself.
 */
package elderly.fastcall;

import com.briletia.elderly.view.ElderlyAddressView;

public class AddressViewListener implements ElderlyAddressView.AddressSelectionListener {
    public final ExactlyCallFragment view;

    public AddressViewListener(ExactlyCallFragment view) {
        this.view = view;
    }
}
