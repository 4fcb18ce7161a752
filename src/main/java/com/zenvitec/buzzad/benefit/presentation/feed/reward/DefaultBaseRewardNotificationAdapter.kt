/*
 * Default reward notification view: it inflates the feed notification layout, and binding writes
 * the reward amount into its title through a format string resource.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.reward

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenvitec.buzzad.benefit.presentation.feed.R

import java.util.Locale

/**
 * [BaseRewardNotificationAdapter] implementation with default UI and functionality.
 */
open class DefaultBaseRewardNotificationAdapter : BaseRewardNotificationAdapter {
    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // view itself.
        return LayoutInflater.from(context).inflate(R.layout.bz_view_feed_notification, parent, false)

    }

    override fun onBindView(view: View, reward: Int) {
        view.findViewById<TextView>(R.id.notificationTitle).text =
            String.format(
                Locale.ROOT,
                view.context.getString(R.string.bz_feed_base_reward_banner_notification_caption),
                reward
            )
    }

}
