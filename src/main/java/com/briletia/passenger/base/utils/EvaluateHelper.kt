package com.briletia.passenger.base.utils

import app.util2.PreferenceStore

/**
 * The store the evaluate presenter keeps for its evaluation screen: the app's preferences, which
 * PreferenceStore holds (ShopWebClickListener reads the stored CITY_CODE through it).
 */
typealias EvaluateHelper = PreferenceStore
