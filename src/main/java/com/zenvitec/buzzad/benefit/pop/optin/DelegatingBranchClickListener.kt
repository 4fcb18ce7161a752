/*
 * Implements one View.OnClickListener shared by many unrelated screens. The constructor pairs a
 * target object with an integer kind. Each click switches on that kind, casts target to the type
 * the branch expects, and forwards the click to that type's handler or to the opt-in view model, a
 * fragment or an activity. Kinds 0 to 8 each expect one target type, and every other value falls
 * to the last branch.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.view.View
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderProfileLoader
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyFragment
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.solnerix.crispylib.MainActivity2
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputBooleanView
import com.dordavel.channel.plugin.android.activity.lounge.view.LoungeHeaderView
import com.dordavel.channel.plugin.android.activity.photo_picker.PhotoPickerActivity
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileDateView
import com.dordavel.channel.plugin.android.view.video_player.FullScreenPopUpYouTubeVideoPlayerView
import com.dordavel.channel.plugin.android.view.youtube.ui.DefaultPlayerUiController

/**
 * Click listener that runs one of several click handlers, chosen by [kind], on [target].
 */
class DelegatingBranchClickListener(private val target: Any, private val kind: Int): View.OnClickListener{
  override fun onClick(view: View) {
    // The kind is fixed at construction, so a listener always takes the same branch. The target
    // must be of the type that branch casts to, or the click throws ClassCastException.
    when(kind) {
      // This has the same effect as the fragment's own cancel button, since both set the shared
      // view model's finish flag.
      0 ->{
        (target as OptInAndShowPopFragment).viewModel.executeCancellation()

      }

      1 ->{
        val adapter = target as ProfileFeedHeaderViewAdapter
        val context = view.context
        // The form gets a loader built around the same adapter. The banner click is tracked after
        // the launch is requested.
        ProfileFormViewManager(context, adapter.unitId).launchProfileForm(FeedHeaderProfileLoader(adapter))
        adapter.feedEventTracker.trackEvent(
          FeedEventTracker.EventType.FEED,
          FeedEventTracker.EventName.PROFILE_BANNER_CLICK,
        )

      }

      2 ->{
        val fragment = target as PrivacyPolicyFragment
        // The refusal is stored before finishing. If the fragment has no activity, only the status
        // changes.
        fragment.privacyPolicyManager.updateAcceptedStatus(false)
        fragment.activity?.finish()

      }

      3 ->{
        (target as MainActivity2).getActivity().finish()

      }

      4 ->{
        ProfileBotInputBooleanView.onNoClick(target as ProfileBotInputBooleanView, view)

      }

      5 ->{
        LoungeHeaderView.onCloseClick(target as LoungeHeaderView, view)

      }

      6 ->{
        PhotoPickerActivity.onPickClick(target as PhotoPickerActivity, view)

      }

      7 ->{
        EditProfileDateView.onDateClick(target as EditProfileDateView, view)

      }

      8 ->{
        FullScreenPopUpYouTubeVideoPlayerView.handleVolumeOnClick(target as FullScreenPopUpYouTubeVideoPlayerView, view)

      }

      else -> {
        // Any kind outside 0 to 8, negative values included, lands here.
        DefaultPlayerUiController.g(target as DefaultPlayerUiController, view)

      }
    }
  }

}
