package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens the feed sheet fully expanded and lets a drag to hidden dismiss the fragment. A sheet
 * restored after recreation keeps the state the behaviour restored.
 */
class FeedBottomSheetDialogOnShowListener(
    private val fragment: FeedBottomSheetDialogFragment,
    private val savedInstanceState: Bundle?,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.skipCollapsed = true
        if (savedInstanceState == null) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        behavior.addBottomSheetCallback(FeedBottomSheetDialogFragmentBehaviorCallback(fragment))
    }
}
