package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.view.View
import com.solnerix.crispylib.WebPageController

/**
 * Shared click listener; [kind] selects which handler runs for [target].
 */
class ViewClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            7 -> {
                // Close button of the finish-ads screen: the user already chose to leave, and the
                // cash button was dropped when that screen opened, so the host activity finishes,
                // as a back press on that screen does.
                (target as WebPageController).getActivity().finish()
            }
        }
    }
}
