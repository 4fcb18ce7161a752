package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.RemoteConfig
import dagger.Component

/**
 * Gives a [RemoteConfig] its use case (implemented by DaggerConfigComponent).
 */
@Component(modules = [ConfigModule::class])
interface ConfigComponent {
    fun inject(remoteConfig: RemoteConfig)
}
