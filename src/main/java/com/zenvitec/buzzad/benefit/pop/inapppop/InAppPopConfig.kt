/*
 * Holds the settings for an in-app pop, filled from a Builder: the preview interval, the anonymous
 * message view class and an optional FeedConfig. Values are copied when build() runs, so later
 * changes to the builder do not affect a config already built.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopAnonymousMessageView
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

class InAppPopConfig internal constructor(builder: Builder) {
    val previewIntervalInMillis: Long
    val popAnonymousMessageViewClass: Class<out PopAnonymousMessageView>
    val feedConfig: FeedConfig?

    init {
        this.previewIntervalInMillis = builder.previewIntervalInMillis
        this.popAnonymousMessageViewClass = builder.popAnonymousMessageViewClass
        this.feedConfig = builder.feedConfig
    }

    class Builder {
        // 30 minutes
        internal var previewIntervalInMillis: Long = 1800000L
        internal var popAnonymousMessageViewClass: Class<out PopAnonymousMessageView> =
            DefaultPopAnonymousMessageView::class.java
        /**
         * Set only by the chosen constructor. When it is null, BuzzAdInAppPop falls back to the
         * globally registered FeedConfig.
         */
        internal val feedConfig: FeedConfig?

        constructor(feedConfig: FeedConfig) {
            this.feedConfig = feedConfig
        }

        constructor() {
            this.feedConfig = null
        }

        /**
         * The value is passed on unchecked as the PopConfig preview interval, and no range is
         * enforced here.
         */
        fun previewIntervalInMillis(previewIntervalInMillis: Long): Builder {
            this.previewIntervalInMillis = previewIntervalInMillis
            return this
        }

        fun popAnonymousMessageViewClass(popAnonymousMessageViewClass: Class<out PopAnonymousMessageView>): Builder {
            this.popAnonymousMessageViewClass = popAnonymousMessageViewClass
            return this
        }

        fun build(): InAppPopConfig {
            return InAppPopConfig(this)
        }
    }
}
