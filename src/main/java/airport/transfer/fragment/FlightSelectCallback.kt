package airport.transfer.fragment

import app.home.flight.FlightSelectDialog

/**
 * Listener of the flight dialog that FlightQueryCallback opens. FlightItemClickListener reads these
 * fields: a picked flight that landed before [threshold] on [dayOffset] 0 is refused; otherwise it
 * gets [flightNo] and goes to the fragment's presenter.
 */
class FlightSelectCallback(
    val fragment: AirportTransferFragment,
    val dayOffset: Int,
    val threshold: Long,
    val flightNo: String?
) : FlightSelectDialog.FlightSelectListener
