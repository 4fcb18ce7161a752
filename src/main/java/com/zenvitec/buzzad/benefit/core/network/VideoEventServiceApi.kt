/*
 * Declares Retrofit calls that each take a full request URL through @Url. Each returns an RxJava
 * Single wrapping the raw Response, so non-success status codes arrive as Response values rather
 * than as errors.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.models.DirectVideoAd
import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface VideoEventServiceApi {
  @Headers("isAuthTokenRequired: false")
  @GET
  fun fetchDirectVideo(@Url url: String): Single<Response<DirectVideoAd>>

  @Headers("isAuthTokenRequired: false")
  @GET
  fun fetchVastVideo(@Url url: String): Single<Response<VastVideoAd>>

  /**
   * Sends params as form-encoded fields, while postToUrlWithRequestBody sends the same kind of map
   * as a JSON body.
   */
  @Headers("isAuthTokenRequired: false")
  @FormUrlEncoded
  @POST
  fun postToUrlWithFields(
      @Url url: String,
      @FieldMap params: Map<String, String>
  ): Single<Response<Void>>

  @Headers("isAuthTokenRequired: false", "Content-Type: application/json")
  @POST
  fun postToUrlWithRequestBody(
      @Url url: String,
      @Body body: Map<String, String>
  ): Single<Response<Void>>
}
