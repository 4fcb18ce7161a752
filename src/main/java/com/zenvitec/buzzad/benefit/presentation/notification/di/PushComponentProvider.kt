package com.zenvitec.buzzad.benefit.presentation.notification.di

/**
 * What the SDK entry registers under "BuzzAdBenefit" so the push feature gets its component.
 */
interface PushComponentProvider {
    fun getPushComponent(): PushComponent
}
