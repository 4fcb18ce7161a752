package com.zenvitec.buzzad.benefit.pop.domain

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

/**
 * Whether the pop tutorial should still be shown (kept in the DataStore), and its url (from the
 * remote config).
 */
class TutorialRepository(
    private val dataStore: DataStore,
    private val popRemoteConfig: PopRemoteConfig,
) {
    /** True until the user chose "do not show again". */
    fun loadShouldShowTutorial(): Boolean = dataStore.get(KEY_SHOULD_SHOW_TUTORIAL, Boolean::class.java) ?: true

    fun saveShouldShowTutorial(shouldShowTutorial: Boolean) {
        dataStore.set(KEY_SHOULD_SHOW_TUTORIAL, shouldShowTutorial)
    }

    fun getTutorialUrl(): String = popRemoteConfig.getPopTutorialUrl()

    companion object {
        private const val KEY_SHOULD_SHOW_TUTORIAL = "com.zenvitec.buzzad.benefit.pop.KEY_SHOULD_SHOW_TUTORIAL"
    }
}
