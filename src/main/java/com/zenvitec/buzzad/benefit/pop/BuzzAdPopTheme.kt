/*
 * Extends the shared theme with pop-specific icon and name resource IDs, using fluent setters that
 * return this for chaining. Construction copies from another theme: a BuzzAdPopTheme source gives
 * both base and pop fields, while any other theme gives only base fields, leaving the pop fields
 * at their initial values. The default getter builds a fresh copy of the global theme on every
 * access.
 */
package com.zenvitec.buzzad.benefit.pop

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class BuzzAdPopTheme : ZenvitecTheme<BuzzAdPopTheme> {
    /**
     * The branch only chooses which apply runs. The pop overload also calls super.apply, so base
     * fields are copied either way.
     */
    constructor(zenvitecTheme: ZenvitecTheme<*>) : super() {
        if (zenvitecTheme is BuzzAdPopTheme) {
            apply(zenvitecTheme)
        } else {
            super.apply(zenvitecTheme)
        }
    }

    /**
     * Only the three icon fields are copied. removePreviewIconResId and popName keep this
     * instance's values.
     */
    fun apply(buzzAdPopTheme: BuzzAdPopTheme) {
        super.apply(buzzAdPopTheme)
        iconResId = buzzAdPopTheme.iconResId
        rewardReadyIconResId = buzzAdPopTheme.rewardReadyIconResId
        popFeedCloseIconResId = buzzAdPopTheme.popFeedCloseIconResId
    }

    fun getIconResId(): Int {
        return iconResId
    }

    fun iconResId(iconResId: Int): BuzzAdPopTheme {
        this.iconResId = iconResId
        return this
    }

    fun getRewardReadyIconResId(): Int {
        return rewardReadyIconResId
    }

    fun rewardReadyIconResId(rewardReadyIconResId: Int): BuzzAdPopTheme {
        this.rewardReadyIconResId = rewardReadyIconResId
        return this
    }

    fun getPopFeedCloseIconResId(): Int {
        return popFeedCloseIconResId
    }

    fun popFeedCloseIconResId(popFeedCloseIconResId: Int): BuzzAdPopTheme {
        this.popFeedCloseIconResId = popFeedCloseIconResId
        return this
    }

    fun getRemovePreviewIconResId(): Int {
        return removePreviewIconResId
    }

    fun getPopName(): Int {
        return popName
    }

    fun popName(popName: Int): BuzzAdPopTheme {
        this.popName = popName
        return this
    }

    /**
     * The initial values differ from one another. Real resource IDs are expected to arrive through
     * the fluent setters or apply.
     */
    private var iconResId = -1
    private var rewardReadyIconResId = -2
    private var popFeedCloseIconResId = -3
    /**
     * A fixed drawable with a getter but no setter, so no theme can change it.
     */
    private val removePreviewIconResId = R.drawable.bz_remove_pop_icon
    private var popName = R.string.bz_pop_default_name

    companion object {
        /**
         * Returns a new instance on each access, so changes made to one result never reach later
         * reads.
         */
        @JvmStatic
        val default: BuzzAdPopTheme
            get() = BuzzAdPopTheme(BuzzAdTheme.globalTheme)
    }
}
