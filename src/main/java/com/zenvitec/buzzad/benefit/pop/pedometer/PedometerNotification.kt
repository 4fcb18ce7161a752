/*
 * Builds and posts the pedometer status notification for one ad unit. The constructor prepares one
 * NotificationCompat.Builder that is kept for the object's lifetime. Each showNotification call
 * reuses that builder: it reads the unit's PopConfig and the current milestone state, sets the
 * title, text, tap action and large icon, and posts under the configured notification id. Repeated
 * calls therefore update a single notification in place.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.pedometer.model.Milestone

class PedometerNotification(private val context: Context,
                            private val unitId: String,
                            private val popNotificationConfig: PopNotificationConfig ) {

    /**
     * From Android O on, the builder is created with the "BuzzAdBenefitPop" channel id; older
     * releases use the deprecated constructor, which takes no channel.
     */
    @Suppress("DEPRECATION")
    private val notificationBuilder: NotificationCompat.Builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder(context, "BuzzAdBenefitPop")
            } else {
                NotificationCompat.Builder(context)
            }

    /**
     * These flags are set only once. Because the builder is reused, later calls overwrite only the
     * content, so an updated notification does not alert again.
     */
    init {
        notificationBuilder.apply {
            setAutoCancel(true)
            setOnlyAlertOnce(true)
            setShowWhen(false)
        }
    }

    /**
     * Throws IllegalStateException when the unit has no PopConfig or that config has no pedometer
     * config. Reward state drives the text, deeplink and large icon: a reached but unrewarded
     * milestone gives success text, a pedometer feed deeplink and the theme's reward icon.
     */
    fun showNotification(stepCount: Long) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
        val pedometerConfig = popConfig?.pedometerConfig
            ?: throw IllegalStateException("PopConfig and PedometerConfig must be set")
        val iconParams = PedometerPopIconParams(pedometerConfig)

        val title = context.getString(R.string.pop_pedometer_notification_today_steps, stepCount.toString())

        // The next target is the first milestone that is neither reached nor rewarded. It is null
        // when every milestone is reached or rewarded, and then the "done" text is used instead of
        // the to-do text with its step count.
        var nextMilestone: Milestone? =
                BuzzAdPopPedometer.getMilestones().filter { !it.reached && !it.rewarded }.firstOrNull()

        val description: String
        // Stays null unless a reward is pending, so in that case the broadcast intent carries no
        // data Uri.
        var deeplink: Uri? = null
        if (iconParams.isRewardable) {
            description = context.getString(R.string.pop_pedometer_notification_success)
            deeplink = Uri.parse("buzzad://${context.packageName}/pop/feed/pedometer")
        } else {
            description = if (nextMilestone == null) context.getString(R.string.pop_pedometer_notification_done) else context.getString(R.string.pop_pedometer_notification_todo, nextMilestone?.step.toString())
        }

        notificationBuilder.apply {
            setContentTitle(title)
            setSmallIcon(popNotificationConfig.smallIconResId)
            setContentText(description)

            val intent = Intent(context, PopNotificationReceiver::class.java).apply {
                action = "com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver.ACTION_SHOW_POP_AND_OPEN_FEED"
                putExtra("com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver.EXTRA_UNIT_ID", unitId)
                data = deeplink
            }
            // Request code 0 with FLAG_CANCEL_CURRENT cancels a matching earlier pending intent,
            // so its old extras are not kept. The receiver gets the unit id and, when a reward is
            // pending, the deeplink.
            setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))

            if (iconParams.isRewardable) {
                val drawable: Drawable? = ContextCompat.getDrawable(context, BuzzAdTheme.globalTheme.rewardIcon)

                // The theme's reward icon is drawn into a bitmap at its intrinsic size. If the
                // drawable cannot be loaded, bitmap stays null and no large icon is set.
                var bitmap: Bitmap? = null
                drawable?.let { originalDrawable ->
                    var targetDrawable: Drawable = originalDrawable
                    // Below Lollipop, the drawable is wrapped and mutated through DrawableCompat
                    // before it is drawn.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        targetDrawable = DrawableCompat.wrap(originalDrawable).mutate()
                    }

                    val intrinsicWidth = targetDrawable.intrinsicWidth
                    val intrinsicHeight = targetDrawable.intrinsicHeight

                    bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap!!)

                    targetDrawable.setBounds(0, 0, canvas.width, canvas.height)
                    targetDrawable.draw(canvas)
                }

                setLargeIcon(bitmap)
            } else {
                // Clears any large icon left on the reused builder by an earlier rewardable call.
                setLargeIcon(null)
            }

            // A color is applied only when one is configured; the value is converted with toInt()
            // before it is passed to setColor.
            popNotificationConfig.color?.let { setColor(it.toInt()) }
        }

        notificationManager.notify(popNotificationConfig.notificationId, notificationBuilder.build())
    }
}
