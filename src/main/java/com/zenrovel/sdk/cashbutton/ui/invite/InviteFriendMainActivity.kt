/*
 * Runs the invite-friend screen, where the user sees their own invite code, copies it, goes to
 * enter another user's code, or shares an invite text. onCreate closes the screen at once when
 * invites are turned off. Otherwise it picks a header from how the screen was started, shows the
 * stored code and fetches the invite image and message from the server. Every button action runs
 * only inside the callback given to VerifyAccountLinkHelper.verifyAccount. The companion fields
 * carry state between start(), the server response and the share text, and the clipboard listener
 * is added on copy and removed in finish and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.invite

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.invite.ResInvite
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInviteFriendMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileActivity
import com.bumptech.glide.Glide

internal class InviteFriendMainActivity : AppBaseActivity<AvtcbLyInviteFriendMainActivityBinding>(), View.OnClickListener {

    companion object {
        const val NAME = "InviteFriendMainActivity"
        const val CODE = "00100"

        /**
         * Set by start() just before launch and read in onCreate to choose the small or full
         * header; it lives in the companion, so the most recent caller decides it.
         */
        var isStartFromProfile = false
        /**
         * Empty until getInvite succeeds; the response message is then placed right after the app
         * name in the share text, and it outlives this activity instance.
         */
        var inviteServerMessage = ""
        fun start(activity: Activity) {
            isStartFromProfile = activity is ProfileActivity
            // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and
            // the activities above it are cleared, instead of a second copy being stacked.
            activity.start(Intent(activity, InviteFriendMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType = ActivityTransitionType.NONE

    /**
     * Makes the copy toast appear only once per press of the copy button; onClick sets it back to
     * false before writing the clip.
     */
    private var copyToClipBoardShowToast = false

    // Shows a toast once when the own invite code lands on the clipboard
    private val primaryClipChangedListener = ClipboardManager.OnPrimaryClipChangedListener {
        // The listener fires on any clipboard change while it is registered, so it compares the
        // first clip item's text with the user's own code. For example, copying "ABC123" when the
        // stored code is "ABC123" shows the toast and sets the flag, and a later matching change
        // stays silent.
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data = clipboardManager.primaryClip
        val description = clipboardManager.primaryClipDescription
        if (description != null && description.hasMimeType("text/plain")) {
            val item = data?.getItemAt(0)
            val text = item?.coerceToText(this@InviteFriendMainActivity)?.toString() ?: ""
            if (text == PrefRepository.Account.inviteCode) {
                if (!copyToClipBoardShowToast) {
                    copyToClipBoardShowToast = true
                    showToast("추천코드 ${text}가 복사 되었습니다.")
                }
            }
        }
    }

    fun getInviteMessage(): String {
        // Uses partnerAppName when the configured app name is null or empty.
        val appName = AppConstants.Setting.AppInfo.run { if (name.isNullOrEmpty()) partnerAppName else name }
        // A non-empty custom message from prefs replaces the built-in default text, which includes
        // the app name.
        val message = PrefRepository.Invite.run { if (customMessage.isNullOrEmpty()) "${appName}의 다양한 기능들과 함께 무료 캐시를 적립하고 실시간 계좌 이체로 현금 출금 하세요." else customMessage }
        val storeUrl = AppConstants.Setting.AppInfo.storeSetting?.url
        // The share text is built as the message, a blank line, the app name followed by the
        // server message, a blank line, then the code line and the store-URL line.
        return "$message \n\n$appName$inviteServerMessage \n\n추천인코드 : ${PrefRepository.Account.inviteCode}\n안드로이드 설치 : $storeUrl"
    }

    private fun inviteViewBind() {
        // Runs from both onCreate and onResume, so a code obtained on another screen shows up here
        // on return; "-" is shown while no code exists.
        binding.avtCpIfmaButtonCopyInviteCode.text = getString(if (PrefRepository.Account.inviteCode.length > 0) R.string.zenrovel_string_button_copy else R.string.zenrovel_string_button_make)
        binding.avtCpIfmaTvInviteCode.text = if (PrefRepository.Account.inviteCode.length > 0) PrefRepository.Account.inviteCode else "-"
    }

    private fun requestInviteView() {
        // On failure the screen shows the error and closes. On success it hides the progress bar,
        // loads the image, fades in the copy button and stores the server message.
        binding.avtCpIfmaProgressbar.toVisible(true)
        ApiInvite.getInvite(object : IEnvelopeCallback<ResInvite> {
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(this@InviteFriendMainActivity)
                finish()
            }

            override fun onSuccess(success: ResInvite) {
                binding.avtCpIfmaProgressbar.toVisible(false)
                // Glide is given the application context, so the load is tied to the app rather
                // than to this activity.
                Glide.with(CashButtonConfig.appContext).load(success.imageUrl).into(binding.avtCpIfmaIvInviteImage)
                with(AnimationExtension) {
                    binding.avtCpIfmaButtonCopyInviteCode.fadeIn()
                }
                inviteServerMessage = success.message
            }
        })
    }

    /**
     * Also unregisters the clipboard listener, and any exception from the removal is ignored.
     */
    override fun finish() {
        super.finish()
        try {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(primaryClipChangedListener)
        } catch (error: Exception) {
        }
    }

    override fun onClick(view: View?) {
        view ?: return
        // Any other view id, including the invite-friend button, maps to INVITE_FRIEND.
        val actionType = when (view.id) {
            R.id.avt_cp_ifma_button_input_code -> VerifyAccountActionType.INPUT_INVITE_CODE
            R.id.avt_cp_ifma_button_copy_invite_code -> VerifyAccountActionType.COPY_INVITE_CODE
            else -> VerifyAccountActionType.INVITE_FRIEND
        }
        VerifyAccountLinkHelper.verifyAccount(this, actionType) {
            if (view.id == R.id.avt_cp_ifma_button_invite_friend) {
                // When this AppInfo check is true, sharing goes to an external page through Flower
                // instead of the system chooser.
                if (AppConstants.Setting.AppInfo.isHaruWeatherApp()) {
                    Flower.landingExternalPage("page_external_invite_friend")
                } else {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, getInviteMessage())
                    }
                    try {
                        // Any exception from starting the chooser is ignored.
                        startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "친구 초대하기"
                            )
                        )
                    } catch (error: Exception) {
                    }
                }
            } else if (view.id == R.id.avt_cp_ifma_button_input_code) {
                InviteInputCodeActivity.start(this)
            } else if (view.id == R.id.avt_cp_ifma_button_copy_invite_code) {
                // The listener is removed and then re-added so that repeated presses register it
                // only once. It is added before setPrimaryClip so it sees this copy.
                copyToClipBoardShowToast = false
                (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                    removePrimaryClipChangedListener(primaryClipChangedListener)
                    addPrimaryClipChangedListener(primaryClipChangedListener)
                    setPrimaryClip(ClipData.newPlainText("추천코드", PrefRepository.Account.inviteCode))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With invites turned off, the screen closes before any view is bound or any request is
        // sent.
        if (!AppConstants.Setting.App.invite.useInvite) {
            finish()
            return
        }

        binding.avtCpIfmaSmallHeader.toVisible(isStartFromProfile)
        binding.avtCpIfmaHeader.toVisible(!isStartFromProfile)
        // The copy button stays hidden when there is no code.
        binding.avtCpIfmaButtonCopyInviteCode.toVisible(PrefRepository.Account.inviteCode.isNotEmpty())

        binding.avtCpIfmaHeader.actionClose { finish() }
        binding.avtCpIfmaSmallHeader.actionBack { finish() }
        binding.avtCpIfmaButtonInputCode.setOnClickListener(this)
        binding.avtCpIfmaButtonInviteFriend.setOnClickListener(this)
        binding.avtCpIfmaButtonCopyInviteCode.setOnClickListener(this)

        inviteViewBind()
        requestInviteView()
    }

    override fun onResume() {
        inviteViewBind()
        // Both headers are refreshed, though only one of them is visible.
        binding.avtCpIfmaSmallHeader.refreshBalance()
        binding.avtCpIfmaHeader.refreshBalance()
        super.onResume()
    }

    override fun onDestroy() {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(primaryClipChangedListener)
        super.onDestroy()
    }
}
