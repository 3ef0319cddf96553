package app.passenger.core.module.address.select.miteren

import app.select.elderly.dest.task.PageMarker
import com.briletia.passenger.module.entity.CityInfo

/**
 * Destination input listener of the elderly destination page: told when the picked city changes,
 * so the care addresses of that city can be loaded.
 */
interface DestInputHandler : PageMarker {
    fun loadCareAddresses(info: CityInfo?)
}
