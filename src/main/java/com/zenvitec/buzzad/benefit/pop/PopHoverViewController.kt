/*
 * Drives a floating pop icon built on HoverView. It sets up the view's idle, exit and state
 * callbacks, chooses the menu icon and the preview message view, and reports show, click, close
 * and debug events through PopEventTracker. Work starts from showPop or from the RxBus
 * subscriptions made in the constructor (icon state, show requests, pedometer steps, progress icon
 * params). init must run before a pop can show, because it creates the data store, use cases,
 * reward manager, hover view and preview runnable that later steps read. Opening goes through a
 * click command and an optional feed-open interceptor, and release tears down the view, the
 * subscriptions and the held references.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi

import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BaseRewardManager.BaseRewardListener
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.PopConfig.PopIdleMode
import com.zenvitec.buzzad.benefit.pop.PopObjectHolder.PopObject
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventName
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventType
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageBIUseCase
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.pop.eventbus.UpdateProgressPopIconParams
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor.ContentActivityInterface
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageViewFactory
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerIcon
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIcon
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIconParams
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.NavigateToFeedCommand
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

import io.mattcarroll.hover.HoverView
import io.mattcarroll.hover.q
import io.mattcarroll.hover.r
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Each instance owns one HoverView. The public landingReward and baseReward vars add up to reward,
 * which decides between the ad preview and the article preview and between the REWARD_READY and
 * IDLE pop modes.
 */
class PopHoverViewController {

    private val context: Context
    /**
     * Unit id used for every PopConfig lookup, for menu construction and for feed navigation.
     */
    private val unitId: String
    /**
     * Params given at construction; only the no-argument showPop uses them, and only when they are
     * non-null.
     */
    private var popParams: PopParams?
    private val isInAppPop: Boolean
    /**
     * View that buildHoverView configures; the delegating constructors pass it to init through
     * runInit = true.
     */
    private val hoverViewBase: HoverView
    /**
     * Preference store created in init; it caches the top system window inset across calls.
     */
    private lateinit var dataStore: DataStore
    private lateinit var popActionIntentUseCase: PopActionIntentUseCase
    private lateinit var customPreviewMessageUseCase: CustomPreviewMessageUseCase
    private lateinit var baseRewardManager: BaseRewardManager
    /**
     * Null until init builds it and null again after release; isNotReady treats null as not ready,
     * so showPop does nothing in that state.
     */
    private var hoverView: HoverView? = null
    private var popMenu: PopMenu? = null
    /**
     * Preview message currently attached to the pop. showPopPreviewMessage sets it, and open and
     * release clear it. setupPopMenu reads it, so the menu is built around whichever view is set
     * at that moment.
     */
    private var popMessageView: PopMessageView? = null
    /**
     * Set by buildLineItemPreview when no reward is shown, then handed to
     * popActionIntentUseCase.open when the pop opens.
     */
    private var nativeArticle: NativeArticle? = null
    /**
     * Created in init; it is posted with a 500 ms delay by showPopPreviewMessage and removed by
     * open and release, so at most one copy is pending.
     */
    private lateinit var showPreviewRunnable: Runnable
    /**
     * When set, it decides which FeedContainerType open uses and when open proceeds; when null,
     * open goes straight to FeedContainerType.Pop.
     */
    private var feedOpenInterceptor: ((feedOpenCallback: ((FeedContainerType) -> Unit)) -> Unit)? =
        null
    /**
     * Taken from PopParams.totalReward on each showPop call.
     */
    var landingReward = 0
    /**
     * Written only by the success path of getAvailableBaseRewardAndExecute, so on the error path
     * it keeps its previous value.
     */
    var baseReward = 0
    /**
     * Kept so that every menu loadPopMenu builds later, if it is a ProgressPopIcon, gets the
     * latest params again.
     */
    var progressPopIconParams: ProgressPopIconParams? = null
    private val isAnonymousUsecase: IsAnonymousUsecase
    private val clickCommandFactory: ClickCommandFactory
    /**
     * Holds the four RxBus subscriptions from registerRxBus; disposeSubscriptions passes it to
     * d().
     */
    private val disposables = CompositeDisposable()
    /**
     * Attached to the hover view as its exit listener. Its a() override sends POP_CLOSE_DRAG with
     * the session that is current when it runs, not the one present at construction.
     */
    private val onExitListener: r
    /**
     * Starts as the constructor params' session and is replaced by onShowPopRequest. The idle,
     * exit and preview tracking read it at the time they fire.
     */
    private var popEventSession: PopEventSession?

    private val popEventTracker: PopEventTracker
    /**
     * Shared with hoverViewInteractor, so preview show and countdown events use the same tracker
     * as the controller.
     */
    private val customPreviewMessageBIUseCase: CustomPreviewMessageBIUseCase
    /**
     * Receives the hover view, menus, message views and content activity interface, and broadcasts
     * pop mode changes to them.
     */
    private val hoverViewInteractor: HoverViewInteractor

    /**
     * All fields are assigned before init because buildHoverView reads popEventTracker,
     * hoverViewInteractor, onExitListener and isInAppPop. With runInit false, the lateinit fields
     * stay unset until init is called.
     */
    constructor(
        context: Context,
        unitId: String,
        popParams: PopParams?,
        isInAppPop: Boolean,
        hoverViewBase: HoverView,
        isAnonymousUsecase: IsAnonymousUsecase,
        clickCommandFactory: ClickCommandFactory,
        popEventTracker: PopEventTracker,
        runInit: Boolean
    ) {
        this.isAnonymousUsecase = isAnonymousUsecase
        this.clickCommandFactory = clickCommandFactory

        this.popEventTracker = popEventTracker
        this.context = context
        this.unitId = unitId
        this.popParams = popParams
        this.isInAppPop = isInAppPop
        this.hoverViewBase = hoverViewBase
        // A null popParams leaves the session null until a PopControlServiceShowPop event supplies
        // one.
        this.popEventSession = popParams?.popEventSession
        this.customPreviewMessageBIUseCase = CustomPreviewMessageBIUseCase(popEventTracker)
        // The interactor gets the constructor-time session; onShowPopRequest pushes later sessions
        // to it through setPopEventSession.
        this.hoverViewInteractor =
            HoverViewInteractor(customPreviewMessageBIUseCase, popEventSession)
        this.onExitListener = object : r {
            override fun a() {
                popEventTracker.trackEvent(
                    EventType.POP_CLOSE_DRAG,
                    EventName.POP,
                    popEventTracker.buildSessionAttributeMap(popEventSession)
                )
            }
        }

        BuzzLog.d(TAG, "PopHoverViewController()")

        // Subscriptions are registered whether or not init ran. An event arriving before init
        // meets a null hoverView, so isNotReady stops showPop and showPopIcon reports
        // HOVER_VIEW_NULL.
        if (runInit) {
            init(hoverViewBase)
        }

        registerRxBus()
    }

    /**
     * Calls to HoverView should happen on main thread. (For example, Observable's in ViewModel should run in AndroidSchedulers.mainThread())
     */
    constructor(
        context: Context,
        unitId: String,
        popParams: PopParams?,
        isInAppPop: Boolean,
        hoverViewBase: HoverView
    ) : this(
        context,
        unitId,
        popParams,
        isInAppPop,
        hoverViewBase,
        BuzzAdBenefitBase.getInstance().config.getFeatureConfig(
            ConfigurableFeature.AD,
            AdConfig::class.java
        )
    )

    /**
     * Takes the anonymity use case and the click command factory from AdConfig. The click factory
     * is bound to this context and unit, a new tracker is built for the unit, and init runs
     * immediately.
     */
    constructor(
        context: Context,
        unitId: String,
        popParams: PopParams?,
        isInAppPop: Boolean,
        hoverViewBase: HoverView,
        config: AdConfig
    ) : this(
        context,
        unitId,
        popParams,
        isInAppPop,
        hoverViewBase,
        config.isAnonymousUsecase,
        config.clickCommandFactory.with(context, unitId),
        PopEventTracker(unitId, AttributeMapBuilderImpl()),
        true
    )

    /**
     * Records where a missing hover view was hit. A throwaway Throwable captures the current call
     * stack as text, which is sent as stack_trace in a DEBUG HOVER_VIEW_NULL event.
     */
    private fun reportHoverViewNull() {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        Throwable("debug").printStackTrace(pw)
        val stackTrace = sw.toString()
        val map: MutableMap<String, String> = HashMap()
        map["stack_trace"] = stackTrace
        popEventTracker.trackEvent(EventType.DEBUG, EventName.HOVER_VIEW_NULL, map)
    }

    private fun disposeSubscriptions() {
        disposables.d()
    }

    private fun setupPopMenu() {
        // Because loadPopMenu gets the current popMessageView, callers must set the message view
        // before this runs for the new menu to include it.
        val popMenu: PopMenu = loadPopMenu(unitId, popMessageView)
        val hoverView: HoverView? = hoverView
        if (hoverView != null) {
            hoverView.setMenu(popMenu)
        } else {
            // The interactor and popMenu field are still updated below even when the view is
            // missing, so tracking can still read the icon attributes.
            reportHoverViewNull()
        }
        hoverViewInteractor.addOnPopInteractionListener(popMenu)
        this.popMenu = popMenu
    }

    private fun getIdleMode(config: PopConfig): PopIdleMode {
        // Read on every idle callback rather than once, so a mode change made while the pop is
        // showing takes effect at the next idle or restore.
        return config.getCurrentPopIdleMode(context)
    }

    private fun buildAnonymousMessageView(): PopMessageView? {
        // Returns null when the unit has no PopConfig; otherwise it builds the configured
        // anonymous view class.
        val popConfig: PopConfig? = loadPopConfig(unitId)
        return popConfig?.let {
            val popMessageViewFactory = PopMessageViewFactory(context)
            val popMessageView: PopMessageView =
                popMessageViewFactory.createAnonymousView(popConfig.popAnonymousMessageViewClass)
            // The view is refreshed with its own duration before it is returned.
            popMessageView.updateView(popMessageView.getDurationInSeconds())

            popMessageView
        }
    }

    /**
     * Fetched from the shared benefit component rather than constructed here.
     */
    fun buildBaseRewardManager(): BaseRewardManager {
        return BuzzAdBenefitBase.getInstance().benefitBaseComponent.baseRewardManager()
    }

    fun buildCustomPreviewMessageUseCase(unitId: String): CustomPreviewMessageUseCase {
        // Needs dataStore, so it works only after init has assigned it, which init does on the
        // line before.
        val customPreviewMessageRepository =
            com.zenvitec.buzzad.benefit.pop.domain.Injection.getCustomPreviewMessageRepository(
                dataStore, PopRemoteConfig.getInstance()
            )
        return CustomPreviewMessageUseCase(unitId, customPreviewMessageRepository)
    }

    fun buildHoverView(unitId: String, hoverViewBase: HoverView): HoverView {
        BuzzLog.d(TAG, "buildHoverView()")

        // A unit without PopConfig cannot have a pop, so this fails with IllegalStateException
        // instead of building a half-configured view.
        val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(
            unitId,
            PopConfig::class.java
        ) ?: throw IllegalStateException("Add PopConfig to BuzzAdBenefit")

        hoverViewBase.setIdleAction(object : HoverView.f() {
            override fun changeState(iconView: View?) {
                // TRANSLUCENT fades the icon to 0.4 alpha, and restoreState brings it back to 1.0.
                // INVISIBLE calls f() on the view instead and sends POP_CHANGE_INVISIBLE. Any
                // other mode leaves the icon unchanged.
                if (PopIdleMode.TRANSLUCENT == getIdleMode(popConfig)) {
                    iconView?.alpha = 0.4f
                    popEventTracker.trackEvent(
                        EventType.POP_CHANGE_TRANSLUCENT,
                        EventName.POP,
                        popEventTracker.buildSessionAttributeMap(popEventSession)
                    )
                } else if (PopIdleMode.INVISIBLE == getIdleMode(popConfig)) {
                    BuzzLog.d(
                        TAG,
                        "PopConfig.PopIdleMode.INVISIBLE changeState hoverView.close()"
                    )
                    hoverViewBase.f()
                    popEventTracker.trackEvent(
                        EventType.POP_CHANGE_INVISIBLE,
                        EventName.POP,
                        popEventTracker.buildSessionAttributeMap(popEventSession)
                    )
                }
            }

            override fun restoreState(iconView: View?) {
                if (PopIdleMode.TRANSLUCENT == getIdleMode(popConfig)) {
                    iconView?.alpha = 1.0f
                }
            }
        })

        // An in-app pop uses the HoverView.w constant as its idle time, while other pops use the
        // unit's PopConfig.idleTimeInMillis.
        if (isInAppPop) {
            hoverViewBase.setIdleTimeInMillis(HoverView.w)
        } else {
            hoverViewBase.setIdleTimeInMillis(popConfig.idleTimeInMillis)
        }
        hoverViewBase.setOnExitListener(onExitListener)
        hoverViewBase.c(object : HoverView.e() {
            override fun onClosed() {
                BuzzLog.d(TAG, "onClosed hoverView.removeFromWindow()")
                // Docked collapse is switched off on close. Only a pop that is not in-app also
                // calls w() on the view here.
                hoverViewInteractor.setCollapseOnDocked(false)
                if (!isInAppPop) {
                    hoverViewBase.w()
                }
                // Closing, collapsing and hiding each clear a running message countdown, so a
                // stale countdown cannot bring the icon back later.
                popMessageView?.clearMessageCountdown()
            }

            override fun onCollapsed() {
                popMessageView?.clearMessageCountdown()
            }

            override fun onHidden() {
                BuzzLog.d(TAG, "onHidden")
                // Hiding also publishes PopContentActivityCloseButton.
                publishContentActivityCloseButton()
                popMessageView?.clearMessageCountdown()
            }

            override fun onPreviewed() {
                // Runs only when a message view exists. When its countdown finishes, the icon is
                // shown again and a close-countdown event is sent.
                popMessageView?.let { popMessageView ->
                    popMessageView.startMessageCountdown(object :
                        PopMessageView.OnCountdownListener {
                        override fun onFinish() {
                            BuzzLog.d(TAG, "onPreviewed showPopIcon")

                            showPopIcon(hoverViewBase)

                            // This reads the controller field when the countdown finishes rather
                            // than the captured view, so it sees null if open or release cleared
                            // the field meanwhile.
                            customPreviewMessageBIUseCase.trackPopCloseCountdownEvent(
                                this@PopHoverViewController.popMessageView,
                                popEventSession
                            )
                        }
                    })

                    // The show event uses the view captured when the preview started.
                    customPreviewMessageBIUseCase.trackShowEvent(
                        popMessageView,
                        popEventSession
                    )
                }
            }
        })

        // The interactor gets the configured view so that it can forward state and mode changes to
        // it.
        hoverViewInteractor.setHoverView(hoverViewBase)

        return hoverViewBase
    }

    fun buildLineItemPreview(unitId: String): PopMessageView? {
        // With no PopConfig there are no message view classes to build, so the result is null.
        val popConfig = loadPopConfig(unitId)
        if (popConfig == null) {
            return null
        }

        val reward = reward

        BuzzLog.d(TAG, "buildLineItemPreview() reward = $reward")

        var popMessageView: PopMessageView? = null
        // A positive combined reward wins. For example, baseReward 10 and landingReward 5 give an
        // ad view showing 15. With 0 and 0, the article stored for the unit in the pop object
        // holder is used instead, if there is one.
        if (hasReward() && reward > 0) {
            popMessageView = PopMessageViewFactory(context).createAdView(popConfig.popAdMessageViewClass)
                ?.also { it.setReward(reward) }
        } else {
            val popObject: PopObject? = Injection.getPopObjectHolder().get(unitId)
            // Stored in the field as well, so a later open can pass the same article on.
            nativeArticle = popObject?.let { it.nativeArticle }

            BuzzLog.d(TAG, "buildLineItemPreview() nativeArticle = $nativeArticle")

            nativeArticle?.also { article ->
                popMessageView = PopMessageViewFactory(context).createArticleView(popConfig.popArticleMessageViewClass)?.also { articleView ->
                    articleView.setArticle(article)
                }
            }
        }
        // Null when there is no reward and no article, or when the factory returns no view.
        return popMessageView
    }

    fun buildMessagePreview(message: String): PopMessageView {
        BuzzLog.d(TAG, "buildMessagePreview() message = $message")
        val popCustomMessageView: PopCustomMessageView = PopMessageViewFactory(context).createCustomMessageView()
        popCustomMessageView.setMessage(message)
        // The icon URL comes from customPreviewMessageUseCase, so this needs init to have run.
        popCustomMessageView.loadIcon(customPreviewMessageUseCase.iconUrl)
        return popCustomMessageView
    }

    fun buildPedometerMessageView(classPopPedometerMessageView: Class<out PopPedometerMessageView>): PopMessageView? {
        BuzzLog.d(TAG, "buildPedometerMessageView()")

        // Returns null unless a milestone is waiting to be rewarded or progress toward the next
        // milestone has passed the configured threshold.
        if (!hasRewardableMilestone() && !isPedometerProgressOverThreshold()) {
            return null
        }

        val popPedometerMessageView: PopPedometerMessageView =
            PopMessageViewFactory(context).createPedometerView(classPopPedometerMessageView)
        // The view is filled from BuzzAdPopPedometer with the current step count, the target
        // milestone and the rewardable milestone.
        popPedometerMessageView.setPedometerInfo(
            BuzzAdPopPedometer.getStepCount(),
            BuzzAdPopPedometer.getTargetMilestone(),
            BuzzAdPopPedometer.getRewardableMilestone()
        )
        return popPedometerMessageView
    }

    fun buildPopMessageView(
        showPreview: Boolean,
        showMessagePreview: Boolean,
        isAnonymous: Boolean,
        message: String?,
        unitId: String
    ): PopMessageView? {
        BuzzLog.d(TAG, "buildPopMessageView() message = $message")

        var popMessageView: PopMessageView? = null
        val popConfig: PopConfig? = loadPopConfig(unitId)
        val pedometerConfig: PedometerConfig? = popConfig?.pedometerConfig
        val classPopPedometerMessageView: Class<out PopPedometerMessageView>? =
            pedometerConfig?.pedometerMessageViewClass
        // Checks run in priority order: an anonymous user always gets the anonymous view.
        // Otherwise, with showPreview false, the result is null. With showPreview true, a
        // non-empty custom message comes first, then the pedometer view, then the line item
        // preview.
        if (isAnonymous) {
            popMessageView = buildAnonymousMessageView()
        } else if (showPreview) {
            popMessageView = if (showMessagePreview && message != null && message.isNotEmpty()) {
                buildMessagePreview(message)
            } else if (shouldShowPedometerMessageView(classPopPedometerMessageView)) {
                // Non-null here because shouldShowPedometerMessageView returned true only for a
                // non-null class.
                buildPedometerMessageView(classPopPedometerMessageView!!)
            } else {
                buildLineItemPreview(unitId)
            }
        }
        return popMessageView
    }

    private fun getMessageViewClass(popMessageView: PopMessageView?): Class<out PopMessageView>? {
        // open sends only the class of the message view, or null when no preview is attached.
        return popMessageView?.let { it.javaClass }
    }

    private fun getSystemWindowInsetTop(windowManager: WindowManager): Int? {
        // The cached value is read first, so the cutout is queried at most until a value has been
        // stored.
        var systemWindowInsetTop: Int? = dataStore.get(
            "buzzad-pop-system-window-inset-top",
            Int::class.javaPrimitiveType
        )

        // Below Android Q, or when the display reports no cutout, nothing is stored and null is
        // returned, and the next call tries again.
        if (systemWindowInsetTop == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            systemWindowInsetTop = getCutoutSafeInsetTop(windowManager)
            systemWindowInsetTop?.let { dataStore.set("buzzad-pop-system-window-inset-top", it) }
        }
        return systemWindowInsetTop
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getCutoutSafeInsetTop(windowManager: WindowManager): Int? {
        val displayCutout = windowManager.defaultDisplay.cutout
        return displayCutout?.safeInsetTop
    }

    private fun onPedometerStep(step: Long) {
        BuzzLog.d(TAG, "pedometerStep = $step")
        // The step value is only logged; each step resets the pop mode to IDLE.
        hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
    }

    private fun onShowPopRequest(params: PopParams) {

        BuzzLog.d(TAG, "PopControlServiceShowPop")

        // The session is updated both here and in the interactor before showPop, so drag-close,
        // idle and preview events during this show carry the new session.
        popEventSession = params.popEventSession
        hoverViewInteractor.setPopEventSession(params.popEventSession)
        showPop(params)
    }

    fun finishContentActivity() {
        RxBus.publish(PopContentActivityFinish())
    }

    private fun trackClick(params: PopParams, config: PopConfig?) {
        // LinkedHashMap keeps the order session, purpose screen, icon, message; on a duplicate
        // key, the later map's value replaces the earlier one.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map.putAll(popEventTracker.buildSessionAttributeMap(params.popEventSession))
        map.putAll(popEventTracker.buildPurposeScreenAttributeMap(params))
        map.putAll(popEventTracker.buildIconAttributeMap(context, config, popMenu))
        map.putAll(popEventTracker.buildMessageAttributeMap(popMessageView))
        popEventTracker.trackEvent(EventType.CLICK, eventName, map)
    }

    fun getAvailableBaseReward(): Single<Int> {
        // Nothing is requested until subscription. Each subscription first clears the reward
        // manager and then emits the value delivered by the listener.
        return Single.create { emitter ->
            baseRewardManager.clear()
            baseRewardManager.getAvailableFeedBaseReward(unitId, object : BaseRewardListener {
                override fun onBaseRewardLoaded(baseReward: Int) {
                    emitter.onSuccess(baseReward)
                }
            })
        }
    }

    fun getDataStore(): PreferenceStore {
        // Preferences are scoped by the app id from the SDK core.
        val appId: String = BuzzAdBenefitBase.getInstance().core.appId
        return PreferenceStore(context, appId)
    }

    fun getHoverViewPositionToHide(): Point {
        val windowManager: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val hoverViewPositionToHide = Point()
        // Starts from the full display size and then moves up and left by the close button
        // offsets.
        windowManager.defaultDisplay.getSize(hoverViewPositionToHide)
        BuzzLog.d(
            TAG,
            "getHoverViewPositionToHide windowSize.x = " + hoverViewPositionToHide.x + ", windowSize.y = " + hoverViewPositionToHide.y
        )

        val offsetX =
            context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_x)
        var offsetY =
            context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_y)
        val systemWindowInsetTop = getSystemWindowInsetTop(windowManager)

        // For example, with a 1080x2340 display, offsets of 100 and 200 and a 60 px status bar: an
        // in-app pop gives offsetY 140 and the point (980, 2200). Another pop with no inset or a
        // negative inset gives 260 and (980, 2080). An inset of 0 or more keeps 200 and gives
        // (980, 2140).
        if (isInAppPop) {
            offsetY -= statusBarHeight
        } else if (systemWindowInsetTop == null || systemWindowInsetTop < 0) {
            offsetY += statusBarHeight
        }

        BuzzLog.d(TAG, "getHoverViewPositionToHide calculatedOffsetY = $offsetY")
        hoverViewPositionToHide.offset(-offsetX, -offsetY)
        return hoverViewPositionToHide
    }

    // Height of the system status bar, or 0 when the resource is not available
    private val statusBarHeight: Int
        get() {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }

    val reward: Int
        get() {
            BuzzLog.d(
                TAG,
                "getReward() getBaseReward = $baseReward, getLandingReward = $landingReward"
            )
            // Sum of both rewards; for example, base 10 and landing 5 give 15.
            return baseReward + landingReward
        }

    /**
     * The interceptor receives the callback that open will run and decides when to call it and
     * with which FeedContainerType.
     */
    fun setFeedOpenInterceptor(feedOpenInterceptor: (feedOpenCallback: ((FeedContainerType) -> Unit)) -> Unit) {
        this.feedOpenInterceptor = feedOpenInterceptor
    }

    private fun getAvailableBaseRewardAndExecute(
        params: PopParams,
        onSuccess: (PopParams) -> Unit
    ) {
        BuzzLog.d(TAG, "getAvailableBaseRewardAndExecute")
        // Passes ReturnZeroOnErrorFunction to w() and baseRewardTimeout (1) with TimeUnit.SECONDS
        // to D().
        getAvailableBaseReward()
            .B(Schedulers.c())
            .t(AndroidSchedulers.mainThread())
            .w(ReturnZeroOnErrorFunction.INSTANCE)
            .D(PopHoverViewController.baseRewardTimeout, TimeUnit.SECONDS)
            .subscribe(
                { baseReward ->
                    this@PopHoverViewController.baseReward = baseReward
                    // The reward is stored before onSuccess, so the preview built by
                    // showPopPreviewMessage sees the fresh base reward.
                    onSuccess(params)
                    BuzzLog.d(TAG, "getAvailableBaseReward onSuccess $baseReward")
                },
                PopHoverViewController.MainThreadErrorPoster(
                    onSuccess,
                    params
                )
            )
    }

    fun hasBaseReward(): Boolean {
        return baseReward > 0
    }

    fun hasLandingReward(): Boolean {
        return landingReward > 0
    }

    fun hasReward(): Boolean {
        return hasBaseReward() || hasLandingReward()
    }

    private fun notifyPopModeByReward() {
        // For example, base 0 and landing 20 give REWARD_READY; 0 and 0 give IDLE.
        if (hasReward()) {
            hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.REWARD_READY)
        } else {
            hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
        }
    }

    private fun onPopIconStateChanged(state: PopIconState) {
        BuzzLog.d(TAG, "PopControlServicePopIconState")

        when (state) {
            PopIconState.COLLAPSE -> {
                BuzzLog.d(TAG, "popControlServicePopIconState PopIconState.COLLAPSE showPopIcon")

                // COLLAPSE rebuilds the menu around the current message view before the icon is
                // shown again and the mode is refreshed.
                setupPopMenu()
                showPopIcon(hoverView)
                refreshPopMode()
            }
            PopIconState.HIDE -> {
                // When the view's state d() equals q.CLOSED, only the close-button event is
                // published and m() is not called.
                if (hoverView?.state?.d() == q.CLOSED) {
                    publishContentActivityCloseButton()
                } else {
                    hoverView?.m()

                    BuzzLog.d(TAG, "popControlServicePopIconState PopIconState.HIDE hoverView.hide")
                }
            }
            PopIconState.CLOSE -> {
                hoverView?.f()

                BuzzLog.d(TAG, "popControlServicePopIconState PopIconState.CLOSE hoverView.close")
            }
            else -> {
            }
        }
    }

    fun init(hoverViewBase: HoverView) {
        BuzzLog.d(TAG, "init()")

        // Order matters: buildCustomPreviewMessageUseCase reads dataStore, so dataStore must be
        // assigned first. The hover view is built before showPreviewRunnable, which reads the
        // hoverView field when it runs, not when it is created.
        dataStore = getDataStore()
        popActionIntentUseCase = PopActionIntentUseCase(popEventTracker)
        customPreviewMessageUseCase = buildCustomPreviewMessageUseCase(unitId)
        baseRewardManager = buildBaseRewardManager()
        hoverView = buildHoverView(unitId, hoverViewBase)
        showPreviewRunnable = Runnable {
            hoverView?.u()

            BuzzLog.d(TAG, "showPreviewRunnable hoverView.preview")
        }
    }

    fun isNotReady(unitId: String?): Boolean {
        // Checks run in order: empty or null unit id, missing PopConfig, then missing hover view.
        // Each failure is logged with android Log and makes the method return true.
        if (unitId.isNullOrEmpty()) {
            Log.e(TAG, "isNotReady() unitId is empty")
            return true
        }

        if (loadPopConfig(unitId) == null) {
            Log.e(TAG, "isNotReady() invalid popConfig")
            return true
        }

        if (hoverView == null) {
            Log.e(TAG, "isNotReady() view is gone")
            return true
        }

        return false
    }

    private fun updateProgressPopIcon(progressPopIconParams: ProgressPopIconParams?) {
        // Stored before loadPopMenu so that the new menu, if it is a ProgressPopIcon, gets these
        // params.
        this.progressPopIconParams = progressPopIconParams

        BuzzLog.d(TAG, "progressPopIconParams = $progressPopIconParams")

        val popMenu: PopMenu = loadPopMenu(unitId, popMessageView)
        // Menus that are not ProgressPopIcon, or null params, leave the current menu in place, but
        // the mode is still reset to IDLE below.
        if (popMenu is ProgressPopIcon && progressPopIconParams != null) {
            popMenu.setProgressPopIconParams(progressPopIconParams)
            hoverView?.setMenu(popMenu)
            hoverViewInteractor.addOnPopInteractionListener(popMenu)
        }
        hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
    }

    private fun showPopIcon(hoverView: HoverView?) {
        BuzzLog.d(TAG, "showPopIcon()")
        // With no view, a HOVER_VIEW_NULL debug event is sent and nothing else happens.
        if (hoverView == null) {
            reportHoverViewNull()
            return
        }

        // Only a pop that is not in-app calls d(); both kinds then call g().
        if (!isInAppPop) {
            hoverView.d()
        }
        hoverView.g()
    }

    private fun applyFeedOpenInterceptor(feedOpenCallback: (FeedContainerType) -> Unit) {
        // With no interceptor, invoke on null yields null, so the Elvis branch runs the callback
        // at once with FeedContainerType.Pop. With an interceptor, invoke returns Unit, so the
        // callback runs only if the interceptor calls it.
        feedOpenInterceptor?.invoke(feedOpenCallback) ?: feedOpenCallback(FeedContainerType.Pop)
    }

    fun loadPopConfig(unitId: String): PopConfig? {
        return BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
    }

    fun loadPopMenu(unitId: String, popMessageView: PopMessageView?): PopMenu {
        // An active pedometer overrides any icon class in PopConfig and always yields a
        // PedometerIcon.
        if ((BuzzAdPopPedometer.isActivated())) {
            return PedometerIcon(context, unitId, popMessageView)
        }

        val popConfig: PopConfig? = loadPopConfig(unitId)
        var popMenu: PopMenu? = null
        try {
            if (popConfig != null) {
                // The configured icon class must have a constructor taking (Context, String,
                // PopMessageView); a null class leaves popMenu null.
                popMenu = popConfig.popIconClass
                    ?.getDeclaredConstructor(Context::class.java, String::class.java, PopMessageView::class.java)
                    ?.newInstance(context, unitId, popMessageView)
            }

            val params = progressPopIconParams
            if (popMenu is ProgressPopIcon && params != null) {
                popMenu.setProgressPopIconParams(params)
                hoverView?.setMenu(popMenu)
                hoverViewInteractor.addOnPopInteractionListener(popMenu)
            }
        } catch (e: NoSuchMethodException) {
            BuzzLog.e(TAG, "NoSuchMethodException", e)
        } catch (e: InstantiationException) {
            BuzzLog.e(TAG, "InstantiationException", e)
        } catch (e: IllegalAccessException) {
            BuzzLog.e(TAG, "IllegalAccessException", e)
        } catch (e: InvocationTargetException) {
            BuzzLog.e(TAG, "InvocationTargetException", e)
        }
        // A missing config, a missing class or a failed construction all end with a plain PopMenu,
        // so callers never get null.
        return popMenu ?: PopMenu(context, unitId, popMessageView)
    }

    private fun preparePop(showPreview: Boolean, params: PopParams) {
        // The menu comes first because the icon shown next and the mode broadcast by
        // refreshPopMode go to it.
        setupPopMenu()
        // A new interface is installed on every call, capturing this call's showPreview and
        // params; the last call decides how later opens behave.
        setupContentActivityInterface(showPreview, params)
        showPopIcon(hoverView)
        refreshPopMode()
    }

    private val eventName: EventName
        get() = if (isInAppPop) EventName.INAPP_POP else EventName.POP

    fun open(stateType: q, landingUrl: String?, unitId: String, entryPoint: EntryPoint?) {
        applyFeedOpenInterceptor { feedContainerType ->
            hoverView?.removeCallbacks(showPreviewRunnable)

            if (feedContainerType == FeedContainerType.Pop) {
                hoverView?.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                )
                // The message view class is taken here, before popMessageView is cleared at the
                // end of the callback.
                popActionIntentUseCase.open(
                    context,
                    stateType,
                    unitId,
                    landingUrl,
                    getMessageViewClass(popMessageView),
                    nativeArticle,
                    popEventSession,
                    entryPoint
                )
            } else if (feedContainerType == FeedContainerType.FullScreen) {
                // Full-screen feed navigation happens only when the unit's PopConfig has a
                // feedUnitId; otherwise nothing opens.
                val popConfig = loadPopConfig(unitId)
                popConfig?.let { config ->
                    config.feedUnitId?.let {
                        val navigateToFeedCommand = NavigateToFeedCommand(it)


                        if (entryPoint != null) {
                            navigateToFeedCommand.setEntryPoint(entryPoint)
                        }

                        navigateToFeedCommand.execute(context)
                    }
                }
            }
            // The preview view is cleared after every container type, including types that open
            // nothing.
            popMessageView = null
        }
    }

    fun openContentActivity(
        stateType: q,
        uri: Uri?,
        unitId: String,
        entryPoint: EntryPoint?,
    ) {
        // open is reached only through the click command's continue callback.
        clickCommandFactory.getClickCommand(object : ContinueListener {
            override fun onContinue() {
                open(stateType, uri?.toString(), unitId, entryPoint)
            }
        }).execute()
    }

    // Builds the preview message and schedules the preview; only done while the pop is collapsed
    private fun showPopPreviewMessage(params: PopParams) {
        BuzzLog.d(TAG, "showPopPreviewMessage")
        params.let {
            // Anything other than q.COLLAPSED, including a missing view, leaves the current
            // message and menu untouched.
            if (hoverView?.state?.d() != q.COLLAPSED) {
                BuzzLog.d(
                    TAG,
                    "showPopPreviewMessage called but HoverViewStateType is not COLLAPSED. Do not show pop preview message"
                )
                return
            }

            val showPreview = it.showPreview
            val showMessagePreview = it.showCustomPreviewMessage
            val isAnonymous = isAnonymousUsecase.execute()
            val customPreviewMessage = customPreviewMessageUseCase.message
            // The message view is built before preparePop, so the menu created there includes it.
            popMessageView = buildPopMessageView(
                showPreview,
                showMessagePreview,
                isAnonymous,
                customPreviewMessage,
                unitId
            )
            preparePop(showPreview, it)
            popMessageView?.let { messageView ->
                hoverViewInteractor.addOnPreviewInteractionListener(messageView)
                // Impression time and count are updated only for custom message previews, not for
                // ad, article, pedometer or anonymous views.
                if (messageView is PopCustomMessageView) {
                    customPreviewMessageUseCase.setLastShownTime(System.currentTimeMillis())
                    customPreviewMessageUseCase.increaseImpressionCount()
                }
                hoverView?.removeCallbacks(showPreviewRunnable)
                // Cancelling before posting keeps only one pending preview; with no message view,
                // no preview is scheduled.
                hoverView?.postDelayed(showPreviewRunnable, 500)
            }
        }
    }

    /**
     * Used by buildPopMessageView to prefer the pedometer view over the line item preview when no
     * custom message is shown.
     */
    fun shouldShowPedometerMessageView(classPopPedometerMessageView: Class<out PopPedometerMessageView>?): Boolean {
        // This reads as activated && class != null && (rewardable milestone || progress over
        // threshold).
        return BuzzAdPopPedometer.isActivated() && classPopPedometerMessageView != null && (hasRewardableMilestone() || isPedometerProgressOverThreshold())
    }

    fun showPop() {
        // Shows the pop with the constructor params, and does so only after init has produced a
        // view.
        if (hoverView != null) {
            popParams?.let { showPop(it) }
        }
    }

    private fun showPopPreviewMessageIfNeeded(params: PopParams) {
        BuzzLog.d(TAG, "showPopPreviewMessageIfNeeded")
        // Anonymous users get their preview at once without a reward fetch. Others get one only
        // when showPreview is set, and only after the base reward request finishes or fails.
        // Without showPreview, no preview is built.
        if (isAnonymousUsecase.execute()) {
            showPopPreviewMessage(params)
        } else if (params.showPreview) {
            getAvailableBaseRewardAndExecute(params, this::showPopPreviewMessage)
        }
    }

    private fun getFirstUnrewardedMilestoneIndex(): Int {
        // Returns -1 when every milestone is rewarded or the list is empty.
        return BuzzAdPopPedometer.getMilestones().indexOfFirst { !it.rewarded }
    }

    private fun refreshPopMode() {
        notifyPopModeByReward()
    }

    private fun isPedometerProgressOverThreshold(): Boolean {
        val milestones = BuzzAdPopPedometer.getMilestones()
        val index = getFirstUnrewardedMilestoneIndex()
        // For example, with milestones at 1000 and 3000 steps where only the first is rewarded,
        // the index is 1, the previous milestone is 1000 and the next is 3000. At 2200 steps with
        // threshold 50: progress 1200 is compared with 2000 * 50 / 100 = 1000, giving true.
        val prevMilestone = if (index - 1 >= 0) milestones[index - 1] else null
        // With index -1 there is no next milestone and the result is false. With index 0 the
        // previous step counts as 0.
        val nextMilestone = if (index != -1) milestones[index] else null

        return nextMilestone?.let { nextMilestone ->
            val userProgressFromPrevious =
                (BuzzAdPopPedometer.getStepCount() - (prevMilestone?.step ?: 0L))
            val trackLength = nextMilestone.step - (prevMilestone?.step ?: 0L)

            val unitConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(
                unitId,
                PopConfig::class.java
            )

            // A missing pedometer config gives threshold 0, so any progress of zero or more
            // passes.
            userProgressFromPrevious >= trackLength * (unitConfig?.pedometerConfig?.pedometerMessageViewVisibleThreshold
                ?: 0.0f) / 100
        } ?: false
    }

    private fun hasRewardableMilestone(): Boolean {
        return BuzzAdPopPedometer.getRewardableMilestone() != null
    }

    private fun publishContentActivityCloseButton() {
        RxBus.publish(PopContentActivityCloseButton())
    }

    fun showPop(popParams: PopParams) {
        if (isNotReady(unitId)) {
            BuzzLog.e(TAG, "Insufficient params. fail to show pop")
            return
        }
        // While the view's state d() equals q.HIDDEN, a DEBUG POP_STATE_HIDDEN event is sent and
        // the show is skipped.
        if (hoverView?.state?.d() == q.HIDDEN) {
            popEventTracker.trackEvent(EventType.DEBUG, EventName.POP_STATE_HIDDEN)
            BuzzLog.d(
                TAG,
                "showPop called but hoverView state hidden (PopContentActivity is open)"
            )
            return
        }

        hoverView = hoverView ?: buildHoverView(unitId, hoverViewBase)
        // Landing reward is set before preparePop so that refreshPopMode already reflects it; the
        // base reward from the previous fetch still counts until a new fetch ends.
        landingReward = popParams.totalReward
        hoverView?.setPositionToHide(getHoverViewPositionToHide())

        // The first setup passes showPreview false. A later showPopPreviewMessage call runs
        // preparePop again with the real flag and replaces the content activity interface.
        preparePop(false, popParams)

        trackShow(popParams, loadPopConfig(unitId))

        // Publishes PopContentActivityFinish.
        finishContentActivity()

        showPopPreviewMessageIfNeeded(popParams)
        // The feed is opened right after the show when openFeed is set, through the same click
        // command path as a user tap.
        if (popParams.openFeed) {
            openContentActivity(
                q.COLLAPSED,
                popParams.uri,
                unitId,
                popParams.entryPoint
            )
        }
    }

    private fun setupContentActivityInterface(showPreview: Boolean, params: PopParams) {
        hoverViewInteractor.setContentActivityInterface(
            ContentActivityInterfaceImpl(
                this,
                showPreview,
                params
            )
        )
    }

    private fun trackShow(popParams: PopParams, popConfig: PopConfig?) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map.putAll(popEventTracker.buildSessionAttributeMap(popParams.popEventSession))
        map.putAll(popEventTracker.buildPurposeScreenAttributeMap(popParams))
        map.putAll(popEventTracker.buildIconAttributeMap(context, popConfig, popMenu))
        popEventTracker.trackEvent(EventType.SHOW, eventName, map)
    }

    fun registerRxBus() {
        // Each subscription sends its events to one handler here; errors go to a matching logger
        // object that only logs them.
        disposables.add(
            com.zenvitec.lib.rxbus.RxBus.register(PopControlServicePopIconState::class.java)
                .subscribe(
                    { event: PopControlServicePopIconState -> onPopIconStateChanged(event.state) },
                    PopHoverViewController.PopIconStateErrorLogger
                )
        )

        disposables.add(
            com.zenvitec.lib.rxbus.RxBus.register(PopControlServiceShowPop::class.java)
                .subscribe(
                    { event: PopControlServiceShowPop -> onShowPopRequest(event.popParams) },
                    PopHoverViewController.PopShowPopErrorLogger
                )
        )

        disposables.add(
            com.zenvitec.lib.rxbus.RxBus.register(PedometerStepEvent::class.java)
                .subscribe(
                    { event: PedometerStepEvent -> onPedometerStep(event.count) },
                    PopHoverViewController.PedometerStepErrorLogger
                )
        )

        disposables.add(
            com.zenvitec.lib.rxbus.RxBus.register(UpdateProgressPopIconParams::class.java)
                .subscribe(
                    { event: UpdateProgressPopIconParams ->
                        updateProgressPopIcon(
                            event.progressPopIconParams
                        )
                    },
                    PopHoverViewController.ProgressPopIconErrorLogger
                )
        )
    }

    /**
     * These four loggers are identical apart from their type, and each logs the throwable under
     * TAG.
     */
    object PopIconStateErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            BuzzLog.d(
                TAG,
                throwable
            )
        }
    }

    object PopShowPopErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            BuzzLog.d(
                TAG,
                throwable
            )
        }
    }

    object PedometerStepErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            BuzzLog.d(
                TAG,
                throwable
            )
        }
    }

    object ProgressPopIconErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            BuzzLog.d(
                TAG,
                throwable
            )
        }
    }

    fun release() {
        BuzzLog.d(TAG, "release()")

        hoverView?.let {
            // The pending preview is cancelled before f() is called on the view.
            hoverView!!.removeCallbacks(showPreviewRunnable)

            BuzzLog.d(TAG, "onDestroy hoverView.close()")
            hoverView!!.f()
        }
        disposeSubscriptions()
        // After the fields are cleared, isNotReady reports not ready, so later showPop calls do
        // nothing. release needs init to have run, because baseRewardManager is lateinit.
        hoverViewInteractor.onDestroy()
        popMessageView = null
        popMenu = null
        hoverView = null
        baseRewardManager.clear()
    }

    //send an error to main thread
    class MainThreadErrorPoster internal constructor(
        onSuccess: (PopParams) -> Unit,
        params: PopParams
    ) : Consumer<Throwable> {
        private val onSuccess: (PopParams) -> Unit
        private val params: PopParams
        /**
         * Posts to the main looper and then logs the error and runs onSuccess there with the
         * stored params, so the flow goes on with the base reward left unchanged.
         */
        override fun accept(e: Throwable) {
            Handler(Looper.getMainLooper())
                .post {
                    BuzzLog.d(TAG, e)
                    onSuccess(params)
                }
        }

        init {
            this.onSuccess = onSuccess
            this.params = params
        }
    }

    ///returns 0 in onErrorReturn.
    private class ReturnZeroOnErrorFunction private constructor() : Function<Throwable, Int> {
        /**
         * Every throwable maps to 0, which counts as no base reward.
         */
        private fun mapErrorToZero(throwable: Throwable): Int {
            return 0
        }

        @Throws(Exception::class)
        override fun apply(throwable: Throwable): Int {
            return mapErrorToZero(throwable)
        }

        /**
         * A single shared instance, since the private constructor blocks any other.
         */
        companion object {
            val INSTANCE: ReturnZeroOnErrorFunction = ReturnZeroOnErrorFunction()
        }
    }

    private class ContentActivityInterfaceImpl(
        private val controller: PopHoverViewController,
        private val showPreview: Boolean,
        private val params: PopParams
    ) : ContentActivityInterface {
        /**
         * Closing the content activity publishes PopContentActivityFinish.
         */
        override fun close() {
            controller.finishContentActivity()
        }

        /**
         * The open goes through the controller's click command factory and continues in
         * ContentContinueListener.
         */
        override fun open(stateType: q) {
            controller.clickCommandFactory.getClickCommand(
                ContentContinueListener(this, stateType)
            )
                .execute()
        }

        internal class ContentContinueListener(
            private val outer: ContentActivityInterfaceImpl,
            private val stateType: q
        ) : ContinueListener {
            override fun onContinue() {
                var landingUrl: String? = null

                val controller = outer.controller
                // A landing URL is used only when this interface came from a preparePop call with
                // showPreview true, the opened state is q.PREVIEWED and the attached preview is a
                // custom message. For example, the interface set by showPop's first
                // preparePop(false) always yields null.
                if (outer.showPreview && stateType == q.PREVIEWED && controller.popMessageView is PopCustomMessageView) {
                    landingUrl = controller.customPreviewMessageUseCase.landingUrl
                    // Clicks on custom messages are counted in the use case, alongside the
                    // impressions counted in showPopPreviewMessage.
                    controller.customPreviewMessageUseCase.increaseClickCount()
                }

                // The click is tracked before open, because open clears popMessageView and
                // trackClick reads it for the message attributes.
                controller.trackClick(outer.params, controller.loadPopConfig(controller.unitId))
                controller.open(stateType, landingUrl, controller.unitId, outer.params.entryPoint)
            }
        }
    }

    companion object {
        const val TAG = "PopHoverViewController"

        /**
         * Seconds allowed for the base reward request, paired with TimeUnit.SECONDS in
         * getAvailableBaseRewardAndExecute.
         */
        private const val baseRewardTimeout = 1L
    }
}
