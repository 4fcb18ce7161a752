/*
 * Holds serializable push-notification settings that are assembled through Builder and fixed at
 * build time. The unit id and launcher are not stored. They are looked up from the globally
 * registered FeedConfig on every access, so push borrows the feed unit's identity and launcher.
 * The feed unit must therefore be registered before unitId is read.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.core.models.Notification
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushService
import java.io.Serializable
import java.util.HashMap

class PushConfig private constructor(builder: Builder) : Serializable, UnitConfig {
    val openFeedFromLaunchActivity: Boolean = builder.openFeedFromLaunchActivity

    val iconResourceId: Int = builder.iconResourceId

    val extra: Map<String, Serializable> = builder.extra

    val notificationId: Int = builder.notificationId

    val importance: Notification.Importance = builder.importance

    val pushServiceClass: Class<out PushService> = builder.pushServiceClass

    /**
     * Re-read on every access and null when no FeedConfig is registered.
     */
    private val feedConfig: FeedConfig?
        get() = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)

    override fun onInitialized(context: Context) {

    }

    /**
     * Fallback order: the FeedConfig's own launcher, then the global launcher. The global launcher
     * is used when FeedConfig is absent or has no launcher.
     */
    override val launcher: Launcher get() {
        val feedConfig = feedConfig
        return if (feedConfig == null) {
            BuzzAdBenefitBase.getInstance().launcher
        } else {
            feedConfig.launcher ?: BuzzAdBenefitBase.getInstance().launcher
        }
    }

    /**
     * Does the same lookup as feedConfig but fails hard. It throws IllegalStateException when
     * FeedConfig is missing or its unit id is empty.
     */
    override val unitId: String get() {
        val feedUnitConfig: FeedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java) as FeedConfig?
                ?: throw IllegalStateException("Can't find feed unit config")
        val unitId = feedUnitConfig.unitId
        if (TextUtils.isEmpty(unitId)) {
            throw IllegalStateException("Can't find feed unit id")
        }
        return unitId
    }

    /**
     * Defaults: feed not opened from the launch activity, the bundled alarm-clock icon, a fixed
     * notification id, Default importance and DefaultPushService. Extras start empty.
     */
    class Builder constructor(
    ) {
        internal var openFeedFromLaunchActivity: Boolean = false
        internal val extra: MutableMap<String, Serializable> = HashMap()
        internal var iconResourceId: Int = R.drawable.benefit_notiplus_icon_alarm_clock
        internal var notificationId: Int = 987654321
        internal var importance: Notification.Importance =
                Notification.Importance.Default
        internal var pushServiceClass: Class<out PushService> =
                DefaultPushService::class.java

        fun openFeedFromLaunchActivity(openFeedFromLaunchActivity: Boolean): Builder {
            this.openFeedFromLaunchActivity = openFeedFromLaunchActivity
            return this;
        }

        fun iconResourceId(iconResourceId: Int): Builder {
            this.iconResourceId = iconResourceId
            return this;
        }

        fun notificationId(notificationId: Int): Builder {
            this.notificationId = notificationId
            return this;
        }

        fun importance(importance: Notification.Importance): Builder {
            this.importance = importance
            return this;
        }

        fun pushServiceClass(pushServiceClass: Class<out PushService>): Builder {
            this.pushServiceClass = pushServiceClass
            return this;
        }

        /**
         * Putting the same name again replaces the earlier value.
         */
        fun putExtra(name: String, value: Serializable): Builder {
            extra[name] = value
            return this
        }

        /**
         * Scalar fields are copied when the constructor runs. Setter calls made on the builder
         * afterwards do not change them on an already built config.
         */
        fun build(): PushConfig {
            return PushConfig(this)
        }
    }
}
