/*
 * Routes a View click to one of eight handlers chosen by kind, casting target to the type that
 * handler expects. Kinds 0 to 3 act on the target directly: popping the back stack, closing a
 * dialog with RESULT_OK, dispatching a reward-alert action to a store, or swapping the ending
 * popup for a finish-ad layout. Kinds 4 to 6 and any other value pass the target and the clicked
 * view to static methods of those classes. A target that does not match its kind throws
 * ClassCastException on click.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.solnerix.crispylib.AdController
import com.solnerix.crispylib.FinishAdLayoutListener
import com.solnerix.subwaymaster.R
import com.google.android.gms.ads.AdView
import com.dordavel.channel.plugin.android.activity.chat.view.chat.ChatInteractionView
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.TranslationContentView
import com.dordavel.channel.plugin.android.activity.lounge.view.lounge_media.LoungeMediaErrorCardView
import com.dordavel.channel.plugin.android.view.youtube.player.views.LegacyYouTubePlayerView
import com.dordavel.channel.plugin.android.view.youtube.ui.DefaultPlayerUiController

// Shared click listener; kind selects which target's handler runs.
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as PedometerHistoryFragment).run {
                activity?.supportFragmentManager?.popBackStack()
            }
            1 -> (target as FeedInterstitialDialog).run {
                // setResult has to come before finish for RESULT_OK to reach the caller; when
                // canCloseDialog() is false the click has no effect.
                if (canCloseDialog()) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            2 -> (target as FinishedPanelComponent<*>).run {
                store.dispatch(ScreenAction.ClickRewardAlertBtn)
            }
            3 -> (target as AdController).run {
                // The cash button is hidden and its reference cleared first, so on a later click
                // cashButtonLayout is null and the safe call skips the hide.
                cashButtonLayout?.setCashButtonHide()
                cashButtonLayout = null
                (getActivity().findViewById<LinearLayout>(R.id.endingPopup)).visibility = View.GONE
                (getActivity().findViewById<ImageView>(R.id.endingBack)).visibility = View.GONE
                getActivity().findViewById<ImageView>(R.id.finishBack).visibility = View.VISIBLE
                getActivity().findViewById<LinearLayout>(R.id.finishAds).visibility = View.VISIBLE
                // Each click builds a new AdView, stores it in adView and adds it to
                // adLayoutFinish, then registers a FinishAdLayoutListener for the same
                // AdController on that container's view tree.
                adView = AdView(getActivity())
                getActivity().findViewById<FrameLayout>(R.id.adLayoutFinish).run {
                    addView(adView)
                    viewTreeObserver.addOnGlobalLayoutListener(FinishAdLayoutListener(target as AdController))
                }
            }
            4 -> ChatInteractionView.onOpenClick(target as ChatInteractionView, view)
            5 -> TranslationContentView.onTranslateClick(target as TranslationContentView, view)
            6 -> LoungeMediaErrorCardView.onDismissClick(target as LoungeMediaErrorCardView, view)
            else -> DefaultPlayerUiController.b(target as LegacyYouTubePlayerView, view)
        }
    }
}
