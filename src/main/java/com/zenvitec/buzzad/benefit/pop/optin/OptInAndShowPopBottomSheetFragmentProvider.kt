/*
 * Supplies the opt-in bottom sheet's content as a new OptInAndShowPopFragment. The activity
 * extras, including the feed unit id, become the fragment's arguments.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider

internal class OptInAndShowPopBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {
    override fun getFragment(context: Context, extras: Bundle?): Fragment {
        return OptInAndShowPopFragment.newInstance().apply {
            arguments = extras
        }
    }
}
