/*
 * Handles toolbar menu clicks for a screen chosen by kind, with target as that screen. Only kind
 * 5, the subway activity's bottom bar, is handled. Any other kind, and any unknown item id,
 * returns false, so the click stays unhandled. The map picker builds its titles from the MAPS
 * table and turns the picked row back into a map id through the same table.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.solnerix.subwaymaster.LambdaClickListener
import com.solnerix.subwaymaster.R
import com.solnerix.subwaymaster.SearchFragment
import com.solnerix.subwaymaster.SubwayActivity

/**
 * Shared menu item listener; [kind] selects which handler runs for [target].
 */
class MenuItemClickDispatcher(private val target: Any, private val kind: Int) : Toolbar.OnMenuItemClickListener {

    companion object {
        /**
         * Pairs of map id and title resource, in the order the picker shows them; the ids skip 7,
         * 17 and 18, so a row index is never a map id by itself.
         */
        private val MAPS = listOf(
            1 to R.string.changemap1, 2 to R.string.changemap2, 3 to R.string.changemap3,
            4 to R.string.changemap4, 5 to R.string.changemap5, 6 to R.string.changemap6,
            8 to R.string.changemap8, 9 to R.string.gtx_2, 10 to R.string.changemap_train,
            11 to R.string.ktx_1, 12 to R.string.ktx_2, 13 to R.string.ktx_3,
            14 to R.string.ktx_4, 15 to R.string.ktx_5, 16 to R.string.ktx_6,
            19 to R.string.gtx_1
        )
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            5 -> {
                // Bottom bar of the subway screen: the map picker in map mode, the refresh in the
                // list modes, and in its overflow the premium, survey and lotto screens and the
                // rating popup.
                val activity = target as SubwayActivity
                // target must be a SubwayActivity for this kind, or the cast throws.
                when (item.itemId) {
                    R.id.changemap -> {
                        // Titles follow MAPS order, so the dialog's which index selects the
                        // matching pair: row 6 gives map id 8, not 7.
                        val titles = MAPS.map { activity.getString(it.second) }.toTypedArray<CharSequence>()
                        AlertDialog.Builder(activity)
                            .setTitle(item.title)
                            .setItems(titles, LambdaClickListener { _, which -> activity.changeMap(MAPS[which].first) })
                            .show()
                    }
                    R.id.add_refresh -> {
                        // The fragment in the container must be a SearchFragment when this item is
                        // clicked; a null or different fragment makes the cast throw.
                        val topFragment = activity.supportFragmentManager.findFragmentById(R.id.container)
                        (topFragment as SearchFragment).refreshContent()
                    }
                    R.id.purchase -> activity.switchMode(2)
                    R.id.survey -> activity.switchMode(3)
                    R.id.lotto -> activity.switchMode(4)
                    // Both views are made visible before crispyHelper is notified.
                    R.id.rate -> {
                        activity.findViewById<View>(R.id.ratingPopup).visibility = View.VISIBLE
                        activity.findViewById<View>(R.id.endingBack).visibility = View.VISIBLE
                        activity.crispyHelper.onPageLoaded()
                    }
                    else -> return false
                }
                // Every matched item reports the click as consumed.
                return true
            }
        }
        return false
    }
}
