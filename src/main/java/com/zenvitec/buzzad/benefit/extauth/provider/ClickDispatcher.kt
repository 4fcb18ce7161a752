/*
 * Routes clicks from several unrelated views to handling for each owner, using an integer fixed at
 * construction to decide how the untyped target is cast and what is called on it. Each click runs
 * one branch of the when. Kinds 0 to 6 each name one owner type, and every other value, negative
 * ones included, falls to the full-screen video player's volume-off handler. The target is cast on
 * every click, so pairing a kind with an object of another type compiles but throws
 * ClassCastException when the view is clicked. No state is kept between clicks.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerCancelListener
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerDisableCancelListener
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerDisableListener
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPermissionRequestListener
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPedometerPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment
import com.zenvitec.buzzvideo.components.controller.ControllerView
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputStringView
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity
import com.dordavel.channel.plugin.android.view.video_player.FullScreenPopUpVideoPlayerView

/**
 * Click listener shared by several views; [kind] selects how [target] handles the click.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Same check and intent as the action listener SnackBarManager builds for its
                // snackbar; nothing happens unless the account is logged in with this manager's
                // provider.
                val instance = target as SnackBarManager
                if (instance.isLoggedIn() && instance.isCurrentProvider()) {
                    val url = instance.pointHistoryUrl
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The manager holds a plain Context, which may not be an Activity, and
                    // starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = uri
                    instance.context.startActivity(intent)
                }
            }
            1 -> {
                val pedometerFragment = target as PedometerFragment
                // Throws NullPointerException when the fragment has no binding, so this listener
                // must only fire while the fragment's views exist.
                val binding = pedometerFragment.binding!!
                // Checked leads to enabling the pedometer; unchecked leads to the deactivate
                // confirmation dialog further down.
                if (binding.switchPedometer.isChecked) {
                    var isPermissionCheckDone = false
                    val activity = pedometerFragment.activity
                    // The runtime permission is only checked on Android Q and later; with no
                    // attached activity the check is skipped and the pedometer is enabled straight
                    // away.
                    if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACTIVITY_RECOGNITION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Either a rationale dialog whose OK button hands off to
                        // PedometerPermissionRequestListener, or a direct request whose result
                        // comes back to the fragment's permission callback with request code 2000.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                Manifest.permission.ACTIVITY_RECOGNITION
                            )
                        ) {
                            if (!activity.isFinishing) AlertDialog.Builder(activity)
                                .setTitle(R.string.pop_pedometer_dialog_permission_title)
                                .setMessage(R.string.pop_pedometer_dialog_permission_description)
                                .setPositiveButton(
                                    android.R.string.ok,
                                    PedometerPermissionRequestListener(pedometerFragment)
                                )
                                .setOnCancelListener(
                                    PedometerCancelListener(
                                        pedometerFragment
                                    )
                                ).show()
                        } else pedometerFragment.requestPermissions(
                            arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                            2000
                        )
                        // Set on both paths, even when the rationale dialog is skipped because the
                        // activity is finishing, so enabling waits for the permission flow.
                        isPermissionCheckDone = true
                    }
                    if (!isPermissionCheckDone) {
                        // Reached when permission is already granted, the device is below Q, or no
                        // activity is attached: the event is tracked, then the dashboard is shown,
                        // the view model activated and an ad loaded.
                        pedometerFragment.pedometerViewModel.trackEvent(
                            PopEventTracker.EventType.PEDOMETER_ENABLE,
                            PopEventTracker.EventName.PEDOMETER,
                            pedometerFragment.popEventSession
                        )
                        pedometerFragment.updateDashboardVisibility(true)
                        pedometerFragment.pedometerViewModel.activate()
                        pedometerFragment.pedometerViewModel.loadAd()
                    }
                } else if (pedometerFragment.activity != null && pedometerFragment.activity?.isFinishing != true) {
                    // Turning off only takes effect through PedometerDisableListener on the
                    // positive button; cancelling goes to PedometerDisableCancelListener.
                    val dialog: Dialog = AlertDialog.Builder(pedometerFragment.activity!!)
                        .setMessage(R.string.pop_pedometer_dialog_deactivate)
                        .setPositiveButton(
                            R.string.pop_pedometer_dialog_button,
                            PedometerDisableListener(pedometerFragment)
                        )
                        .setCancelable(true).setOnCancelListener(
                            PedometerDisableCancelListener(pedometerFragment)
                        )
                        .create()
                    dialog.show()
                }
            }
            2 -> {
                val adapter = target as DefaultPedometerPopHeaderViewAdapter
                adapter.navigateToPedometer()
            }
            3 -> {
                val instance = target as ProfileFormFragment
                instance.viewModel.submit()
            }
            4 -> {
                val controllerView = target as ControllerView<*>
                controllerView.store
                    .dispatch(ScreenAction.ClickPlayBtn)
            }
            // Kind 5, kind 6 and the fallback delegate to static handlers that take the owner and
            // the clicked view.
            5 -> ProfileBotInputStringView.onSubmitClick(target as ProfileBotInputStringView, v)
            6 -> LoungeActivity.onNewChatClick(target as LoungeActivity, v)
            else -> FullScreenPopUpVideoPlayerView.handleVolumeOffClick(target as FullScreenPopUpVideoPlayerView, v)
        }
    }
}
