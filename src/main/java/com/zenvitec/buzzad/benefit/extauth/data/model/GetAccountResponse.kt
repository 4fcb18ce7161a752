/*
 * Gson model for the account reply, holding the account id and optional gender and year of birth.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class GetAccountResponse(
        @SerializedName("account_id") val accountId: String,
        @SerializedName("gender") val gender: String?,
        @SerializedName("year_of_birth") val yearOfBirth: Int?
)
