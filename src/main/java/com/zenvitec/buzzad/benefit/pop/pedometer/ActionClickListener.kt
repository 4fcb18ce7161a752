/*
 * Routes one click to one of nine handlers, chosen by the integer kind given at construction. Each
 * handler casts the stored target to the type it expects and calls into it. Kinds 0 through 7 have
 * their own branches, and every other value, including negative ones, falls through to the video
 * play/pause toggle. The caller must pair each kind with a target of the right type, because a
 * mismatch only shows up at click time as a ClassCastException.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPedometerPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment
import com.zenvitec.buzzvideo.components.close.CloseComponent
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileBooleanView
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileStringView
import com.dordavel.channel.plugin.android.activity.webview.CHWebViewActivity
import com.dordavel.channel.plugin.android.view.video_player.AttachmentVideoPlayerView

/** Click listener shared by several screens; [kind] selects the handler applied to [target]. */
public class ActionClickListener : View.OnClickListener {
    public val kind: Int
    public val target: Any

    public constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    public override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                var fragment: PedometerFragment = this.target as PedometerFragment
                var activity: FragmentActivity? = fragment.activity
                // A detached fragment returns a null activity, so in that case the click is
                // dropped and no tutorial opens.
                if (activity != null) {
                    fragment.pedometerViewModel.navigateToTutorial(
                        activity,
                        fragment.pedometerConfig.tutorialUrl,
                        fragment.popEventSession
                    )
                }
            }

            1 -> {
                (this.target as DefaultPedometerPopHeaderViewAdapter).navigateToPedometerHistory()
            }

            2 -> {
                var fragment: SettingsFragment = this.target as SettingsFragment
                var feedNavigator: FeedNavigator = fragment.feedNavigator
                // requireContext throws when the fragment has no context, whereas the kind 0
                // branch checks for null and returns quietly.
                feedNavigator.openNaverpayPointHistoryPage(fragment.requireContext())
            }

            3 -> {
                (this.target as ProfileFormFragment).viewModel.skip()
            }

            // Sends the close action to the component's store instead of changing the view
            // directly.
            4 -> {
                (this.target as CloseComponent<*>).store
                    .dispatch(ScreenAction.ClickCloseBtn)
            }

            // Kinds 5 to 7 pass the clicked view, which may be null, straight on to a static
            // handler on the target's class.
            5 -> {
                EditProfileBooleanView.onNoClick(this.target as EditProfileBooleanView, view)
            }

            6 -> {
                EditProfileStringView.onClearClick(this.target as EditProfileStringView, view)
            }

            7 -> {
                CHWebViewActivity.onBackClick(this.target as CHWebViewActivity, view)
            }

            else -> {
                // This branch also handles any kind above 7, so a wrong kind still reaches this
                // cast.
                AttachmentVideoPlayerView.togglePlayPause(this.target as AttachmentVideoPlayerView, view)
            }
        }
    }
}
