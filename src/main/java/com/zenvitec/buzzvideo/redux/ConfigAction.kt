/*
 * Player configuration actions, each carrying one new value: autoplay type, autoplay on or off,
 * shadow on or off.
 */
package com.zenvitec.buzzvideo.redux

sealed class ConfigAction: BuzzVideoAction {
    data class SetAutoPlayType constructor(val autoPlayType: AutoPlayType) : ConfigAction()
    data class SetAutoPlayEnabled constructor(val autoPlayEnabled: Boolean) : ConfigAction()
    data class SetShadowEnabled constructor(val shadowEnabled: Boolean) : ConfigAction()
}
