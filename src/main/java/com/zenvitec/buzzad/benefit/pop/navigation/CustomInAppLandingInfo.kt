/*
 * Carries a content fragment, an optional title resource (0 means none) and a toolbar flag into
 * CustomInAppLandingFragment.newInstance.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

class CustomInAppLandingInfo @JvmOverloads constructor(
    val fragment: Fragment,
    @StringRes val titleResId: Int = 0,
    val showToolbar: Boolean = true
)
