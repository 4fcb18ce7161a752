/*
 * Stores and reads one CustomPreviewMessageConfig in the injected DataStore, acting as the local
 * side of the config data source. It cannot fetch: fetchConfig always throws
 * IllegalStateException, so fetching has to go through the remote source.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig

class CustomPreviewMessageConfigLocalDataSource(
    val dataStore: DataStore
): CustomPreviewMessageConfigDataSource {
    /**
     * loadConfig, saveConfig and deleteConfig all use this one key, so they read, write and remove
     * the same single stored entry.
     */
    private val configKey = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_CONFIG"

    override fun fetchConfig(unitId: String, onUpdatedListener: CustomPreviewMessageConfigDataSource.OnFetchedListener) {
        throw (IllegalStateException("Can't fetchConfig"))
    }

    override fun loadConfig(): CustomPreviewMessageConfig? {
        return dataStore.get(configKey, CustomPreviewMessageConfig::class.java)
    }

    override fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig) {
        dataStore.set(configKey, customPreviewMessageConfig)
    }

    override fun deleteConfig() {
        dataStore.remove(configKey)
    }
}
