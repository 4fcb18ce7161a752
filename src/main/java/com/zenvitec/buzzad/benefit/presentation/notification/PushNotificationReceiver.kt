/*
 * Handles broadcasts from push notifications. Two actions open a feed and record a click event,
 * and a third shows a toast and a system notification announcing a reward. onReceive first injects
 * the lifecycle observer and then routes on the intent action; any other action does nothing.
 * Opening a feed goes through startFeed, which either opens the feed at once or launches the app
 * and waits for the observer to publish an activity. startFeedActivity then reads the feed unit id
 * and optional entry point from the extras and hands them to a FeedHandler. The companion
 * constants are the action and extra keys that senders of these broadcasts must use.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

import javax.inject.Inject

class PushNotificationReceiver : BroadcastReceiver() {
    /**
     * Filled by the inject call at the top of onReceive; startFeed reads isResumed and
     * publishSubject from it, so it must not be touched before injection.
     */
    @Inject
    lateinit var launchActivityLifecycleObserver: LaunchActivityLifecycleObserver

    private val logTag = "PushNotiReceiver"
    internal val TAG get() = logTag // name VideoCallbackConsumer uses

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        (Injection.providerMap["BuzzAdBenefit"] as PushComponentProvider).getPushComponent().inject(this)
        when (intent.action) {
            ACTION_OPEN_FEED -> {
                startFeed(context, intent)
                PushEventTracker().trackEvent(
                    PushEventTracker.EventType.PUSH_CLICK,
                    PushEventTracker.EventName.FEED_ENTRY,
                )
            }

            // Follows the same feed path as ACTION_OPEN_FEED; only the tracked event type differs,
            // so clicks from the service notification are counted separately.
            ACTION_OPEN_FEED_FROM_SERVICE -> {
                startFeed(context, intent)
                PushEventTracker().trackEvent(
                    PushEventTracker.EventType.PUSH_SERVICE_NOTI_CLICK,
                    PushEventTracker.EventName.FEED_ENTRY,
                )
            }

            ACTION_SHOW_REWARD_NOTIFICATION -> {
                val rewardNotificationConfig = intent.getSerializableExtra(EXTRA_REWARD_NOTIFICATION_CONFIG)
                val rewardAmount = intent.getIntExtra(EXTRA_REWARD, 0)
                // Nothing is shown unless the extra holds a RewardNotificationConfig and the
                // amount is positive; a missing amount reads as 0 and is dropped.
                if (rewardNotificationConfig is RewardNotificationConfig && rewardAmount > 0) {
                    val message = context.getString(R.string.bz_notiplus_reward_notification_message_template, rewardAmount)
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()

                    val notificationId = rewardNotificationConfig.notificationId
                    val iconResourceId = rewardNotificationConfig.iconResourceId
                    val importance = rewardNotificationConfig.importance

                    // Runs before the notification is built, which on Android O and later takes
                    // its channel id from NotificationChannelUpdater.
                    NotificationChannelUpdater.createChannels(context)

                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                    // Cancelling the same id first removes any earlier reward notification, so
                    // only the newest one remains under that id.
                    notificationManager.cancel(notificationId)

                    // For the rest of this block this local shadows the broadcast intent. It holds
                    // the app's launch intent and is null when the package has no launcher
                    // activity.
                    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                    val pendingIntent =
                        intent?.let {
                            // Request code 0 with FLAG_CANCEL_CURRENT replaces any pending intent
                            // made earlier with the same intent. When there is no launch intent,
                            // pendingIntent is null and the notification gets no content intent.
                            android.app.PendingIntent.getActivity(
                                context,
                                0,
                                it,
                                android.app.PendingIntent.FLAG_CANCEL_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE,
                            )
                        }
                    val builder =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channelId =
                                NotificationChannelUpdater.getChannelId(
                                    context,
                                    importance,
                                )
                            NotificationCompat.Builder(context, channelId)
                        } else {
                            // Before Android O the builder takes no channel id, so the config's
                            // importance is not used and default priority is set instead.
                            NotificationCompat.Builder(context).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        }
                    builder
                        .setAutoCancel(true)
                        .setContentText(message)
                        .setSmallIcon(iconResourceId)
                        .setContentIntent(pendingIntent)
                    val notification = builder.build()
                    notificationManager.notify(notificationId, notification)
                }
            }
        }
    }

    private fun startFeed(
        context: Context,
        intent: Intent,
    ) {
        BuzzLog.d(logTag, "BuzzAdPush. startFeed")
        // If the feed should open over the launch activity and that activity is not resumed, the
        // app is launched first. The feed then opens on the first activity the observer publishes,
        // and take(1) ends the subscription after that one activity.
        if (intent.getBooleanExtra(EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY, false) &&
            !launchActivityLifecycleObserver.isResumed
        ) {
            BuzzLog.d(logTag, "BuzzAdPush. startFeedFromLaunchActivity")
            context.startActivity(
                context.packageManager.getLaunchIntentForPackage(context.packageName),
            )
            launchActivityLifecycleObserver.publishSubject
                .take(1)
                .subscribe(
                    { activity -> startFeedActivity(activity, intent) },
                    { BuzzLog.e(logTag, it) },
                )
        } else {
            startFeedActivity(context, intent)
        }
    }

    internal fun startFeedActivity(
        context: Context,
        intent: Intent,
    ) {
        BuzzLog.d(logTag, "BuzzAdPush. startFeedActivity")
        val feedUnitId = intent.getStringExtra(EXTRA_FEED_UNIT_ID)
        // Without a feed unit id in the extras the call does nothing.
        feedUnitId?.let {
            FeedHandler(it).apply {
                val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
                val entryPoint =
                    bundle?.run {
                        // The bundle's class loader must know EntryPoint before the Parcelable is
                        // read back. Without a bundle, the entry point stays null.
                        classLoader = EntryPoint::class.java.classLoader
                        getParcelable<EntryPoint>(EXTRA_ENTRY_POINT)
                    }
                // Inside apply, this call resolves to FeedHandler's own startFeedActivity, which
                // takes an EntryPoint, and does not recurse into this method.
                startFeedActivity(context, entryPoint)
            }
        }
    }

    companion object {
        /**
         * These strings must match the actions of the intents sent to this receiver.
         */
        const val ACTION_OPEN_FEED = "com.zenvitec.buzzad.benefit.presentation.notification.ACTION_OPEN_FEED"
        const val ACTION_OPEN_FEED_FROM_SERVICE = "com.zenvitec.buzzad.benefit.presentation.notification.ACTION_OPEN_FEED_FROM_SERVICE"
        const val ACTION_SHOW_REWARD_NOTIFICATION = "com.zenvitec.buzzad.benefit.presentation.notification.ACTION_SHOW_REWARD_NOTIFICATION"

        const val EXTRA_NOTIFICATION_ID = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_NOTIFICATION_ID"
        const val EXTRA_REWARD_NOTIFICATION_CONFIG = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD_NOTIFICATION_CONFIG"
        const val EXTRA_REWARD = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD"
        const val EXTRA_FEED_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_FEED_UNIT_ID"
        const val EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY"
        const val EXTRA_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_ENTRY_POINT"
        const val EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_BUNDLE"
    }
}
