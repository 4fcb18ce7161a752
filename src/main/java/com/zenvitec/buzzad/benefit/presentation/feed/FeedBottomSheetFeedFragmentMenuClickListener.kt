/*
 * Forwards toolbar menu taps from a BuzzToolbarHolder to onMenuClicked on the fragment's
 * activity-scoped FeedViewModel.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType

class FeedBottomSheetFeedFragmentMenuClickListener(private val fragment: FeedBottomSheetFeedFragment) :
    BuzzToolbarHolder.MenuClickListener {
    override fun onClick(type: MenuType) {
        fragment.viewModel.onMenuClicked(type)
    }
}
