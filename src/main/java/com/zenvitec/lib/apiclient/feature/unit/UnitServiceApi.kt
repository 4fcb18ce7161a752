package com.zenvitec.lib.apiclient.feature.unit

import com.zenvitec.lib.unit.data.model.UnitEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The unit API (base URL from the SDK's Retrofit).
 */
interface UnitServiceApi {
    @GET("v1/units/{unitId}")
    fun getUnit(@Path("unitId") unitId: Long): Single<UnitEntity>
}
