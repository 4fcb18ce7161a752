package com.zenvitec.buzzad.benefit.pop.preview.data

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig

/**
 * A source of the custom preview message config: the server fetches it, the local store loads,
 * saves and deletes it.
 */
interface CustomPreviewMessageConfigDataSource {
    fun fetchConfig(unitId: String, onUpdatedListener: OnFetchedListener)

    fun loadConfig(): CustomPreviewMessageConfig?

    fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig)

    fun deleteConfig()

    interface OnFetchedListener {
        /** A null config means the server has none for this unit. */
        fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig?)

        fun onFail()
    }
}
