/*
 * Supplies the bottom-sheet host with a new BridgePointFragment that takes the given bundle as its
 * arguments, so a BridgePointConfig under EXTRA_CONFIG reaches the fragment.
 */
package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider

class BridgePointBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {
    override fun getFragment(
        context: Context,
        bundle: Bundle?,
    ): Fragment =
        BridgePointFragment
            .newInstance()
            .apply { arguments = bundle }
}
