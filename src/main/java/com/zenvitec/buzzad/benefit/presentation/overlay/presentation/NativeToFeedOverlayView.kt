/*
 * Displays an overlay that sends the user into the feed after a native ad. It starts hidden and
 * only becomes visible when the view model's reward amount emits. updateNativeAd injects per-unit
 * dependencies, then subscribes to that amount. After that, window focus changes either ask for a
 * fresh amount or hide the overlay. A click records the stamp, tracks the event and opens the
 * navigator with an overlay entry point.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NativeToFeedOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by injection in initComponent, and read when the ripple view is clicked.
     */
    @Inject
    @NativeUnitId
    internal lateinit var nativeUnitId: String

    /**
     * Last ad passed in. Its unitId decides whether injection and subscription must be redone.
     */
    private var nativeAd: NativeAd? = null

    private val rippleView: View

    private val popIconLayout: FrameLayout

    private val assistiveText: TextView

    private val emphasizedText: TextView

    private val notificationBadge: FrameLayout

    private val notificationBadgeText: TextView

    private val disposables = CompositeDisposable()

    private var buzzAdTheme: BuzzAdTheme = BuzzAdTheme.getGlobalTheme()

    /**
     * Inflating with this as root attaches the layout to this view. Because it is declared before
     * the init block, it is ready when the lookups there run.
     */
    private val rootView = View.inflate(context, R.layout.bzv_view_native_to_feed_overlay, this)

    /**
     * When null, a click still records and tracks but opens nothing.
     */
    internal var buzzAdNavigator: BuzzAdNavigator? = null

    /**
     * Stays uninitialized until updateNativeAd receives a non-null ad; onWindowFocusChanged checks
     * this before any use.
     */
    @Inject
    internal lateinit var viewModel: NativeToFeedOverlayViewModel

    init {
        rippleView = rootView.findViewById(R.id.nativeToFeedOverlayRippleView)

        popIconLayout = rootView.findViewById(R.id.nativeToFeedOverlayPopIconLayout)

        assistiveText = rootView.findViewById(R.id.nativeToFeedOverlayAssistiveText)

        emphasizedText = rootView.findViewById(R.id.nativeToFeedOverlayEmphasizedText)

        notificationBadge =
            rootView.findViewById(R.id.nativeToFeedOverlayNotificationBadge)

        notificationBadgeText =
            rootView.findViewById(R.id.nativeToFeedOverlayNotificationBadgeText)

        updateBackgroundColor()
        // Hidden until a reward amount arrives through updateUI.
        visibility = GONE
    }

    fun updateNativeAd(nativeAd: NativeAd?) {
        // Re-injection happens only for a non-null ad from a different unit. A null ad is just
        // stored, so the next focus check finds it ineligible and hides the overlay.
        if (nativeAd != null && nativeAd.unitId != this.nativeAd?.unitId) {
            initComponent(nativeAd.unitId)
            // Drops the subscription to the previous view model before subscribing to the newly
            // injected one.
            disposables.clear()

            // A BehaviorSubject replays its latest value, so an amount already present calls
            // updateUI at once.
            viewModel.baseRewardAmount
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateUI) { BuzzLog.w(TAG, it) }
                .addTo(disposables)

            rippleView.setOnClickListener {
                viewModel.updateLastShownTimestamp()
                // hasValue reports whether any amount arrived, which is what made the overlay
                // visible.
                viewModel.trackClickEvent(viewModel.baseRewardAmount.hasValue())
                // The safe calls skip both setting the entry point and opening when no navigator
                // is set.
                buzzAdNavigator?.apply { entryPoint = EntryPoint(EntryPoint.Type.NATIVE_TO_FEED_OVERLAY, nativeUnitId) }?.open(context)
            }
        }
        this.nativeAd = nativeAd
    }

    // Injects the native component registered for the given unit into this view
    private fun initComponent(unitId: String) {
        (Injection.providerMap["BuzzAdBenefit"] as NativeComponentProvider)
            .getNativeComponent(unitId)
            .inject(this)
    }

    private fun updateUI(amount: Int) {
        // Tracked on every emitted amount, so each refresh counts as another show.
        viewModel.trackShowEvent(true)

        assistiveText.text = context.getString(R.string.bzv_overlay_assistive_text, amount)
        emphasizedText.text = context.getString(R.string.bzv_overlay_emphasized_text, amount)
        visibility = VISIBLE
    }

    private fun updateBackgroundColor() {
        val primaryColor = buzzAdTheme.colorPrimary(context)
        this.popIconLayout.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(primaryColor)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Before the first injection there is no view model, so focus changes are ignored.
        if (this::viewModel.isInitialized.not()) return
        // When focused and eligible, a fetch starts and its result reaches updateUI through the
        // subject. Otherwise any pending fetch is cancelled and the overlay is hidden.
        if (hasWindowFocus && viewModel.canUseNativeToFeedOverlay(nativeAd)) {
            viewModel.updateBaseRewardAmount()
        } else {
            viewModel.clear()
            if (visibility == VISIBLE) {
                // Fades out only when visible, so an already hidden overlay does not animate.
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.zenvitec_fade_out_medium))
            }
            visibility = GONE
        }
    }

    fun setBuzzAdTheme(buzzAdTheme: BuzzAdTheme) {
        this.buzzAdTheme = buzzAdTheme
        // Re-applies the oval background in the new theme's primary color.
        updateBackgroundColor()
    }

    internal fun isNotificationBadgeVisible(): Boolean {
        // The badge counts as visible only if it is shown and its text is not blank.
        return notificationBadge.visibility == VISIBLE && notificationBadgeText.text.isNotBlank()
    }

    fun setFeedLink(buzzAdNavigator: BuzzAdNavigator?) {
        this.buzzAdNavigator = buzzAdNavigator
    }

    companion object {
        private const val TAG = "NativeToFeedOverlayView"
    }
}
