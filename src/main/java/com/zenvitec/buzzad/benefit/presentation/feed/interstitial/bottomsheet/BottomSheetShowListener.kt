/*
 * When the dialog is shown, finds the Material bottom-sheet container and forces it fully
 * expanded, with skipCollapsed set so that dragging it down hides the sheet instead of leaving it
 * half open.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import android.content.DialogInterface
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    private val dialog: FeedInterstitialAdBottomSheetDialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // Throws if the dialog is not a BottomSheetDialog.
        val d: BottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        // A null lookup leaves the sheet in its default state.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
