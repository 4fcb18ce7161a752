/*
 * Builds the session and unit Retrofit service interfaces from the Retrofit instance the caller
 * supplies, so both share its base URL and client setup.
 */
package com.zenvitec.lib.apiclient

import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi
import retrofit2.Retrofit

/**
 * The SDK's API services, built from its Retrofit.
 */
class ApiClientModule {
    fun provideSessionServiceApi(retrofit: Retrofit): SessionServiceApi = retrofit.create(SessionServiceApi::class.java)

    fun provideUnitServiceApi(retrofit: Retrofit): UnitServiceApi = retrofit.create(UnitServiceApi::class.java)
}
