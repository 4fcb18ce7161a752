/*
 * Runs one close, dismiss or forwarding action per click, chosen by the integer kind fixed at
 * construction and applied to the untyped target. The caller must pair each kind with a target of
 * the matching class, since onClick casts target on every click and a mismatch throws
 * ClassCastException. Kinds 0 to 4 leave pop screens through fragment APIs, and all other kinds
 * pass target and the clicked view to static handlers.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import android.view.View
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheet
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoResultDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputNumberView
import com.dordavel.channel.plugin.android.activity.chat.viewholder.ProfileBotMessageHolder
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileBooleanView
import com.dordavel.channel.plugin.android.activity.video.VideoViewerActivity
import com.dordavel.channel.plugin.android.view.integrations.instagram.InstagramView
import com.dordavel.channel.plugin.android.view.media_thumbnail.FileAttachmentView
import com.dordavel.channel.plugin.android.view.video_player.AttachmentVideoPlayerView

internal class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    companion object {
        const val KIND_POP_INAPP_LANDING = 0
        const val KIND_PEDOMETER = 1
        const val KIND_POP_REWARD = 2
        const val KIND_POPTO = 3
        const val KIND_POP_SETTINGS_INQUIRY = 4
    }

    override fun onClick(v: View?) {
        when (kind) {
            // The safe calls turn the click into a no-op once the fragment has no activity;
            // otherwise the host's top back stack entry is popped at once.
            KIND_POP_INAPP_LANDING -> {
                (target as CustomInAppLandingFragment).activity?.supportFragmentManager?.popBackStackImmediate()
            }
            KIND_PEDOMETER -> {
                (target as PedometerFragment).activity?.supportFragmentManager?.popBackStackImmediate()
            }
            KIND_POP_REWARD -> {
                (target as PedometerRewardBottomSheet).dismissAllowingStateLoss()
            }
            // The dialog is removed by an explicit transaction on its activity's manager,
            // committed even after state is saved.
            KIND_POPTO -> {
                (target as PottoResultDialogFragment).activity?.let {
                    it.supportFragmentManager.beginTransaction()
                        .remove(target)
                        .commitAllowingStateLoss()
                }
            }
            KIND_POP_SETTINGS_INQUIRY -> {
                // This bare cast throws for a wrong target and lets the next line use target as a
                // SettingsFragment.
                target as SettingsFragment
                target.feedNavigator.showInquiryPage(target.requireContext(), target.resolveUnitId())
            }
            5 -> ProfileBotInputNumberView.onSubmitClick(target as ProfileBotInputNumberView, v)
            6 -> ProfileBotMessageHolder.onRowClick(target as View, v)
            7 -> EditProfileBooleanView.onYesClick(target as EditProfileBooleanView, v)
            8 -> VideoViewerActivity.onCloseClick(target as VideoViewerActivity, v)
            9 -> InstagramView.showNextMedium(target as InstagramView, v)
            10 -> FileAttachmentView.downloadFile(target as FileAttachmentView, v)
            else -> AttachmentVideoPlayerView.openFullScreen(target as AttachmentVideoPlayerView, v)
        }
    }
}
