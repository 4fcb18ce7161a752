package com.zenvitec.buzzad.benefit.presentation.di

/**
 * What the SDK entry registers under "BuzzAdBenefit" so native ad views get their component.
 */
interface NativeComponentProvider {
    fun getNativeComponent(unitId: String): NativeComponent
}
