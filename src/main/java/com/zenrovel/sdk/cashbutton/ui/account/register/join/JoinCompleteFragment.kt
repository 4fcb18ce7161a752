/*
 * Registers the new account and then shows the user its recovery code. After the view is created,
 * it posts an account-link request with a freshly generated recovery code and the sign-up data
 * held by the parent AccountRegisterActivity. On success it stores the access token, waits for
 * FlowLogin's profile update, saves the account details locally, then wires the buttons and shows
 * the code. The buttons copy the code, draft an email with it, or close the activity on the
 * offerwall tab. One loading dialog spans the request and is dismissed on success, failure, stop
 * or destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageTextHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinCompleteFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.invite.InviteInputCodeActivity
import java.util.UUID

/**
 * Handles clicks for its three buttons itself, routing them through onClick by view id.
 */
internal class JoinCompleteFragment : AppBaseFragment<AvtcbLyAccountJoinCompleteFragmentBinding>(),
    View.OnClickListener {

    companion object {
        internal const val CODE = "00000"
        internal const val NAME = "JoinCompleteFragment"
        fun createInstance(): JoinCompleteFragment {
            return JoinCompleteFragment()
        }
    }

    /**
     * Assigned in onCreate with an `as` cast, which throws if the host is not an
     * AccountRegisterActivity, so this fragment must only be hosted there; all sign-up fields are
     * read from it.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    /**
     * Shared by the request, its callbacks and the lifecycle methods, so it must exist before
     * onViewCreated starts the request.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = this.activity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the code text are set only inside the success callback, so after a failed
        // request the buttons stay unwired.
        this.requestAccountLink {
            binding.avtCpAjcfButtonClipboard.setOnClickListener(this)
            binding.avtCpAjcfButtonEmail.setOnClickListener(this)
            binding.avtCpAjcfButtonComplete.setOnClickListener(this)
            // Shows the stored provider user id, which equals the new recovery code only when the
            // profile update reported no need to repeat; otherwise the previously stored value is
            // shown.
            binding.avtCpAjcfTvRecoveryCode.text = PrefRepository.Account.providerUserID
            if (AppConstants.Setting.App.invite.useInvite) {
                InviteInputCodeActivity.start(this.parentActivity)
            }
        }
    }

    /**
     * Sends the link request and invokes response only after the profile update callback runs;
     * failures never call it.
     */
    private fun requestAccountLink(response: () -> Unit) {
        this.loadingDialog.show()
        // A random UUID string becomes the recovery code sent to the server and, on success,
        // stored as the provider user id.
        val recoveryCode = UUID.randomUUID().toString()
        val params = ReqUserLink(
            recoveryCode,
            this.parentActivity.phoneNumber,
            true,
            this.parentActivity.email,
            null,
            this.parentActivity.nickname,
            this.parentActivity.genderType,
            this.parentActivity.birthYear
        )
        this.loadingDialog.show()
        ApiAccount.postLink(param = params, callback = object : IEnvelopeCallback<ResUserLink> {
            override fun onSuccess(data: ResUserLink) {
                // Ignores the result once isAvailable is false, so no dialog or preference work
                // happens for a fragment that is no longer usable.
                if (isAvailable.not()) return
                // The token is stored before requestProfileUpdate is called.
                PrefRepository.Account.accessToken = data.accessToken
                FlowLogin.requestProfileUpdate { isNeedAgain ->
                    if (isNeedAgain.not()) {
                        PrefRepository.Account.apply {
                            phoneNumber = this@JoinCompleteFragment.parentActivity.phoneNumber
                            phoneNumberVerified = true
                            nickname = this@JoinCompleteFragment.parentActivity.nickname
                            birthYear = this@JoinCompleteFragment.parentActivity.birthYear
                            email = this@JoinCompleteFragment.parentActivity.email
                            providerUserID = recoveryCode
                            providerType = UserProviderType.RECOVERY
                        }
                    }
                    // These three steps run whatever isNeedAgain is, so the screen is populated
                    // and the dialog dismissed in both cases.
                    response()
                    Flower.signUp()
                    this@JoinCompleteFragment.loadingDialog.dismiss()
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable.not()) return
                this@JoinCompleteFragment.loadingDialog.dismiss()
                // After the failure dialog is handled, the parent is sent to the lobby with false.
                failure.showDialog(this@JoinCompleteFragment.parentActivity) {
                    this@JoinCompleteFragment.parentActivity.moveLobby(false)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismiss is wrapped so that any exception it throws is only logged and never propagates
        // out of onDestroy.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $e" }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Copies the stored provider user id, the same value shown on screen, not the local
            // recoveryCode variable.
            R.id.avt_cp_ajcf_button_clipboard -> {
                (this.parentActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "회원코드",
                        PrefRepository.Account.providerUserID
                    )
                )
                this.parentActivity.showToast("회원코드가 복사 되었습니다.")
            }
            R.id.avt_cp_ajcf_button_email -> {
                Intent(Intent.ACTION_SENDTO).apply {
                    type = "plain/Text"
                    data = Uri.parse("mailto:")
                    // Adds a recipient only when a stored email is non-empty; otherwise the user
                    // fills it in.
                    if (PrefRepository.Account.email.isNotEmpty()) {
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(PrefRepository.Account.email))
                    }
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        MessageTextHelper.makeRecoveryCodeEmailSubject(this@JoinCompleteFragment.parentActivity)
                    )
                    putExtra(
                        Intent.EXTRA_TEXT,
                        MessageTextHelper.makeRecoveryCodeEmailBody(this@JoinCompleteFragment.parentActivity)
                    )
                }.let {
                    // A chooser is shown; when no app handles the intent, the
                    // ActivityNotFoundException is caught and a toast is shown instead.
                    try {
                        startActivity(Intent.createChooser(it, "메일보내기"))
                    } catch (ex: ActivityNotFoundException) {
                        this.parentActivity.showToast(message = "메일을 보낼 수 있는 앱이 필요합니다.")
                    }
                }
            }
            R.id.avt_cp_ajcf_button_complete -> {
                // Finishes registration by closing the parent activity with the offerwall tab
                // selected.
                this.parentActivity.closeActivity(BottomTabMenuType.OFFERWALL)
            }
        }
    }
}
