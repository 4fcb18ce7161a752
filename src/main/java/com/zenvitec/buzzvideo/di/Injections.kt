/*
 * Process-wide map from landing keys to LandingData; registering an existing key replaces its
 * entry, and releasing removes it.
 */
package com.zenvitec.buzzvideo.di

import com.zenvitec.buzzvideo.landing.LandingData

object Injections {
    val landingDataMap = mutableMapOf<Int, LandingData>()
    fun registerLandingData(landingKey: Int, landingData: LandingData) {
        landingDataMap[landingKey] = landingData
    }

    fun releaseLandingData(landingKey: Int) {
        landingDataMap.remove(landingKey)
    }
}
