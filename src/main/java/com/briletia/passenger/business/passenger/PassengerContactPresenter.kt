package com.briletia.passenger.business.passenger

import app.passenger.contact.PassengerContactFragment
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.business.entity.PassengerContactEntity
import javax.inject.Inject

/**
 * Presenter of the contact input page of calling a car for someone else; it keeps the contact the
 * user confirmed.
 */
class PassengerContactPresenter @Inject constructor(fragment: PassengerContactFragment) : BasePresenter<PassengerContactFragment>(fragment) {

    /**
     * The contact confirmed on the card; null until the first confirm.
     */
    var passengerContact: PassengerContactEntity? = null
}
