/*
 * Static helpers that read the host app's id and its display label from a Context.
 */
package com.zenvitec.buzzad.benefit.core.utils

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig

/** Facts about the host app. */
object AppUtils {
    @JvmStatic
    fun getAppKeyFromManifest(context: Context): String? = try {
        // An IllegalStateException from the config read becomes null; other exceptions still
        // propagate.
        BuzzAdBenefitConfig.readAppId(context)
    } catch (e: IllegalStateException) {
        null
    }

    @JvmStatic
    fun getApplicationName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
