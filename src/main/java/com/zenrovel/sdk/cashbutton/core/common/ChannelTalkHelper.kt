/*
 * Drives the ChannelIO chat plugin. init prepares the plugin, connect boots it with the account
 * details from PrefRepository, open shows the chat, and disconnect shuts it down. Below Lollipop,
 * init, connect and disconnect do nothing, while open shows MessageDialogHelper.requestSuggestion
 * instead. When open finds no booted session, it hands off to connect, whose boot callback opens
 * the chat afterwards.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.app.Application
import android.os.Build
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.ChannelPluginCompletionStatus
import com.dordavel.channel.plugin.android.ChannelPluginSettings
import com.dordavel.channel.plugin.android.OnBootListener
import com.dordavel.channel.plugin.android.Profile
import com.dordavel.channel.plugin.android.User

internal object ChannelTalkHelper {

    /**
     * Computed once, when the object is first used; it gates every ChannelIO call to API 21 and
     * up.
     */
    private val isUseChannelTalk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun init(application: Application) {
        if (isUseChannelTalk) {
            ChannelIO.initialize(application)
        }
    }

    fun open(activity: Activity) {
        if (isUseChannelTalk) {
            if (ChannelIO.isBooted()) {
                ChannelIO.open(activity)
            } else {
                // Passing openTalk = true makes the boot callback open the chat once boot reports
                // success.
                this.connect(activity = activity, openTalk = true)
            }
        } else {
            MessageDialogHelper.requestSuggestion(activity)
        }
    }

    fun connect(
        activity: Activity,
        disconnectFirst: Boolean = false,
        openTalk: Boolean = false,
    ) {
        if (isUseChannelTalk) {
            // Shutting down first lets a new boot pick up changed account data, because the
            // isBooted check below skips booting while a session is up.
            if (disconnectFirst) {
                this.disconnect()
            }
            if (ChannelIO.isBooted().not()) {
                ChannelIO.boot(
                    ChannelPluginSettings("YOUR_CHANNEL_PLUGIN_KEY").apply {
                        // The member ID, profile fields and app properties are read only at boot.
                        // Later account changes reach the chat only after a disconnect and a fresh
                        // connect.
                        this.setMemberId(PrefRepository.Account.userID)
                    },
                    Profile.create()
                        .setName(PrefRepository.Account.nickname)
                        .setEmail(PrefRepository.Account.email)
                        .setMobileNumber(PrefRepository.Account.phoneNumber)
                        .setProperty("AppName", activity.baseContext.partnerAppName)
                        .setProperty("AppID", CashButtonConfig.appID)
                        .setProperty("SdkVersion", "1.5.12"),
                    object : OnBootListener {
                        override fun onCompletion(status: ChannelPluginCompletionStatus, user: User?) {
                            // On success, the chat opens only if openTalk asked for it. Any other
                            // status shows the suggestion dialog, even during a background connect
                            // with openTalk false.
                            if (status == ChannelPluginCompletionStatus.SUCCESS) {
                                if (openTalk) {
                                    ChannelIO.open(activity)
                                }
                            } else {
                                MessageDialogHelper.requestSuggestion(activity)
                            }
                        }
                    },
                )
            }
        }
    }

    fun disconnect() {
        if (isUseChannelTalk) {
            // Guarded so that shutdown is called only for a booted session.
            if (ChannelIO.isBooted()) {
                ChannelIO.shutdown()
            }
        }
    }
}
