/*
 * Implements a View.OnClickListener that dispatches on a fixed integer kind, like
 * DelegatingBranchClickListener, but with mostly confirming or positive actions. Each branch casts
 * the stored target to one expected type and calls into it. Some branches act inline: confirming
 * the opt-in, accepting the privacy policy, choosing a rewarded ad and switching subway modes. The
 * rest forward the target and the clicked view to a static handler.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import android.view.View
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyFragment
import com.zenvitec.buzzvideo.components.controller.ControllerView
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.solnerix.crispylib.MainActivity2
import com.solnerix.subwaymaster.SubwayActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputBooleanView
import com.dordavel.channel.plugin.android.activity.lounge.view.LoungeHeaderView
import com.dordavel.channel.plugin.android.activity.photo_picker.PhotoPickerActivity
import com.dordavel.channel.plugin.android.view.dialog.BaseDialog
import com.dordavel.channel.plugin.android.view.video_player.FullScreenPopUpVideoPlayerView
import com.dordavel.channel.plugin.android.view.youtube.ui.DefaultPlayerUiController

/**
 * Click listener that runs one of several click handlers, chosen by [kind], on [target].
 */
class DelegatingClickListener(private val target: Any, private val kind: Int):  View.OnClickListener {
  override fun onClick(view: View) {
    when(kind) {
      // This sets the shared view model's continue flag, just like the fragment's confirm button.
      0 ->{
        (target as OptInAndShowPopFragment).viewModel.executeConfirmation()

      }

      1 ->{
        val fragment = target as PrivacyPolicyFragment
        // Acceptance is saved before the activity is finished. A detached fragment only saves it.
        fragment.privacyPolicyManager.updateAcceptedStatus(true)
        fragment.activity?.finish()

      }

      2 ->{
        (target as ControllerView<*>).store.dispatch(ScreenAction.ClickPauseBtn)

      }

      3 ->{
        val owner = target as MainActivity2
        // Either flag skips ads entirely. Otherwise the two rewarded ads are used in turns.
        if (MainActivity2.isPremium || MainActivity2.subscribed) {
          owner.rewardWithoutAd()
        } else {
          // The activity returned by getActivity() must implement OnUserEarnedRewardListener, or
          // the cast throws. After an ad is shown, a reload is requested with false for the
          // alternate ad and true for the primary one.
          if (owner.showSecondRewardedAd) {
            val ad = owner.rewardedAdAlt
            if (ad != null) {
              ad.show(owner.getActivity(), owner.getActivity() as OnUserEarnedRewardListener)
              owner.loadRewardedAd(false)
            }
          } else {
            val ad = owner.rewardedAd
            if (ad != null) {
              ad.show(owner.getActivity(), owner.getActivity() as OnUserEarnedRewardListener)
              owner.loadRewardedAd(true)
            }
          }
          // The turn flips even when the chosen ad is null. For example, if the flag is false and
          // rewardedAd is null, nothing is shown, but the flag becomes true, so the next click
          // tries rewardedAdAlt.
          owner.showSecondRewardedAd = !owner.showSecondRewardedAd
        }

      }

      4 ->{
        val activity = target as SubwayActivity
        // Modes 0 and 1 toggle each other, and modes 2 to 4 return to previousMode. Any other mode
        // does nothing.
        when (SubwayActivity.currentMode) {
          0 -> activity.switchMode(1)
          1 -> activity.switchMode(0)
          2, 3, 4 -> activity.switchMode(SubwayActivity.previousMode)
        }

      }

      5 ->{
        ProfileBotInputBooleanView.onYesClick(target as ProfileBotInputBooleanView, view)

      }

      6 ->{
        // Only here is the target cast to a plain Context rather than to the handler's own type.
        LoungeHeaderView.onSettingsClick(target as Context, view)

      }

      7 ->{
        PhotoPickerActivity.onDoneClick(target as PhotoPickerActivity, view)

      }

      8 ->{
        BaseDialog.onButtonClick(target as BaseDialog<*>, view)

      }

      9 ->{
        FullScreenPopUpVideoPlayerView.handleVolumeOnClick(target as FullScreenPopUpVideoPlayerView, view)

      }

      else -> {
        // Any kind outside 0 to 9 lands here.
        DefaultPlayerUiController.e(target as DefaultPlayerUiController, view)

      }
    }
  }
}
