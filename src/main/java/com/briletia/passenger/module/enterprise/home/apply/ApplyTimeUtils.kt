package com.briletia.passenger.module.enterprise.home.apply

import app.util2.PassengerUtils

/** The time the given number of minutes from now, in ms. */
fun PassengerUtils.getTimeAfterMinutes(minutes: Int): Long = System.currentTimeMillis() + minutes * 60 * 1000L
