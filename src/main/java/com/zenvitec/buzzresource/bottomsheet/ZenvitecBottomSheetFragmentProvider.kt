package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Gives the fragment a [ZenvitecBottomSheet] shows; it is made by reflection, so it needs a
 * no-argument constructor.
 */
interface ZenvitecBottomSheetFragmentProvider {
    fun getFragment(context: Context, extras: Bundle?): Fragment
}
