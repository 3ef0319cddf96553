/*
 * Handles edits in the address box of a CommonAddressFragment. Focusing the box or clearing its
 * text shows the recommendation list. Non-empty text switches to detail mode and starts a POI
 * search in the current city through the fragment's presenter. Each new search removes the
 * previous subscription from the presenter's disposables, so only the latest query feeds
 * AddressListConsumer or AddressErrorConsumer.
 */
package app.address

import android.text.TextUtils
import app.util2.RxTransformers
import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.module.view.AddressEditTextView
import java.util.Objects

class CommonAddressInputListener(@JvmField val fragment: CommonAddressFragment) :
    AddressEditTextView.OnAddressEditListener {
    /**
     * Switches back to the recommendation list unless it is already shown.
     */
    override fun onAddressTypeFocused(type: Int) {
        checkPendingRequest()
        val defaultIndex = CommonAddressFragment.defaultIndex
        checkPendingRequest()
        // The state is compared by reference, so RECOMMEND is not applied a second time when it is
        // already shown.
        if (fragment.inputState !== CommonAddressFragment.InputState.RECOMMEND) {
            CommonAddressFragment.applyInputState(fragment, CommonAddressFragment.InputState.RECOMMEND)
        }
    }

    override fun onAddressTextChanged(type: Int, s: String?) {
        checkPendingRequest()
        if (TextUtils.isEmpty(s)) {
            CommonAddressFragment.applyInputState(
                fragment,
                CommonAddressFragment.InputState.RECOMMEND
            )
        } else {
            CommonAddressFragment.applyInputState(
                fragment,
                CommonAddressFragment.InputState.DETAIL_ADDRESS
            )
            val presenter = fragment.presenter
            checkPendingRequest()
            // This throws if the fragment's city view has not been set yet.
            val city = fragment.currentCityView!!.text.toString()
            Objects.requireNonNull(presenter)
            checkPendingRequest()
            if (TextUtils.isEmpty(s)) {
                if (presenter!!.view != null) {
                    (presenter.view as CommonAddressFragment).onSearchResult(s, null)
                }
            } else {
                // Drop the previous search before starting a new one
                val previous = presenter!!.subscription
                if (previous != null) {
                    presenter.disposables.remove(previous)
                }
                // s is non-empty on this branch, so the s!! below cannot fail.
                val observable = presenter.mapService.searchPoi(s, city)
                val disposable = observable.compose(RxTransformers.observableTransformer())
                    .subscribe(
                        AddressListConsumer(presenter, s!!),
                        AddressErrorConsumer(presenter, s)
                    )
                // The disposable is stored as subscription so the next keystroke can remove it,
                // and it is also added to disposables with the presenter's other work.
                presenter.subscription = disposable
                presenter.disposables.add(disposable)
            }
        }
    }

}
