package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.PopConfig

/**
 * Builds the pop graph. The benefit SDK registers its implementation in
 * com.zenvitec.dagger.base.Injection.providerMap under "BuzzAdBenefit-pop".
 */
interface PopComponentProvider {
    /** The component of the pop unit registered under [unitId]. */
    fun getPopComponent(context: Context, unitId: String): PopComponent

    /** A component for a pop config that is not registered globally (the in-app pop). */
    fun getPopComponent(context: Context, popConfig: PopConfig): PopComponent
}
