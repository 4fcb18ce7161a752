package com.zenvitec.buzzad.benefit.config

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * Configuration of one ad unit (feed, pop, push ...). BuzzAdBenefit.init calls onInitialized on
 * each registered unit config once the SDK is ready.
 */
interface UnitConfig {
    val unitId: String
    val launcher: Launcher?
    fun onInitialized(context: Context)
}
