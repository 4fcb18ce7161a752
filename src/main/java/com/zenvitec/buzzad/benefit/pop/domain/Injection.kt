/*
 * Creates a fresh TutorialRepository over the given DataStore and remote config on each call.
 * Nothing here caches or shares instances.
 */
package com.zenvitec.buzzad.benefit.pop.domain

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

/**
 * Builds the tutorial dependencies by hand.
 */
object Injection {
    @JvmStatic
    fun getTutorialRepository(dataStore: DataStore, popRemoteConfig: PopRemoteConfig): TutorialRepository =
        TutorialRepository(dataStore, popRemoteConfig)
}
