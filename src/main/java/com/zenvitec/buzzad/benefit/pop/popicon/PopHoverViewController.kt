/*
 * Drives the floating pop icon: it configures a HoverView with idle, exit and state listeners,
 * builds the menu and preview message for each show request, and opens the feed when the icon is
 * tapped. The constructor stores the dependencies, init builds the data store, use cases, reward
 * manager and hover view, and registerRxBus subscribes to bus events. showPop stores the landing
 * reward, installs the menu and tracks a show event. It then fetches the base reward before it
 * picks a preview message, and the sum of both rewards decides the icon mode and whether an ad
 * preview is shown. release cancels the pending preview, closes the view, disposes the
 * subscriptions and clears references.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageViewFactory
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView
import com.zenvitec.buzzad.benefit.pop.navigation.PopActionIntentUseCase
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerIcon
import com.zenvitec.buzzad.benefit.pop.popmenu.PopMenu
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageBIUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageRepository
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog
import io.mattcarroll.hover.HoverView
import io.mattcarroll.hover.HoverViewStateType
import io.mattcarroll.hover.OnExitListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.TimeUnit

class PopHoverViewController {
    /**
     * Reward reported by BaseRewardManager for this unit; showPop stores the lookup result here,
     * or 0 when the lookup fails or times out.
     */
    var baseReward: Int = 0
    /**
     * Assigned first in init because buildCustomPreviewMessageUseCase reads it; it also caches the
     * display cutout inset across calls.
     */
    private lateinit var dataStore: DataStore
    /**
     * Holds the bus subscriptions from registerRxBus and is disposed in release; RxJava disposes
     * at once anything added to it after that.
     */
    private val disposables: CompositeDisposable
    private lateinit var popActionIntentUseCase: PopActionIntentUseCase
    internal lateinit var customPreviewMessageUseCase: CustomPreviewMessageUseCase
        private set
    /**
     * Taken from the constructor's popParams and attached to tracked events and to the feed open
     * call.
     */
    var popEventSession: PopEventSession?
    internal val customPreviewMessageBIUseCase: CustomPreviewMessageBIUseCase
    val unitId: String
    /**
     * Null before init and after release; isNotReady and showPop check it before doing any work.
     */
    var hoverView: HoverView? = null
        private set
    lateinit var baseRewardManager: BaseRewardManager
        private set
    private val hoverViewInteractor: HoverViewInteractor
    private var popMenu: PopMenu? = null
    /**
     * Message view of the latest preview; open resets it to null once the feed opens, and release
     * clears it too.
     */
    internal var popMessageView: PopMessageView? = null
    /**
     * Article picked by buildLineItemPreview and passed on to the feed open call.
     */
    private var nativeArticle: NativeArticle? = null
    private val onExitListener: OnExitListener
    private val isAnonymousUsecase: IsAnonymousUsecase
    private val feedOpenClickCommandFactory: ClickCommandFactory
    /**
     * Posted with a 500 ms delay by showPopPreviewMessage and removed before each repost, when the
     * feed opens, and in release; it reads hoverView only when it runs.
     */
    private lateinit var showPreviewRunnable: Runnable
    private val context: Context
    private val popEventTracker: PopEventTracker
    internal val popConfig: PopConfig
    private val popTheme: BuzzAdPopTheme
    /**
     * Params given at construction; the no-argument showPop reuses them.
     */
    internal var popParams: PopParams?
        private set
    private val isInAppPop: Boolean
    /**
     * Kept so that showPop can build the hover view again from the same base view.
     */
    private val hoverViewBase: HoverView
    /**
     * Receives the feed-opening function and decides with which container type to call it, or
     * whether to call it at all.
     */
    private var feedOpenInterceptor: ((((FeedContainerType) -> Unit)) -> Unit)? = null
    /**
     * Copied from popParams.totalReward by showPop before the menu is set up.
     */
    var landingReward: Int = 0

    val reward: Int
        get() {
            // The two rewards are added, so a base of 5 and a landing reward of 10 give 15;
            // buildLineItemPreview shows an ad preview only when this sum is positive.
            BuzzLog.d(TAG, "getReward() getBaseReward = $baseReward, getLandingReward = $landingReward")
            return baseReward + landingReward
        }

    /**
     * True when unitId is null or empty, or when the hover view was never built or was cleared by
     * release; showPop stops early in either case.
     */
    fun isNotReady(unitId: String?): Boolean {
        if (unitId == null || unitId.isEmpty()) {
            Log.e(TAG, "isNotReady() unitId is empty")
            return true
        }
        if (hoverView == null) {
            Log.e(TAG, "isNotReady() view is gone")
            return true
        }
        return false
    }

    /** The holder of the pop event session that the preview and tab listeners report with. */
    internal val popEventSessionHolder: HoverViewInteractor
        get() = hoverViewInteractor

    fun refreshPopIcon() = updatePopMode()

    fun collapseHoverView(view: HoverView?) {
        view?.collapse()
    }

    /** Shows the preview for [popParams]; the base reward lookup hands its result on here. */
    fun applyPopParams(popParams: PopParams) = showPopPreviewMessage(popParams)

    /**
     * REWARD_READY when either reward is above zero, otherwise IDLE; setupPopView calls this last,
     * after the new menu is registered.
     */
    private fun updatePopMode() {
        hoverViewInteractor.notifyPopModeChanged(if (hasReward()) HoverViewInteractor.PopState.REWARD_READY else HoverViewInteractor.PopState.IDLE)
    }

    /**
     * Order matters: dataStore is assigned before the custom preview use case that reads it. When
     * the long constructor gets runInit false, init must run before any method that reads these
     * lateinit fields, or Kotlin throws UninitializedPropertyAccessException.
     */
    fun init(hoverViewBase: HoverView) {
        BuzzLog.d(TAG, "init()")
        this.dataStore = getDataStore()
        this.popActionIntentUseCase = PopActionIntentUseCase(popEventTracker)
        this.customPreviewMessageUseCase = buildCustomPreviewMessageUseCase(this.unitId)
        this.baseRewardManager = buildBaseRewardManager()
        this.hoverView = buildHoverView(this.unitId, hoverViewBase)
        this.showPreviewRunnable = Runnable {
            hoverView?.preview()
        }
    }


    /**
     * Resolves the anonymous-user use case and the click command factory from the SDK
     * configuration, throwing IllegalStateException if either feature config is missing, and
     * always runs init.
     */
    constructor(context: Context, popConfig: PopConfig, popParams: PopParams?, popTheme: BuzzAdPopTheme, isInAppPop: Boolean, hoverViewBase: HoverView) : this(context, popConfig, popParams, popTheme, isInAppPop, hoverViewBase, Companion.resolveIsAnonymousUsecase(), Companion.resolveFeedOpenClickCommandFactory(context, popConfig), PopEventTracker(popConfig.unitId, AttributeMapBuilderImpl()), true)

    constructor(context: Context, popConfig: PopConfig, popParams: PopParams?, popTheme: BuzzAdPopTheme, isInAppPop: Boolean, hoverViewBase: HoverView, isAnonymousUsecase: IsAnonymousUsecase, feedOpenClickCommandFactory: ClickCommandFactory, popEventTracker: PopEventTracker, runInit: Boolean) {
        this.disposables = CompositeDisposable()
        // The listener closes whichever hoverView is current when exit fires, not a view captured
        // at construction.
        this.onExitListener = OnExitListener {
            hoverView?.close()
        }
        BuzzLog.d(TAG, "PopHoverViewController()")
        this.context = context
        this.popConfig = popConfig
        this.popParams = popParams
        this.popTheme = popTheme
        this.isInAppPop = isInAppPop
        this.hoverViewBase = hoverViewBase
        this.isAnonymousUsecase = isAnonymousUsecase
        this.feedOpenClickCommandFactory = feedOpenClickCommandFactory
        this.popEventTracker = popEventTracker
        // Null when no params are given; the interactor below is built with this same session.
        this.popEventSession = popParams?.popEventSession
        this.customPreviewMessageBIUseCase = CustomPreviewMessageBIUseCase(popEventTracker)
        this.unitId = popConfig.unitId
        this.hoverViewInteractor = HoverViewInteractor(this.customPreviewMessageBIUseCase, this.popEventSession)
        // registerRxBus runs whether or not init does, so the subscriptions exist even for a
        // controller initialised later.
        if (runInit) {
            init(hoverViewBase)
        }
        registerRxBus()
    }

    /**
     * Preferences scoped by the SDK's app id; they hold the cached cutout inset and back the
     * custom preview message repository.
     */
    fun getDataStore(): PreferenceStore {
        val buzzAdBenefitBase = BuzzAdBenefitBase.getInstance()
        return PreferenceStore(this.context, buzzAdBenefitBase.core.appId)
    }

    fun loadPopMenu(unitId: String?, popMessageView: PopMessageView?): PopMenu {
        // The pedometer icon replaces the plain menu only for the overlay pop with the pedometer
        // activated; either menu gets the current message view.
        return if (BuzzAdPopPedometer.isActivated() && !isInAppPop)
            PedometerIcon(context, popConfig, popTheme, popMessageView)
        else
            PopMenu(context, popTheme, popMessageView)
    }

    /**
     * Index of the first milestone not yet rewarded, or -1 when the list is empty or every
     * milestone is rewarded.
     */
    private fun firstUnrewardedMilestoneIndex(): Int {
        BuzzAdPopPedometer.getMilestones().forEachIndexed { index, milestone ->
            if (!milestone.rewarded) {
                return index
            }
        }
        return -1
    }

    private fun hasNearMilestoneReward(): Boolean {
        val milestones = BuzzAdPopPedometer.getMilestones()
        val nextIndex = this.firstUnrewardedMilestoneIndex()
        // The previous milestone is the one just before the first unrewarded one; when that index
        // is -1 the gap starts from step 0.
        val previousIndex = nextIndex - 1

        val previousMilestone = if (previousIndex >= 0) milestones[previousIndex] else null
        val nextMilestone = if (nextIndex != -1) milestones[nextIndex] else null

        if (nextMilestone != null) {
            // Example: previous at 1000, next at 3000, 2500 steps counted, threshold 50: 1500 >=
            // 2000 * 50 / 100 = 1000, so true. No unrewarded milestone gives false, and a missing
            // threshold counts as 0.
            val stepsFromPrevious = BuzzAdPopPedometer.getStepCount() - (previousMilestone?.step ?: 0L)
            val nextStep = nextMilestone.step
            val previousStep = previousMilestone?.step ?: 0L
            val threshold = this.popConfig.pedometerConfig?.pedometerMessageViewVisibleThreshold ?: 0.0f
            // The message shows once the walked share of the gap to the next milestone reaches the threshold percentage.
            if (stepsFromPrevious >= (nextStep - previousStep) * threshold / 100.0f) {
                return true
            }
        }
        return false
    }

    internal fun eventName(): PopEventTracker.EventName {
        // The in-app pop and the overlay pop are tracked under separate event names.
        return if (isInAppPop) PopEventTracker.EventName.INAPP_POP else PopEventTracker.EventName.POP
    }

    fun showPopPreviewMessage(popParams: PopParams) {
        BuzzLog.d(TAG, "showPopPreviewMessage")
        // A null hover view also fails this check, so a preview is built only while the icon sits
        // collapsed.
        if (hoverView?.state?.stateType != HoverViewStateType.COLLAPSED) {
            BuzzLog.d(TAG, "showPopPreviewMessage called but HoverViewStateType is not COLLAPSED. Do not show pop preview message")
            return
        }
        val showPreview = popParams.showPreview
        val showCustomPreviewMessage = popParams.showCustomPreviewMessage
        val isAnonymous = isAnonymousUsecase.execute()
        val message = customPreviewMessageUseCase.getMessage()
        // Replaces the previous message view before setupPopView, so the new menu is built around
        // the new view.
        popMessageView = buildPopMessageView(showPreview, showCustomPreviewMessage, isAnonymous, message, unitId)
        // The icon is installed and collapsed even when no message view was built; click tracking
        // on open is enabled only when showPreview is set.
        setupPopView(showPreview, popParams)
        val messageView = popMessageView
        if (messageView != null) {
            this.hoverViewInteractor.addOnPreviewInteractionListener(messageView)
            // Only custom messages update the last-shown time and impression count that the use
            // case keeps.
            if (popMessageView is PopCustomMessageView) {
                customPreviewMessageUseCase.setLastShownTime(System.currentTimeMillis())
                customPreviewMessageUseCase.increaseImpressionCount()
            }
            val view = hoverView
            if (view != null) {
                // Removing first keeps at most one pending preview when shows come in quick
                // succession.
                view.removeCallbacks(showPreviewRunnable)
                view.postDelayed(showPreviewRunnable, 500L)
            }
        }
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status bar dimension by name; 0 when the resource is not found.
        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
    }

    val hoverViewPositionToHide: Point
        get() {
            // Screen point the view moves to when hidden: the window size less the close-button
            // offsets, with the vertical offset adjusted for the status bar.
            val windowManager = context.getSystemService("window") as WindowManager
            val windowSize = Point()
            windowManager.defaultDisplay.getSize(windowSize)
            BuzzLog.d(TAG, "getHoverViewPositionToHide windowSize.x = ${windowSize.x}, windowSize.y = ${windowSize.y}")
            val offsetX = context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_x)
            var offsetY = context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_y)
            var insetTop: Int? = dataStore.get("buzzad-pop-system-window-inset-top", Int::class.java)
            // The top inset of the display cutout is read once and cached.
            if (insetTop == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A display without a cutout gives null, nothing is stored, and the lookup repeats
                // on the next call.
                insetTop = windowManager.defaultDisplay.cutout?.safeInsetTop
                if (insetTop != null) {
                    dataStore.set("buzzad-pop-system-window-inset-top", insetTop)
                }
            }
            // Example: window 1080x2400, offsets 100 and 200, status bar 60. The overlay with no
            // known inset gets offsetY 260 and point (980, 2140); the in-app pop gets offsetY 140
            // and point (980, 2260). A cached inset of 0 leaves the overlay's offset at 200.
            if (isInAppPop) {
                offsetY -= getStatusBarHeight()
            } else if (insetTop == null || insetTop < 0) {
                offsetY += getStatusBarHeight()
            }
            BuzzLog.d(TAG, "getHoverViewPositionToHide calculatedOffsetY = $offsetY")
            // Point.offset adds its arguments, so both offsets are subtracted from the window
            // size.
            windowSize.offset(-offsetX, -offsetY)
            return windowSize
        }

    /**
     * Records the current call stack as a debug event so the paths that meet a missing hover view
     * can be traced.
     */
    private fun logHoverViewNull() {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        Throwable("debug").printStackTrace(printWriter)
        val stackTrace = stringWriter.toString()
        val hashMap = hashMapOf("stack_trace" to stackTrace)
        popEventTracker.trackEvent(PopEventTracker.EventType.DEBUG, PopEventTracker.EventName.HOVER_VIEW_NULL, hashMap)
    }

    private fun getClass(popMessageView: PopMessageView?): Class<out PopMessageView>? {
        return popMessageView?.javaClass
    }

    private fun getPopIdleMode(popConfig: PopConfig): PopConfig.PopIdleMode {
        return popConfig.getCurrentPopIdleMode()
    }

    /**
     * Called when the view is hidden; publishes the event for the content activity's close button.
     */
    private fun showActivityButton() {
        RxBus.publish(PopContentActivityCloseButton())
    }

    internal fun trackClickEvent(popParams: PopParams, popConfig: PopConfig) {
        // The attribute maps are merged in order into one LinkedHashMap, so a later map overrides
        // an earlier key of the same name; the message map reads the current popMessageView.
        val attributeMap = LinkedHashMap(popEventTracker.buildSessionAttributeMap(popParams.popEventSession))
        attributeMap.putAll(popEventTracker.buildPurposeScreenAttributeMap(popParams))
        attributeMap.putAll(popEventTracker.buildIconAttributeMap(context, popConfig, popMenu, popTheme))
        attributeMap.putAll(popEventTracker.buildMessageAttributeMap(popMessageView))
        popEventTracker.trackEvent(PopEventTracker.EventType.CLICK, eventName(), attributeMap)
    }

    /**
     * Binds a fresh menu to the view and the interactor; the content activity interface captures
     * isPreview and popParams for later taps.
     */
    private fun setupPopView(isPreview: Boolean, popParams: PopParams) {
        val menu = loadPopMenu(unitId, popMessageView)
        val view = hoverView
        if (view == null) {
            logHoverViewNull()
        } else {
            view.setMenu(menu)
        }
        // Unregistering the previous menu leaves only the current one listening to pop
        // interactions across repeated shows.
        this.popMenu?.let { hoverViewInteractor.removeOnPopInteractionListener(it) }
        this.hoverViewInteractor.addOnPopInteractionListener(menu)
        this.popMenu = menu
        hoverViewInteractor.setContentActivityInterface(object : HoverViewInteractor.ContentActivityInterface {
            override fun open(stateType: HoverViewStateType) {
                // The feed opens from inside the click command the factory builds, and a preview
                // click is tracked before opening.
                feedOpenClickCommandFactory.getClickCommand {
                    if (isPreview) {
                        trackClickEvent(popParams, popConfig)
                    }
                    this@PopHoverViewController.open(stateType, popParams.uri?.toString(), unitId, popParams.entryPoint)
                }.execute()
            }

            override fun close() {
                finishContentActivity()
            }
        })
        // Collapsing the icon and refreshing its mode come last, once the menu and interface are
        // in place.
        showPopIcon(hoverView)
        updatePopMode()
    }

    fun setFeedOpenInterceptor(feedOpenInterceptor: (((FeedContainerType) -> Unit)) -> Unit) {
        this.feedOpenInterceptor = feedOpenInterceptor
    }

    fun registerRxBus() {
        // Every subscription goes into disposables and ends in release, and errors are only
        // logged. The icon-state subscription exists for both pop kinds, while the show-pop and
        // pedometer-step ones are made only for the overlay pop.
        val popIconStateDisposable = com.zenvitec.lib.rxbus.RxBus.register(PopControlServicePopIconState::class.java).subscribe(com.zenvitec.buzzad.benefit.core.point.ActionConsumer(this, 3), { throwable ->
            BuzzLog.e(TAG, throwable.toString())
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        disposables.add(popIconStateDisposable)
        if (!isInAppPop) {
            val showPopDisposable = com.zenvitec.lib.rxbus.RxBus.register(PopControlServiceShowPop::class.java).subscribe(com.zenvitec.buzzad.benefit.core.unit.MultiTypeCallback(this, 2), { throwable ->
                BuzzLog.e(TAG, throwable.toString())
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            disposables.add(showPopDisposable)
            // A step event refreshes the counts only when the current message view is a pedometer
            // view; any other view ignores it.
            val pedometerStepDisposable = com.zenvitec.lib.rxbus.RxBus.register(PedometerStepEvent::class.java).subscribe({
                (popMessageView as? PopPedometerMessageView)?.setPedometerInfo(BuzzAdPopPedometer.getStepCount(), BuzzAdPopPedometer.getTargetMilestone(), BuzzAdPopPedometer.getRewardableMilestone())
            }, { throwable ->
                BuzzLog.e(TAG, throwable.toString())
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            disposables.add(pedometerStepDisposable)
        }
    }

    fun buildBaseRewardManager(): BaseRewardManager {
        // Taken from the SDK's component; release clears it.
        val component = BuzzAdBenefitBase.getInstance().benefitBaseComponent
        return component.baseRewardManager()
    }

    fun finishContentActivity() {
        RxBus.publish(PopContentActivityFinish())
    }

    fun hasBaseReward(): Boolean {
        return baseReward > 0
    }

    fun hasLandingReward(): Boolean {
        return landingReward > 0
    }

    /**
     * Either reward above zero counts; the result drives the icon mode and the ad preview choice.
     */
    fun hasReward(): Boolean {
        return hasBaseReward() || hasLandingReward()
    }

    /**
     * Defaults to the current hover view; a null view is reported as a debug event instead.
     */
    fun showPopIcon(view: HoverView? = hoverView) {
        BuzzLog.d(TAG, "showPopIcon()")
        if (view == null) {
            logHoverViewNull()
            return
        }
        // Attach the hover view to the window if it is not attached yet.
        if (!isInAppPop && !view.isAddedToWindow()) {
            view.addToWindow()
        }
        // The countdown started in onPreviewed calls this to return the view to the collapsed
        // icon.
        view.collapse()
    }

    /**
     * Builds the feed-opening function and runs it with the Pop container when no interceptor is
     * set; otherwise the interceptor chooses the container or skips the call.
     */
    fun open(stateType: HoverViewStateType, url: String?, unitId: String, entryPoint: EntryPoint?) {
        val openFeed: (FeedContainerType) -> Unit = { containerType ->
            hoverView?.removeCallbacks(showPreviewRunnable)

            if (containerType == FeedContainerType.Pop) {
                // Haptic feedback is forced regardless of both the view's and the system's
                // settings.
                hoverView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                popActionIntentUseCase.open(context, stateType, unitId, url, getClass(popMessageView), nativeArticle, popEventSession, entryPoint)
            } else if (containerType == FeedContainerType.FullScreen) {
                val feedConfig = popConfig.feedConfig
                val navigator = BuzzAdFeed.createFeedNavigator(feedConfig)
                navigator.entryPoint = entryPoint
                navigator.open(this@PopHoverViewController.context)
            }

            this@PopHoverViewController.popMessageView = null
        }
        val interceptor = feedOpenInterceptor
        if (interceptor == null) {
            openFeed(FeedContainerType.Pop)
        } else {
            interceptor.invoke(openFeed)
        }
    }

    /**
     * Same click-command path as a tap on the icon but without click tracking; showPop uses it
     * when popParams.openFeed is set.
     */
    fun openContentActivity(stateType: HoverViewStateType, uri: Uri?, unitId: String, entryPoint: EntryPoint?) {
        feedOpenClickCommandFactory.getClickCommand {
            open(stateType, uri?.toString(), unitId, entryPoint)
        }.execute()
    }

    fun buildCustomPreviewMessageUseCase(unitId: String): CustomPreviewMessageUseCase {
        // Reads dataStore, so it must run after init has assigned that field.
        val customPreviewMessageRepository: CustomPreviewMessageRepository = Injection.getCustomPreviewMessageRepository(dataStore, PopRemoteConfig.getInstance())
        return CustomPreviewMessageUseCase(unitId, customPreviewMessageRepository)
    }

    /**
     * Configures hoverViewBase in place and returns it; the listeners capture the base view
     * itself, not the hoverView field.
     */
    fun buildHoverView(unitId: String?, hoverViewBase: HoverView): HoverView {
        BuzzLog.d(TAG, "buildHoverView()")
        hoverViewBase.setIdleAction(object : HoverView.IdleAction {
            override fun changeState(iconView: View?) {
                // Translucent mode dims the icon to 40% opacity and invisible mode closes the
                // view; each tracks its own event with the session attributes.
                if (PopConfig.PopIdleMode.TRANSLUCENT == getPopIdleMode(popConfig)) {
                    iconView?.alpha = 0.4f
                    popEventTracker.trackEvent(PopEventTracker.EventType.POP_CHANGE_TRANSLUCENT, eventName(), popEventTracker.buildSessionAttributeMap(popEventSession))
                } else if (PopConfig.PopIdleMode.INVISIBLE == getPopIdleMode(popConfig)) {
                    BuzzLog.d(TAG, "PopConfig.PopIdleMode.INVISIBLE changeState hoverView.close()")
                    hoverViewBase.close()
                    popEventTracker.trackEvent(PopEventTracker.EventType.POP_CHANGE_INVISIBLE, eventName(), popEventTracker.buildSessionAttributeMap(popEventSession))
                }
            }

            override fun restoreState(iconView: View?) {
                // Only translucent mode has something to undo; an invisible pop was closed and is
                // not restored here.
                if (PopConfig.PopIdleMode.TRANSLUCENT == getPopIdleMode(popConfig)) {
                    iconView?.alpha = 1.0f
                }
            }
        })
        // The in-app pop uses the library's default idle time; the overlay uses the configured
        // value.
        if (isInAppPop) {
            hoverViewBase.setIdleTimeInMillis(HoverView.DEFAULT_IDLE_TIME_IN_MILLIS.toLong())
        } else {
            hoverViewBase.setIdleTimeInMillis(popConfig.idleTimeInMillis)
        }
        hoverViewBase.setOnExitListener(onExitListener)
        hoverViewBase.addOnStateChangeListener(object : HoverView.OnStateChangeListener {
            override fun onCollapsed() {
                popMessageView?.clearMessageCountdown()
            }

            override fun onClosed() {
                BuzzLog.d(TAG, "onClosed hoverView.removeFromWindow()")
                // Turns off collapse-on-docked and, for the overlay only, detaches the view from
                // the window; the in-app pop stays attached.
                hoverViewInteractor.setCollapseOnDocked(false)
                if (!isInAppPop) {
                    val view = hoverViewBase
                    // Detach the hover view from the window.
                    view.removeFromWindow()
                }
                popMessageView?.clearMessageCountdown()
            }

            override fun onHidden() {
                BuzzLog.d(TAG, "onHidden")
                // A hidden view shows the content activity's close button.
                showActivityButton()
                popMessageView?.clearMessageCountdown()
            }

            override fun onPreviewed() {
                // Starts the message countdown whenever a preview appears; when it finishes, the
                // icon collapses and a close-countdown event is tracked. The show event is tracked
                // at once, not when the countdown ends.
                val messageView = popMessageView
                if (messageView != null) {
                    messageView.startMessageCountdown(object : PopMessageView.OnCountdownListener {
                        override fun onFinish() {
                            BuzzLog.d(TAG, "onPreviewed showPopIcon")
                            showPopIcon(hoverViewBase)
                            customPreviewMessageBIUseCase.trackPopCloseCountdownEvent(popMessageView, popEventSession)
                        }
                    })
                    customPreviewMessageBIUseCase.trackShowEvent(messageView, popEventSession)
                }
            }
        })
        // The interactor works on the configured base view.
        hoverViewInteractor.setHoverView(hoverViewBase)
        return hoverViewBase
    }

    /**
     * Cancels the pending preview before closing, then disposes the subscriptions and clears
     * references; afterwards isNotReady is true, so showPop does nothing. baseRewardManager must
     * already have been set by init.
     */
    fun release() {
        BuzzLog.d(TAG, "release()")
        val view = hoverView
        if (view != null) {
            view.removeCallbacks(showPreviewRunnable)
            BuzzLog.d(TAG, "onDestroy hoverView.close()")
            view.close()
        }
        disposables.dispose()
        hoverViewInteractor.onDestroy()
        popMessageView = null
        popMenu = null
        hoverView = null
        baseRewardManager.clear()
    }

    fun showPop() {
        // Uses the constructor's params and does nothing when either the view or the params are
        // null.
        if (hoverView != null) {
            val params = popParams
            if (params != null) {
                showPop(params)
            }
        }
    }

    fun showPop(popParams: PopParams) {
        if (isNotReady(this.unitId)) {
            BuzzLog.e(TAG, "Insufficient params. fail to show pop")
            return
        }
        val type = hoverView?.state?.stateType
        // A hidden view is left alone, so the pop is not shown over it.
        if (type == HoverViewStateType.HIDDEN) {
            BuzzLog.d(TAG, "showPop called but hoverView state hidden (PopContentActivity is open)")
            return
        }
        val currentHoverView = hoverView
        this.hoverView = currentHoverView ?: buildHoverView(this.unitId, hoverViewBase)

        // Set before setupPopView so that updatePopMode already sees the landing reward.
        this.landingReward = popParams.totalReward
        // Recomputed on every show, since the status bar height and the inset feed into it.
        this.hoverView?.setPositionToHide(hoverViewPositionToHide)
        // false turns off click tracking for this set-up; showPopPreviewMessage later sets the
        // view up again with the showPreview flag.
        setupPopView(false, popParams)
        val attributeMap = LinkedHashMap(popEventTracker.buildSessionAttributeMap(popParams.popEventSession))
        attributeMap.putAll(popEventTracker.buildPurposeScreenAttributeMap(popParams))
        attributeMap.putAll(popEventTracker.buildIconAttributeMap(this.context, popConfig, popMenu, this.popTheme))
        popEventTracker.trackEvent(PopEventTracker.EventType.SHOW, eventName(), attributeMap)
        // Publishes the event that finishes an open content activity.
        finishContentActivity()

        BuzzLog.d(TAG, "showPopPreviewMessageIfNeeded")
        // Anonymous users get the preview at once, without the reward lookup and whatever
        // showPreview says; other users need showPreview.
        if (isAnonymousUsecase.execute()) {
            showPopPreviewMessage(popParams)
        } else if (popParams.showPreview) {
            val updateBaseReward: (Int) -> Unit = { availableReward ->
                baseReward = availableReward
            }
            BuzzLog.d(TAG, "getAvailableBaseRewardAndExecute")
            // The lookup runs on the io scheduler and answers on the main thread. onErrorReturn
            // turns a failed lookup into 0, and the 1 second timeout covers a listener that never
            // answers. In every case baseReward is set before the preview is built, so the line
            // item preview can see it.
            getAvailableBaseReward().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn { 0 }
                .timeout(1L, TimeUnit.SECONDS).subscribe({ availableReward ->
                    updateBaseReward(availableReward)
                    showPopPreviewMessage(popParams)
                }, { throwable ->
                    BuzzLog.e(TAG, "getAvailableBaseRewardAndExecute error=$throwable")
                    updateBaseReward(0)
                    showPopPreviewMessage(popParams)
                })
        }

        // Opening the feed does not wait for the asynchronous reward lookup above.
        if (popParams.openFeed) {
            openContentActivity(HoverViewStateType.COLLAPSED, popParams.uri, unitId, popParams.entryPoint)
        }
    }

    fun getAvailableBaseReward(): Single<Int> {
        // Emits once, when the manager calls the listener; without a callback the Single never
        // completes, which is why showPop adds a timeout.
        return Single.create<Int> { emitter ->
            baseRewardManager.getAvailableBaseReward(unitId, AvailableBaseRewardListener(emitter))
        }
    }

    fun buildMessagePreview(message: String): PopMessageView {
        BuzzLog.d(TAG, "buildMessagePreview() message = $message")
        // The custom view gets the message text and the icon URL from the custom preview use case.
        val popCustomMessageView = PopMessageViewFactory(this.context).createCustomMessageView()
        popCustomMessageView.setMessage(message)
        popCustomMessageView.loadIcon(customPreviewMessageUseCase.getIconUrl())
        return popCustomMessageView
    }

    fun buildLineItemPreview(unitId: String): PopMessageView? {
        val reward = this.reward
        BuzzLog.d(TAG, "buildLineItemPreview() reward = $reward")
        var popMessageView: PopMessageView? = null
        // A positive total reward gives an ad view showing it; otherwise the article held for this
        // unit gives an article view. The result is null when neither applies or the factory
        // returns no view.
        if (hasReward() && reward > 0) {
            val adView = PopMessageViewFactory(this.context).createAdView(this.popConfig.popAdMessageViewClass)
            popMessageView = adView
            adView?.setReward(reward)
        } else {
            val popObject = com.zenvitec.buzzad.benefit.pop.di.Injection.getPopObjectsHolder()[unitId]
            val article = popObject?.nativeArticle
            // Stored for open, which passes it on with the feed open call.
            nativeArticle = article
            BuzzLog.d(TAG, "buildLineItemPreview() nativeArticle = $article")
            val currentArticle = nativeArticle
            if (currentArticle != null) {
                val articleView = PopMessageViewFactory(this.context).createArticleView(this.popConfig.popArticleMessageViewClass)
                popMessageView = articleView
                articleView?.setArticle(currentArticle)
            }
        }

        return popMessageView
    }

    fun buildPedometerMessageView(classPopPedometerMessageView: Class<out PopPedometerMessageView>): PopMessageView? {
        BuzzLog.d(TAG, "buildPedometerMessageView()")
        // No view unless a milestone is ready to reward or the next one is near, as
        // hasNearMilestoneReward decides.
        if (BuzzAdPopPedometer.getRewardableMilestone() == null && !hasNearMilestoneReward()) {
            return null
        }
        val pedometerView = PopMessageViewFactory(this.context).createPedometerView(classPopPedometerMessageView)
        pedometerView.setPedometerInfo(BuzzAdPopPedometer.getStepCount(), BuzzAdPopPedometer.getTargetMilestone(), BuzzAdPopPedometer.getRewardableMilestone())
        return pedometerView
    }

    fun buildPopMessageView(showPreview: Boolean, showMessagePreview: Boolean, isAnonymous: Boolean, message: String?, unitId: String): PopMessageView? {
        BuzzLog.d(TAG, "buildPopMessageView() message = $message")
        val pedometerMessageViewClass = popConfig.pedometerConfig?.pedometerMessageViewClass
        var popMessageView: PopMessageView? = null
        // Choice order: the anonymous view whenever isAnonymous; otherwise, with showPreview, a
        // non-empty custom message, then a pedometer view, then the line item preview. Null when
        // not anonymous and showPreview is false.
        if (isAnonymous) {
            val anonymousView = PopMessageViewFactory(this.context).createAnonymousView(this.popConfig.popAnonymousMessageViewClass)
            anonymousView.updateView(anonymousView.durationInSeconds)
            popMessageView = anonymousView
        } else if (showPreview) {
            if (showMessagePreview && message != null && message.isNotEmpty()) {
                popMessageView = buildMessagePreview(message)
            } else if (shouldShowPedometerMessageView(pedometerMessageViewClass)) {
                // The !! cannot throw here, since shouldShowPedometerMessageView returns true only
                // for a non-null class.
                popMessageView = buildPedometerMessageView(pedometerMessageViewClass!!)
            } else {
                popMessageView = buildLineItemPreview(unitId)
            }
        }

        return popMessageView
    }

    /**
     * True outright only for an activated pedometer on the overlay pop with a view class and a
     * rewardable milestone. Otherwise the same conditions apply with the near-milestone check in
     * place of the rewardable milestone.
     */
    fun shouldShowPedometerMessageView(classPopPedometerMessageView: Class<out PopPedometerMessageView>?): Boolean {
        val shouldShow: Boolean
        if (BuzzAdPopPedometer.isActivated() && !isInAppPop && classPopPedometerMessageView != null && BuzzAdPopPedometer.getRewardableMilestone() != null) {
            shouldShow = true
        } else {
            // hasNearMilestoneReward comes last, so its milestone walk runs only after the other
            // checks pass.
            shouldShow = BuzzAdPopPedometer.isActivated() && !isInAppPop && classPopPedometerMessageView != null && hasNearMilestoneReward()
        }

        return shouldShow
    }

    companion object {
        const val TAG = "PopHoverViewController"

        private fun resolveIsAnonymousUsecase(): IsAnonymousUsecase {
            // Throws IllegalStateException when the ad feature config is not registered, so the
            // short constructor fails as well.
            val adConfig = BuzzAdBenefitBase.getInstance().config.getFeatureConfig(ConfigurableFeature.AD, AdConfig::class.java)
            if (adConfig != null) {
                return adConfig.isAnonymousUsecase
            }
            throw IllegalStateException("AdConfig is not prepared")
        }

        private fun resolveFeedOpenClickCommandFactory(context: Context, popConfig: PopConfig): ClickCommandFactory {
            // Binds the factory to this context and unit id; throws IllegalStateException when the
            // config is absent.
            val config = BuzzAdBenefitBase.getInstance().config.getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
            if (config != null) {
                return config.feedOpenClickCommandFactory.with(context, popConfig.unitId)
            }
            throw IllegalStateException("ExtauthProviderConfig is not prepared")
        }
    }
}
