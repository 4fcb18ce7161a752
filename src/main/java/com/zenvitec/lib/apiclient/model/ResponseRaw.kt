package com.zenvitec.lib.apiclient.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of an API answer: a message, a code and the result.
 */
data class ResponseRaw<T>(
    @SerializedName("msg") val message: String,
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: T
)
