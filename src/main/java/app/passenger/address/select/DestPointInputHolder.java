/*
 * AddPointAnimator remove callback that holds the DestPointInputView it was built for, set once in
 * the constructor.
 */
package app.passenger.address.select;

import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView;

import address.destinput.animation.AddPointAnimator;

public final class DestPointInputHolder implements AddPointAnimator.RemoveCallback {

    public final DestPointInputView inputView;

    public DestPointInputHolder(DestPointInputView inputView) {
        this.inputView = inputView;
    }
}
