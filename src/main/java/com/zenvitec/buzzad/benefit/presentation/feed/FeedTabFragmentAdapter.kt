package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabAdFragment
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * One ad tab per tab name of the feed's remote config. Each tab gets its index and a container tag
 * as arguments; the feed fragment initialises the tabs as they attach.
 */
class FeedTabFragmentAdapter(
    fragmentManager: FragmentManager,
    tabNames: List<String?>?,
    private val feedConfig: FeedConfig?,
    private val entryPoint: EntryPoint?,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * A feed without tabs still shows its single ad list.
     */
    private val tabNames: List<String?> = tabNames?.takeIf { it.isNotEmpty() } ?: listOf("")

    override fun getCount(): Int = tabNames.size

    override fun getItem(position: Int): Fragment {
        return FeedTabAdFragment().apply {
            arguments = Bundle().apply {
                putInt(FeedTabFragment.TAB_INDEX, position)
                putString(FeedTabFragment.CONTAINER_TAG, "${feedConfig?.unitId}_tab_$position")
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence = tabNames[position] ?: ""
}
