/*
 * Domain entry point for the custom preview message of one pop unit. Most methods forward straight
 * to the repository. updateConfig adds the injected unit id and links fetch to save: it fetches
 * only when the repository says an update is due, then stores whatever config the listener
 * receives.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig

class CustomPreviewMessageUseCase(
    @PopUnitId private val unitId: String,
    private val repository: CustomPreviewMessageRepository
) {
    val TAG = "CustomPreviewMsgApiUseCase"

    /**
     * Returns without waiting; the config is saved later, inside the fetch callback, so reads
     * right after this call may still see the old config.
     */
    fun updateConfig() {
        if (repository.shouldUpdate()) {
            repository.fetchConfig(unitId, object : CustomPreviewMessageRepository.OnFetchedListener {
                override fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig?) {
                    // The config is passed on as received, including null, which the remote source
                    // sends for a non-2xx response.
                    repository.saveConfig(customPreviewMessageConfig)
                }
            })
        }
    }

    /**
     * The caller supplies the timestamp, and the repository makes the decision from it.
     */
    fun canShowCustomPreviewMessage(timestampInMillis: Long): Boolean {
        return repository.canShowCustomPreviewMessage(timestampInMillis)
    }

    fun getCustomPreviewMessageConfig(): CustomPreviewMessageConfig? {
        return repository.getCustomPreviewMessageConfig()
    }

    fun getIconUrl(): String? {
        return repository.getIconUrl()
    }

    fun getLandingUrl(): String? {
        return repository.getLandingUrl()
    }

    fun getMessage(): String? {
        return repository.getMessage()
    }

    fun increaseClickCount() {
        repository.increaseClickCount()
    }

    fun increaseImpressionCount() {
        repository.increaseImpressionCount()
    }

    /**
     * Checks the config it is given rather than the stored one, so callers can test a config they
     * already hold.
     */
    fun isValidPeriodAndTime(timestampInMillis: Long, customPreviewMessageConfig: CustomPreviewMessageConfig): Boolean {
        return repository.isValidPeriodAndTime(timestampInMillis, customPreviewMessageConfig)
    }

    fun resetFrequencyCappingCountIfNeeded() {
        repository.resetFrequencyCappingCountIfNeeded()
    }

    fun setLastShownTime(lastShownTime: Long) {
        repository.saveLastShownTime(lastShownTime)
    }
}
