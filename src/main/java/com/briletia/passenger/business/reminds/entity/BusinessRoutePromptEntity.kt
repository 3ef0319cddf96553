/*
 * Holds a route prompt as optional fields and turns it into one TripPointEntity per business line.
 * Each point carries the prompt's route node, the given area code and the whole prompt serialized
 * back to JSON.
 */
package com.briletia.passenger.business.reminds.entity

import androidx.annotation.Keep

import com.briletia.passenger.base.entity.BaseEntity

import app.util2.JsonUtils2
import com.briletia.passenger.business.reminds.entity.TripPointDetailItemEntity as BusinessRoutePromptItemEntity

import guard.GuardState

@Keep
open class BusinessRoutePromptEntity : BaseEntity() {
    var businessLines: List<String>? = null
    var dialog: BusinessRoutePromptItemEntity? = null
    var question: BusinessRoutePromptItemEntity? = null
    var routeNode: String? = null
    var text: BusinessRoutePromptItemEntity? = null

    /**
     * Works on the passed entity, not on this instance. It returns null when that entity or its
     * businessLines is null, and an empty list when businessLines is empty.
     */
    fun convertToTripPointEntity(
        adCode: String?,
        businessRoutePromptEntity: BusinessRoutePromptEntity?
    ): List<TripPointEntity>? {
        // Known states are reported to the guard callback, any other state drops it
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return businessRoutePromptEntity?.businessLines?.map {
                TripPointEntity().apply {
                    this.adCode = adCode
                    point = businessRoutePromptEntity.routeNode
                    businessLine = it
                    // Every point gets the same JSON of the full prompt, so two business lines
                    // give two points with identical pointData.
                    pointData = JsonUtils2.toJson(businessRoutePromptEntity)
                }
            }
    }
}
