/*
 * Routes view clicks for many unrelated screens through one listener, where `id` decides both the
 * cast applied to `target` and the action taken. Ids 0 to 3 run their actions inline. Every higher
 * id passes the target and the clicked view to a static handler on the target's own class. Passing
 * an id with a target of another type fails with a ClassCastException.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoResultDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog
import com.zenvitec.buzzvideo.components.sound.SoundComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.VideoAction
import com.dordavel.channel.plugin.android.activity.chat.view.chat.ChatInteractionView
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputMobileNumberView
import com.dordavel.channel.plugin.android.activity.common.powered_by.ChannelPoweredByView
import com.dordavel.channel.plugin.android.activity.language.LanguageSettingsActivity
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity
import com.dordavel.channel.plugin.android.view.integrations.instagram.InstagramView
import com.dordavel.channel.plugin.android.view.media_thumbnail.AttachmentMediaThumbnailView
import com.dordavel.channel.plugin.android.view.popup.BasePopupView

// Shared click listener; `id` selects which action runs on `target`.
internal class PottoClickDispatcher(private val target: Any, private val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when(this.id) {
            0 -> {

                val inst = target as PottoFragment
                // Clicks do nothing until the view model has loaded a potto.
                val potto = inst.pottoViewModel.potto.value
                if (potto != null) {
                    val activity = inst.activity
                    // When the activity is missing or finishing, both the dialog and the event
                    // logging below are skipped.
                    if (activity != null && !activity.isFinishing) {
                        // A win takes priority over the numbers. A non-winning potto with null or
                        // empty winning numbers is DRAWING, and one that has numbers is LOSE. For
                        // example, win=false with winningNumbers [3, 7] gives LOSE, and win=false
                        // with null gives DRAWING. A null list is passed on as an empty one.
                        val type =
                            if (potto.win) PottoResultDialogFragment.PottoResultType.WIN
                            else if (potto.winningNumbers.isNullOrEmpty()) PottoResultDialogFragment.PottoResultType.DRAWING
                            else PottoResultDialogFragment.PottoResultType.LOSE

                        PottoResultDialogFragment.newInstance(
                            type,
                            potto.winningNumbers ?: ArrayList(),
                            potto.complete
                        )
                            .show(
                                activity.supportFragmentManager,
                                PottoResultDialogFragment.TAG
                            )

                        // Log Events
                        val sessionAttributes =
                            inst.popEventTracker.buildSessionAttributeMap(inst.popEventSession)
                        // Only win and non-win are told apart here, so a DRAWING dialog is logged
                        // as LOSE_DIALOG.
                        if (potto.win) {
                            inst.popEventTracker.trackEvent(
                                PopEventTracker.EventType.POTTO_SHOW,
                                PopEventTracker.EventName.WIN_DIALOG,
                                sessionAttributes
                            )
                        } else {
                            inst.popEventTracker.trackEvent(
                                PopEventTracker.EventType.POTTO_SHOW,
                                PopEventTracker.EventName.LOSE_DIALOG,
                                sessionAttributes
                            )
                        }
                    }
                }
            }

            1 -> {

            (target as FeedInterstitialDialog).apply {
                // While canCloseDialog is false, a click leaves the dialog open.
                if (canCloseDialog()) {
                    finishWithoutReward()
                }
            }
        }

            2 -> {

            // The URL is read from a string resource, so the target must be a Context that can
            // both resolve it and start the viewing activity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse((target as Context).getString(R.string.bz_privacy_policy_url)))
            (target as Context).startActivity(intent)
        }

            3 -> {

            (target as SoundComponent<*>).apply {
                val volume = (store.state as BuzzVideoAppStateContainer).buzzVideoState().videoState.volume
                // Any non-zero level counts as on. A volume of 0.4 is muted to 0, and the next
                // click sets it to 1, not back to 0.4.
                val isVolumeOn = volume != 0f
                if (isVolumeOn) {
                    store.dispatch(VideoAction.SetVolume(0f))
                } else {
                    store.dispatch(VideoAction.SetVolume(1f))
                }
            }
        }
            // Each id from here passes the target and the clicked view to a static method of the
            // target's class. Every id above 10 goes to the last branch.
            4 -> ChatInteractionView.focusChatInput(target as ChatInteractionView, v)
            5 -> ProfileBotInputMobileNumberView.onSubmitClick(target as ProfileBotInputMobileNumberView, v)
            6 -> ChannelPoweredByView.onPoweredByClick(target as ChannelPoweredByView, v)
            7 -> LanguageSettingsActivity.selectJapanese(target as LanguageSettingsActivity, v)
            8 -> LoungeActivity.onSettingsClick(target as LoungeActivity, v)
            9 -> InstagramView.showPreviousMedium(target as InstagramView, v)
            10 -> AttachmentMediaThumbnailView.openAttachment(target as AttachmentMediaThumbnailView, v)
            else -> BasePopupView.onMediaClick(target as BasePopupView, v)
        }
    }
}
