/*
 * Gson body of the providers call; the list is nullable, and the remote datasource maps null to an
 * empty list.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider

@Keep
data class GetAuthProvidersResponse(
    @SerializedName("providers") val providers: List<ExternalAuthProvider>?,
)
