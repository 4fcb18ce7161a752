package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Back in the feed sheet first closes a page opened over the feed (settings), then the sheet.
 */
class FeedBottomSheetDialogOnKeyListener(
    private val fragment: FeedBottomSheetDialogFragment,
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
        val childFragmentManager = fragment.childFragmentManager
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            fragment.dismiss()
        }
        return true
    }
}
