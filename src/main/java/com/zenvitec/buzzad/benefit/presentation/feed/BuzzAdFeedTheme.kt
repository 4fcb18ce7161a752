/*
 * Holds feed-specific styling values on top of the shared ZenvitecTheme fields, each an Int
 * initialised with a resource id such as a colour or dimension. Values are set through chainable
 * setters that mutate and return the same instance. A theme can also be copied from another: a
 * BuzzAdFeedTheme source supplies every field, while any other ZenvitecTheme supplies only the
 * shared ones. The tab text and indicator colours have no default of their own and fall back to
 * colorPrimary when read.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class BuzzAdFeedTheme(zenvitecTheme: ZenvitecTheme<*>) :
    ZenvitecTheme<BuzzAdFeedTheme>() {

    var tabBackgroundColor: Int = R.color.bz_background_base
        private set

    /**
     * Null means unset; the getter then reads colorPrimary at access time, so a later change to
     * colorPrimary shows through.
     */
    private var _tabTextColorSelector: Int? = null
    val tabTextColorSelector: Int
        get() = _tabTextColorSelector ?: colorPrimary

    private var _tabIndicatorColor: Int? = null
    val tabIndicatorColor: Int
        get() = _tabIndicatorColor ?: colorPrimary

    var filterBackgroundColorSelector: Int = 0
        private set

    var filterTextColorSelector: Int = 0
        private set

    var separatorColor: Int = R.color.bz_background_base
        private set
    var separatorHeight: Int = R.dimen.bzv_feed_default_divider_height
        private set
    var separatorHorizontalMargin: Int = R.dimen.bzv_space_16
        private set

    companion object {
        @JvmStatic
        fun getDefault() : BuzzAdFeedTheme {
            // Each call builds a new instance seeded from whatever global theme is current at that
            // moment.
            return BuzzAdFeedTheme(BuzzAdTheme.getGlobalTheme())
        }
    }

    /**
     * A feed theme source also fills the feed fields; any other theme leaves them at the initial
     * values declared above.
     */
    init {
        if (zenvitecTheme is BuzzAdFeedTheme) {
            apply(zenvitecTheme)
        } else {
            super.apply(zenvitecTheme)
        }
    }

    /**
     * Copies the backing fields rather than the getters, so an unset tab text or indicator colour
     * stays null and keeps following this theme's colorPrimary instead of freezing the source's
     * resolved value.
     */
    fun apply(buzzAdFeedTheme: BuzzAdFeedTheme) {
        super.apply(buzzAdFeedTheme)
        tabBackgroundColor = buzzAdFeedTheme.tabBackgroundColor
        _tabTextColorSelector = buzzAdFeedTheme._tabTextColorSelector
        _tabIndicatorColor = buzzAdFeedTheme._tabIndicatorColor

        filterBackgroundColorSelector = buzzAdFeedTheme.filterBackgroundColorSelector
        filterTextColorSelector = buzzAdFeedTheme.filterTextColorSelector

        separatorColor = buzzAdFeedTheme.separatorColor
        separatorHeight = buzzAdFeedTheme.separatorHeight
        separatorHorizontalMargin  = buzzAdFeedTheme.separatorHorizontalMargin
    }

    /**
     * Like the setters below, this mutates this instance and returns it so calls chain, e.g.
     * getDefault().tabBackgroundColor(x).separatorHeight(y).
     */
    fun tabBackgroundColor(backgroundColor: Int): BuzzAdFeedTheme {
        tabBackgroundColor = backgroundColor
        return this
    }

    fun tabTextColorSelector(tabTextColorSelector: Int): BuzzAdFeedTheme {
        _tabTextColorSelector = tabTextColorSelector
        return this
    }

    fun tabIndicatorColor(tabIndicatorColor: Int): BuzzAdFeedTheme {
        this._tabIndicatorColor = tabIndicatorColor
        return this
    }

    fun filterBackgroundColorSelector(filterBackgroundColorSelector: Int): BuzzAdFeedTheme {
        this.filterBackgroundColorSelector = filterBackgroundColorSelector
        return this
    }

    fun filterTextColorSelector(filterTextColorSelector: Int): BuzzAdFeedTheme {
        this.filterTextColorSelector = filterTextColorSelector
        return this
    }

    fun separatorColor(separatorColor: Int): BuzzAdFeedTheme {
        this.separatorColor = separatorColor
        return this
    }

    fun separatorHeight(separatorHeight: Int): BuzzAdFeedTheme {
        this.separatorHeight = separatorHeight
        return this
    }

    fun separatorHorizontalMargin(separatorHorizontalMargin: Int): BuzzAdFeedTheme {
        this.separatorHorizontalMargin = separatorHorizontalMargin
        return this
    }
}
