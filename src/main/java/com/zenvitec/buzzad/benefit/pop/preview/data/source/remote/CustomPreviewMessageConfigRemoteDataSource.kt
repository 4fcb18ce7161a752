/*
 * Fetches the custom preview message config for a unit id over HTTP and hands the result back
 * through a listener. It is only the remote side: loadConfig, saveConfig and deleteConfig always
 * throw IllegalStateException, so local reads and writes must use the local source.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomPreviewMessageConfigRemoteDataSource(
    private val customPreviewMessageHttpClient: CustomPreviewMessageHttpClient
): CustomPreviewMessageConfigDataSource {
    override fun fetchConfig(unitId: String, onUpdatedListener: CustomPreviewMessageConfigDataSource.OnFetchedListener) {
        // enqueue runs the call asynchronously, so fetchConfig returns at once and the listener is
        // called later from Retrofit's callback.
        customPreviewMessageHttpClient.fetchConfig(unitId).enqueue(object : Callback<CustomPreviewMessageConfig> {
            override fun onResponse(call: Call<CustomPreviewMessageConfig>, response: Response<CustomPreviewMessageConfig>) {
                // A 2xx status passes the parsed body through, and that body can itself be null.
                if (response.isSuccessful) {
                    onUpdatedListener.onSuccess(response.body())
                } else {
                    // A non-2xx status is reported as onSuccess(null), not as onFail, so the
                    // listener sees it the same as an empty body. Only onFailure, for network or
                    // conversion errors, calls onFail.
                    onUpdatedListener.onSuccess(null)
                }
            }

            override fun onFailure(call: Call<CustomPreviewMessageConfig>, t: Throwable) {
                onUpdatedListener.onFail()
            }
        })
    }

    override fun loadConfig(): CustomPreviewMessageConfig? {
        throw (IllegalStateException("Can't fetchConfig"))
    }

    override fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig) {
        throw (IllegalStateException("Can't saveConfig"))
    }

    override fun deleteConfig() {
        throw (IllegalStateException("Can't deleteConfig"))
    }
}
