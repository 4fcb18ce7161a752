/*
 * Routes a View click to one of eleven handlers chosen by kind, casting target to the type that
 * handler expects. Kinds 0 to 5 act on the target directly: opening the pedometer tutorial,
 * popping the back stack, closing a dialog without reward, opening the feed from an overlay,
 * dispatching a fullscreen action to a store, or hiding ending views. Kinds 6 to 9 and any other
 * value pass the target and the view to static handlers. The kind numbers do not line up with
 * ClickDispatcher's, so the same number means a different action in each class.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.view.View
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView
import com.zenvitec.buzzvideo.components.fullscreen.FullscreenButtonComponent
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.solnerix.crispylib.WebPageController
import com.dordavel.channel.plugin.android.activity.chat.view.chat.ChatInteractionView
import com.dordavel.channel.plugin.android.activity.lounge.view.lounge_media.LoungeMediaErrorCardView
import com.dordavel.channel.plugin.android.activity.profile.EditProfileActivity
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileMobileNumberView
import com.dordavel.channel.plugin.android.view.youtube.ui.DefaultPlayerUiController

// Shared click listener; kind selects which target's handler runs.
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as PedometerHistoryFragment).run {
                // If the fragment is detached, activity is null and the tutorial is not opened;
                // otherwise the activity, tutorialUrl and popEventSession go to the history view
                // model.
                activity?.let {
                    pedometerHistoryViewModel.navigateToTutorial(
                        it,
                        pedometerConfig.tutorialUrl,
                        popEventSession
                    )
                }
            }
            1 -> (target as PottoFragment).run {
                activity?.supportFragmentManager?.popBackStack()
            }
            2 -> (target as FeedInterstitialDialog).run {
                // finishWithoutReward() runs only when canCloseDialog() is true.
                if (canCloseDialog()) {
                    finishWithoutReward()
                }
            }
            3 -> (target as NativeToFeedOverlayView).run {
                // The click is tracked even when buzzAdNavigator is null and nothing opens.
                viewModel.trackClickEvent(isNotificationBadgeVisible())
                buzzAdNavigator?.let {
                    // entryPoint is set on the navigator before open(context) is called, which
                    // tags the open with NATIVE_TO_FEED_OVERLAY and nativeUnitId.
                    it.entryPoint = EntryPoint(
                        EntryPoint.Type.NATIVE_TO_FEED_OVERLAY,
                        nativeUnitId
                    )
                    it.open(context)
                }
            }
            4 -> (target as FullscreenButtonComponent<*>).run {
                store.dispatch(ScreenAction.ClickFullscreenBtn)
            }
            5 -> (target as WebPageController).run {
                hideEndingViews()
            }
            6 -> ChatInteractionView.onCloseClick(target as ChatInteractionView, view)
            7 -> LoungeMediaErrorCardView.onRetryClick(target as LoungeMediaErrorCardView, view)
            8 -> EditProfileActivity.onSaveClick(target as EditProfileActivity, view)
            9 -> EditProfileMobileNumberView.onClearClick(target as EditProfileMobileNumberView, view)
            else -> DefaultPlayerUiController.a(target as DefaultPlayerUiController, view)
        }
    }
}
