package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig

/**
 * The stored custom preview message config and the counters that cap it.
 */
interface CustomPreviewMessageRepository {
    /** True when the stored config is older than the update interval (or missing). */
    fun shouldUpdate(): Boolean

    fun fetchConfig(unitId: String, onFetchedListener: OnFetchedListener)

    /** A null config deletes the stored one. */
    fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig?)

    fun getCustomPreviewMessageConfig(): CustomPreviewMessageConfig?

    fun canShowCustomPreviewMessage(timestampInMillis: Long): Boolean

    fun isValidPeriodAndTime(timestampInMillis: Long, customPreviewMessageConfig: CustomPreviewMessageConfig): Boolean

    fun getIconUrl(): String?

    fun getLandingUrl(): String?

    fun getMessage(): String?

    fun increaseClickCount()

    fun increaseImpressionCount()

    fun resetFrequencyCappingCountIfNeeded()

    fun saveLastShownTime(lastShownTime: Long)

    interface OnFetchedListener {
        fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig?)

        /** A failed fetch keeps the stored config. */
        fun onFail() {}
    }
}
