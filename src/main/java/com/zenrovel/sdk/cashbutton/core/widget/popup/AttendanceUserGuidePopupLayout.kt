/*
 * Shows an attendance guide popup over a host view group, then removes it again. Construction
 * inflates the layout, snapshots a custom cash button into an image when configured, and attaches
 * the view hidden to the parent. show() asks the mission API whether to display the popup and,
 * given an image URL, loads it, fades in and wires clicks through bindView(). Every path that
 * closes or skips the popup reports through the callback, whose flag says whether the caller
 * should carry out the cash button's own action.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiMission
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import com.bumptech.glide.Glide

/**
 * The popup manages its own attachment: it adds itself to parentView on construction and removes
 * itself after hide() finishes fading out.
 */
internal class AttendanceUserGuidePopupLayout(
    context: Context,
    private var parentView: ViewGroup,
    customCashButtonView: View? = null,
    val callback: (needButtonAction: Boolean) -> Unit = {},
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {
    companion object {
        const val NAME = "AttendanceUserGuidePopupLayout"
    }

    private lateinit var mRootView: View

    // Set from the popup response and read by the content click handler, which opens the notice
    // page only when this is non-empty.
    var noticeID: String = ""

    var testCount : Int = 0

    // Gates show(): stays false when the init block fails, so a half-built popup is never
    // requested from the server.
    var isInitialize: Boolean = false

    // Any exception here, such as bitmap creation on a custom view with zero width or height, is
    // handled like a skipped popup: the show date is recorded and the callback gets false.
    init {
        try {
            this.visibility = View.GONE
            mRootView = LayoutInflater.from(context).inflate(
                when(CashButtonConfig.useCustomCashButton) {
                    true -> R.layout.avtcb_ly_component_custom_attendance_guide_popup
                    false -> R.layout.avtcb_ly_component_attendance_guide_popup
                }, this)
            // In custom mode the popup shows a static bitmap drawn from the caller's view, so it
            // will not follow later changes to that view.
            if (CashButtonConfig.useCustomCashButton) {
                if (customCashButtonView != null) {
                    LogTracer.e { "CustomCashButtonView!!!" }

                    val mLayout =  mRootView.findViewById<ImageView>(R.id.avt_cagp_custom_cashbutton)

                    val bitmap = Bitmap.createBitmap(customCashButtonView.width, customCashButtonView.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    customCashButtonView.draw(canvas)

                    mLayout.setImageBitmap(bitmap)

                } else {
                    Log.e("CashButton", "****************************${NAME}*************************************")
                    LogTracer.e { "CustomCashButtonView is not set" }
                    LogTracer.e { "please call function => cashButtonLayout.setCustomCashButton(targetView)" }
                    Log.e("CashButton", "****************************${NAME}*************************************")

                }
            } else {
                mRootView.findViewById<CashButtonView>(R.id.avt_cagp_cashbutton).requestRefresh()
            }
            mRootView.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_close).setOnClickListener(this)
            // Inserts the popup below the parent's current last child so that child stays on top;
            // with an empty parent the index is -1, which ViewGroup treats as append. The
            // childCount < 0 branch cannot be taken.
            parentView.addView(this, if (parentView.childCount < 0) 0 else parentView.childCount - 1)
            isInitialize = true
        } catch (e: Exception) {
            LogTracer.e { "$NAME --> ${e.message}" }
            AttendanceMissionHelper.setGuideShowDate()
            isInitialize = false
            callback.invoke(false)
        }
    }

    // Called only after a successful fade-in in show(). It records the show date first, so the
    // popup counts as seen even if the user never taps anything.
    fun bindView() {
        AttendanceMissionHelper.setGuideShowDate()

        // 노티스페이지 이동 연결
        mRootView.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_contents).setOnClickListener(object : OnClickListener{
            override fun onClick(p0: View?) {
                getContext().apply {
                    // Taps are ignored until a notice ID arrived and the context can start an
                    // activity; opening the notice hides the popup with needButtonAction false.
                    if (noticeID.isNotEmpty() && this is Activity) {
                        NoticeViewActivity.start(this, NoticeParcel(noticeID))
                        hide()
                    }
                }
            }
        })

        // 캐시버튼 클릭 시 팝업 닫기
        mRootView.findViewById<CashButtonView>(R.id.avt_cagp_cashbutton)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                hide(true)
            }
        })

        mRootView.findViewById<ImageView>(R.id.avt_cagp_custom_cashbutton)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                hide(true)
            }
        })
    }

    // Does nothing unless the popup is currently visible, so repeated taps during the fade cannot
    // run the removal and callback twice.
    fun hide(needButtonAction: Boolean = false) {
        if (visibility == View.VISIBLE) {
            AnimationExtension.run {
                this@AttendanceUserGuidePopupLayout.fadeOut(callback = object : AnimationEventCallback() {
                    override fun onAnimationEnd(animation: Animation) {
                        // A removal failure is swallowed so that the callback below still runs and
                        // the caller is always told the popup closed.
                        try {
                            this@AttendanceUserGuidePopupLayout.toVisible(false)
                            parentView.removeView(this@AttendanceUserGuidePopupLayout)
                        } catch (_: Exception) {
                        }
                        callback.invoke(needButtonAction)
                    }
                })
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_cagp_iv_attendance_close -> hide(false)
        }
    }

    // The request runs only after the delay in milliseconds, and only when a guide popup is
    // pending and construction succeeded; otherwise the callback is never called.
    fun show(delay: Long = 0) {
        LogTracer.i { "$NAME --> avt_cp_base_attendance_guide_popup.show($delay) --> ${AttendanceMissionHelper.hasGuidePopup} isInitialize: $isInitialize" }
        if (AttendanceMissionHelper.hasGuidePopup && isInitialize) {
            postDelayed({
                ApiMission.getMissionUserPopup(object : IEnvelopeCallback<ResMission> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i { "$NAME --> ApiMission.getMissionUserPopup() --> ${failure.serverMessage}" }
                        AttendanceMissionHelper.setGuideShowDate()
                        callback.invoke(false)
                    }

                    override fun onSuccess(success: ResMission) {
                        val activityContext = getContext()
                        // A response arriving after the host activity is finishing, or for a
                        // non-activity context, is dropped without recording a date or calling the
                        // callback.
                        when (activityContext !is Activity || activityContext.isFinishing) {
                            true -> {}
                            else -> {
                                LogTracer.i { "$NAME --> ApiMission.getMissionUserPopup() --> isSHow : ${success.show}, has event Image : ${success.popupImgUrl.isNotEmpty()}" }
                                if (success.show) {
                                    // A show flag with an empty image URL leaves the popup hidden
                                    // and calls no callback, unlike the show-false branch, which
                                    // records the date and reports false.
                                    when (success.popupImgUrl.isNotEmpty()) {
                                        true -> {
                                            Glide.with(this@AttendanceUserGuidePopupLayout)
                                                .load(success.popupImgUrl)
                                                .into(mRootView.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_contents_event_item))
                                            noticeID = success.noticeID
                                            AnimationExtension.run {
                                                this@AttendanceUserGuidePopupLayout.fadeIn()
                                            }
                                            bindView()
                                        }
                                        false -> {}
                                    }
                                } else {
                                    AttendanceMissionHelper.setGuideShowDate()
                                    callback.invoke(false)
                                }
                            }
                        }
                    }
                })
            }, delay)
        }
    }
}
