package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The benefit server's custom preview message endpoint, relative to the SDK's API base url.
 */
interface CustomPreviewMessageHttpClient {
    @GET("pop/custom-preview-message")
    fun fetchConfig(@Query("unit_id") unitId: String): Call<CustomPreviewMessageConfig>
}
