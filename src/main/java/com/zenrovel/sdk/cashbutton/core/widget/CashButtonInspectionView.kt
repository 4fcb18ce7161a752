/*
 * Shows an overlay over the cash button when the SDK is either mid-inspection or not yet
 * login-verified, reading both states from CashButtonConfig. A host calls hasErrorCaseCheck, which
 * reports the error state to its callback and then either runs a FlowLogin request or fills in an
 * inspection notice. The inflated layout is held in mRootView and reused across calls until a
 * login success, a missing inspection setting or updateStatus removes it. Dismissal and login
 * synchronization are reported through the single registered CashButtonInspectionViewCallback.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

/**
 * Starts hidden and becomes visible only through hasErrorCaseCheck, either on a failed login or on
 * an active inspection.
 */
class CashButtonInspectionView
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // Both methods have empty default bodies, so an implementer overrides only what it needs.
    interface CashButtonInspectionViewCallback {
        fun onDismiss() {}

        fun onSynchronization(isSynchronized: Boolean) {}
    }

    companion object {
        const val NAME = "CashButtonInspectionView"
    }

    // Only one listener is held, and setEventCallback replaces any earlier one.
    private var eventCallback: CashButtonInspectionViewCallback? = null

    init {
        this.visibility = GONE
    }

    private var mRootView: View? = null
    // True when inspecting or when login is not verified; hasErrorCaseCheck acts on the login case
    // first.
    private val hasError: Boolean
        get() = when {
            CashButtonConfig.inspecting -> {
                LogTracer.i(trace = { "$NAME -> !CashButtonConfig.inspecting" })
                true
            }

            !CashButtonConfig.isLoginVerify -> {
                LogTracer.i(trace = { "$NAME -> !CashButtonConfig.isLoginVerify" })
                true
            }

            else -> false
        }

    // Cleared by hasErrorCaseCheck and set back after a delay of 30000 ms.
    private var isLoginVerifyCheckable = true

    // Hides the overlay without removing mRootView, so a later check reuses the inflated layout.
    fun dismiss() {
        visibility = GONE
        eventCallback?.onDismiss()
    }

    // The callback receives hasError before any view work, so the host learns the state even while
    // login is still being requested.
    fun hasErrorCaseCheck(callback: ((isError: Boolean) -> Unit)) {
        callback(hasError)
        LogTracer.i(trace = { "$NAME -> hasErrorCashCheck -> $hasError , CashButtonConfig.isLoginVerify : ${CashButtonConfig.isLoginVerify}" })

        isLoginVerifyCheckable = false
        // 3_0000 is 30000 ms, that is, 30 seconds.
        postDelayed({
            isLoginVerifyCheckable = true
        }, 3_0000)

        // Login verification is checked before inspection, so when both flags call for the overlay
        // only the login flow runs on this call.
        when {
            !CashButtonConfig.isLoginVerify -> {
                // Inflated once, so repeated checks while unverified reuse the same view and just
                // request login again. The view stays hidden here until a failure makes it
                // visible.
                if (mRootView == null) {
                    mRootView = LayoutInflater.from(context).inflate(R.layout.avtcb_ly_cashbutton_login_verify_false, null)
                    mRootView?.findViewById<TextView?>(R.id.avt_ci_tv_message)?.let { messageView ->
                        messageView.text = "로그인 정보를 불러오는 중입니다."
                    }
                    mRootView?.findViewById<View?>(R.id.avt_ci_iv_close)?.let { closeView ->
                        closeView.setOnClickListener {
                            dismiss()
                        }
                    }
                    addView(mRootView)
                }

                // Each call starts a new FlowLogin request.
                FlowLogin(object : FlowLogin.IFlowCallback {
                    override fun onSuccess() {
                        // On success the overlay is torn down and isLoginVerify is set, so the
                        // next hasErrorCaseCheck skips this branch.
                        if (null != mRootView) {
                            removeView(mRootView)
                            mRootView = null
                        }
                        visibility = View.GONE
                        CashButtonConfig.isLoginVerify = true
                        eventCallback?.onSynchronization(isSynchronized = true)
                    }

                    override fun onFailure(failureType: FlowLogin.FlowLoginFailureType) {
                        // If mRootView was already removed, for example by updateStatus, the
                        // failure is not shown.
                        mRootView?.let { view ->
                            view.findViewById<ImageView>(R.id.avt_ci_iv_icon).setImageResource(
                                when (failureType) {
                                    FlowLogin.FlowLoginFailureType.FORBIDDEN -> R.drawable.avtcb_vd_button_ic_unavailable
                                    else -> R.drawable.avtcb_vd_wifi_no_signal
                                }
                            )
                            view.findViewById<TextView?>(R.id.avt_ci_tv_title)?.let { titleTextView ->
                                titleTextView.text = context.getString(
                                    when (failureType) {
                                        FlowLogin.FlowLoginFailureType.FORBIDDEN -> R.string.zenrovel_string_dash_board_error_unavailable
                                        else -> R.string.zenrovel_string_dash_board_error_network
                                    }
                                )
                            }
                            view.findViewById<TextView?>(R.id.avt_ci_tv_message)?.let { messageTextView ->
                                messageTextView.text = context.getString(
                                    when (failureType) {
                                        FlowLogin.FlowLoginFailureType.FORBIDDEN -> R.string.zenrovel_string_account_forbidden_message
                                        else -> R.string.zenrovel_string_message_error_common
                                    }
                                )
                            }
                            view.findViewById<TextView>(R.id.avt_ci_tv_close).visibility = View.GONE
                            // A click dismisses the overlay and calls setCashButtonSnoozeOn with
                            // 1.
                            view.findViewById<TextView>(R.id.avt_ci_tv_close).setOnClickListener {
                                dismiss()
                                CashButtonConfig.setCashButtonSnoozeOn(1)
                            }
                            visibility = View.VISIBLE
                        }
                    }
                }).requestFlow()
            }

            // Reached only when login is verified, and the overlay is shown at once.
            CashButtonConfig.inspecting -> {
                visibility = VISIBLE
                if (mRootView == null) {
                    mRootView = LayoutInflater.from(context).inflate(R.layout.avtcb_ly_cashbutton_inspection, null)
                    addView(mRootView)
                    mRootView?.findViewById<ImageView?>(R.id.avt_ci_iv_close)?.let { closeView ->
                        closeView.setOnClickListener {
                            dismiss()
                        }
                    }
                }

                CashButtonConfig.inspectionSetting?.let { setting ->
                    try {
                        // A null date becomes an empty string, and the period row is updated only
                        // when both ends are present; for example, 3 May 14:05 renders as "05.03
                        // 14:05".
                        val sTime = setting.startDateTime?.toString("MM.dd HH:mm") ?: ""
                        val eTime = setting.endDateTime?.toString("MM.dd HH:mm") ?: ""

                        if (sTime.isNotEmpty() && eTime.isNotEmpty()) {
                            mRootView?.findViewById<TextView?>(R.id.avt_ci_tv_period)?.apply {
                                text = String.format(
                                    context.getString(R.string.zenrovel_string_inspection_period),
                                    sTime, eTime
                                )
                            }
                            mRootView?.findViewById<TextView?>(R.id.avt_ci_tv_period)?.toVisible(true)
                        }
                    } catch (e: Exception) {
                        mRootView?.findViewById<TextView?>(R.id.avt_ci_tv_period)?.toVisible(false)
                    }

                    // An empty setting message falls back to the default description string.
                    if (setting.message.isNotEmpty()) {
                        mRootView?.findViewById<TextView?>(R.id.avt_ci_tv_message)?.apply {
                            text = setting.message
                        }
                    } else {
                        mRootView?.findViewById<TextView?>(R.id.avt_ci_tv_message)?.apply {
                            setText(R.string.zenrovel_string_inspection_description)
                        }
                    }

                    // The link button opens setting.link with an ACTION_VIEW intent and is hidden
                    // when no link is given.
                    if (setting.link.isNotEmpty()) {
                        mRootView?.findViewById<TextView?>(R.id.avt_ci_button_link)?.toVisible(true)
                        mRootView?.findViewById<TextView?>(R.id.avt_ci_button_link)?.setOnClickListener {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.link)))
                        }
                    } else {
                        mRootView?.findViewById<TextView?>(R.id.avt_ci_button_link)?.toVisible(false)
                    }
                } ?: run {
                    mRootView?.findViewById<TextView?>(R.id.avt_ci_button_link)?.toVisible(false)
                    if (null != mRootView) {
                        removeView(mRootView)
                        mRootView = null
                    }
                }
            }
        }
    }

    // Always hides the view and runs hideCallback. The layout is released only when neither
    // inspecting nor awaiting login, so an unresolved state keeps its view for reuse.
    fun updateStatus(
        message: String = "",
        hideCallback: () -> Unit = {}
    ) {
        this.visibility = GONE
        hideCallback()
        if (!CashButtonConfig.inspecting && CashButtonConfig.isLoginVerify) {
            if (null != mRootView) {
                removeView(mRootView)
                mRootView = null
            }
        }
    }

    fun setEventCallback(eventCallback: CashButtonInspectionViewCallback) {
        this.eventCallback = eventCallback
    }
}
