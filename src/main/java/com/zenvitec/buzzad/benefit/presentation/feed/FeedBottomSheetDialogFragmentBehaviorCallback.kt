/*
 * Bottom-sheet callback that dismisses the owning dialog fragment once the sheet is swiped fully
 * hidden. Other states and slide movement do nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FeedBottomSheetDialogFragmentBehaviorCallback(private val fragment: FeedBottomSheetDialogFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                fragment.dismiss()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
