/*
 * Starts, stops and shows the overlay feature. It checks overlay permission, turns on the opt-in
 * flag, starts the control service, and then hands off to components fetched from the dependency
 * provider map. Most public actions go through requireActivation. When permission already exists,
 * it runs a callback at once; otherwise it subscribes to a permission-complete event on the bus
 * and opens the permission screen. If the control service is not running, that callback waits for
 * a service-started event before the listener is reached. Subscriptions made along the way collect
 * in disposables, and the static instance must be set before any helper that calls getInstance is
 * used.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.network.ApiException;
import com.zenvitec.buzzad.benefit.core.point.DispatchConsumer;
import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils;
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopComponent;
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * BuzzAd Pop API 진입점
 */
public class BuzzAdPop {
    public static final String TAG = "BuzzAdPop";

    public static final String PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP = "pop-handler-last-preview-turn-on-timestamp";

    public static final String PREF_KEY_SYSTEM_WINDOW_INSET_TOP = "buzzad-pop-system-window-inset-top";

    public final Context context;
    public final PopConfig config;
    /**
     * Holds every subscription requireActivation makes to bus events, so they can be disposed
     * together.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Nothing in this class assigns it, so getInstance throws until other code sets it.
     */
    public static BuzzAdPop instance;
    /**
     * Starts as the default theme; setTheme replaces it, and its pop name is passed to the
     * permission screen.
     */
    public BuzzAdPopTheme theme = BuzzAdPopTheme.getDefault();
    public final BuzzAdPopOptInManager optInManager;
    public final PopEventTracker eventTracker;

    /**
     * An activation callback that also carries the listener to tell when activation fails; the
     * permission result consumer reports through it.
     */
    public abstract static class ActivationCallback implements PopActivationCallback {
        public final PopActivateListener activationListener;

        public ActivationCallback(PopActivateListener activationListener) {
            this.activationListener = activationListener;
        }

        /**
         * Granting permission runs the same activation steps taken when permission already exists.
         */
        public void onPermissionGranted() {
            execute();
        }
    }

    public interface PopActivationCallback {
        void execute();
    }

    public interface PopActivateListener {
        void onActivated();

        void onActivationFailed(Throwable throwable);
    }

    /**
     * Reads the provider registered under the key BuzzAdBenefit-pop; if none is registered, the
     * call fails with an IllegalStateException that carries an initialization message instead of a
     * later NullPointerException.
     */
    public static PopComponent getPopComponent(Context context, String unitId) {
        PopComponentProvider popComponentProvider = (PopComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit-pop");
        if (popComponentProvider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
        return popComponentProvider.getPopComponent(context, unitId);
    }

    /**
     * Enables the flag and tracks ENABLE only when the flag is off. Repeated calls, such as the
     * one in requireActivation followed by the one in show's onActivated, therefore log one event
     * per actual change.
     */
    public static void enablePopAndTrack(BuzzAdPop buzzAdPop) {
        if (!buzzAdPop.optInManager.isPopEnabled()) {
            buzzAdPop.optInManager.enablePop();
            buzzAdPop.eventTracker.trackEvent(PopEventTracker.EventType.ENABLE, PopEventTracker.EventName.POP);
        }
    }

    /**
     * Builds a fresh tracker for the configured unit on each call; the config comes from
     * getInstance, so this throws IllegalStateException while instance is unset.
     */
    public static OverlayPermissionUseCase createPermissionUseCase() {
        PopConfig popConfig = getInstance().config;
        PopEventTracker popEventTracker = new PopEventTracker(popConfig.getUnitId(), new AttributeMapBuilderImpl());

        return new OverlayPermissionUseCase(popEventTracker);
    }

    public BuzzAdPop(Context context,
                     BuzzAdPopOptInManager optInManager,
                     PopConfig config,
                     PopEventTracker eventTracker
    ) {
        this.context = context;
        this.optInManager = optInManager;
        this.eventTracker = eventTracker;
        this.config = config;
    }

    public static BuzzAdPop getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Please set PopConfig in Application class");
        }

        return instance;
    }

    public static boolean hasPermission(Context context) {
        return OverlayPermissionUseCase.hasPermission(context);
    }

    public static void requestPermission(Activity activity, int requestCode) {
        createPermissionUseCase().requestPermissionIfNeeded(activity, requestCode);
    }

    public static void requestPermissionWithDialog(Activity activity, PopOverlayPermissionConfig popOverlayPermissionConfig) {
        createPermissionUseCase().requestPermissionWithDialog(activity, popOverlayPermissionConfig);
    }

    /**
     * POP Control Service가 실행되고 있는지 확인한다.
     */
    public static boolean isPopControlServiceRunning(Context context) {
        PopConfig popConfig = getInstance().config;
        // Reports a running service only when pop is enabled with permission and a config exists;
        // otherwise it returns false without asking the platform. The platform lookup matches by
        // the control service's class name.
        if (Boolean.valueOf(BuzzAdPop.getInstance().optInManager.isPopEnabledAndHasPermission(context)) && popConfig != null) {
            return PlatformUtils.isServiceRunning(context, popConfig.getPopControlServiceClass().getName());
        }
        return false;
    }

    public final void requireActivation(final PopActivateListener activationListener) {

        // execute runs once permission is settled. It either reports activation at once or
        // arranges to report it when the service starts.
        final ActivationCallback callback = new ActivationCallback(activationListener) {
            @Override
            public void execute() {
                if (isPopControlServiceRunning(context)) {
                    activationListener.onActivated();
                } else {
                    // 서비스가 시작되었다는 이벤트를 받은 뒤 리스너에 알린다.
                    io.reactivex.Observable postOnStartCommandEvent = RxBus.INSTANCE.register(PopControlServiceOnStartCommandEvent.class);
                    ActionConsumer actionConsumer =
                            new ActionConsumer(BuzzAdPop.this, activationListener, 0);

                    // Events are taken on an io thread and delivered on the main thread, so the
                    // consumer runs on the UI thread; errors go to the logging consumer.
                    Disposable disposable = postOnStartCommandEvent
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    actionConsumer,
                                    ErrorLogConsumer.BUZZ_AD_POP_LOGGER,
                                    Functions.EMPTY_ACTION,
                                    Functions.emptyConsumer()
                            );
                    // Added to disposables so it is disposed along with the other subscriptions
                    // held by this instance.
                    disposables.add(disposable);

                    // The subscription exists before the flag is set and the service is started,
                    // so a start event posted by the service finds a subscriber.
                    enablePopAndTrack(BuzzAdPop.this);

                    StartServiceUseCase startServiceUseCase = new StartServiceUseCase();
                    startServiceUseCase.execute(context, false);
                }
            }
        };

        // Overlay permission is granted at runtime only from API 23 (M) on, so older devices skip
        // the permission step; on API 22, execute runs even when hasPermission returns false.
        if (hasPermission(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.execute();
        }  else {
            io.reactivex.Observable postPermissionCompleteEvent = RxBus.INSTANCE.register(PopPermissionCompleteEvent.class);
            PermissionOrAuthConsumer permissionOrAuthConsumer =
                new PermissionOrAuthConsumer(
                    this,
                    callback,
                    0);

            // Both the success consumer and the error consumer are built around the same callback,
            // so either outcome of the permission flow reaches it.
            Disposable disposable = postPermissionCompleteEvent
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    permissionOrAuthConsumer,
                    new DispatchConsumer(callback, 1),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                );

            disposables.add(disposable);

            // The permission screen is opened only after subscribing, so its completion event has
            // a subscriber; the screen receives the unit id and the theme's pop name.
            context.startActivity(BuzzPermissionActivity.getIntent(context, config.getUnitId(), theme.getPopName()));
        }
    }

    /**
     * Run Pop preloading with callback listener
     */
    public void load(PopAdLoadListener listener) {
        // The preload runs through the feed handler of this unit's component, which is looked up
        // again on each call.
        PopComponent popComponent = getPopComponent(context, config.getUnitId());
        FeedHandler feedHandler = popComponent.feedHandler();
        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                // Only the first article is cached, keyed by the pop unit id; when there is no
                // article, nothing is stored, but the listener is still told.
                NativeArticle article = feedHandler.getFirstNativeArticle();
                if (article != null) {
                    com.zenvitec.buzzad.benefit.pop.di.Injection.getPopObjectsHolder().set(config.getUnitId(), null, article);
                }
                listener.onComplete();
            }

            @Override
            public void onError(AdError error) {
                // Both outcomes end in onComplete, so the listener learns only that loading
                // finished, not whether it succeeded; a WAITING_FOR_RESPONSE error means a preload
                // is already running and is only logged as a warning.
                if (error.getErrorType() == ApiException.ErrorType.WAITING_FOR_RESPONSE) {
                    BuzzLog.w(TAG, "Preload Error: Already preloading");
                }
                listener.onComplete();
            }
        });
    }

    /**
     * BuzzAd Pop 휴대폰 화면에 Overlay로 BuzzAd 콘텐츠를 띄운다.
     */
    public void show() {
        show(null);
    }

    /**
     * BuzzAd Pop 휴대폰 화면에 Overlay로 BuzzAd 콘텐츠를 띄운다.
     */
    public void show(final ExtraShowPopParam extraShowPopParam) {
        // The overlay is shown only after activation; if permission is still pending, this runs
        // later from the permission event.
        requireActivation(new PopActivateListener() {
            @Override
            public void onActivated() {
                enablePopAndTrack(BuzzAdPop.this);

                // Each show gets a new random UUID, and the purpose unit id comes from the extra
                // parameter when one is given, else null.
                EntryPoint entryPoint = new EntryPoint(
                        EntryPoint.Type.POP,
                        extraShowPopParam != null ? extraShowPopParam.getPurposeUnitId() : null,
                        new ParcelUuid(UUID.randomUUID())
                );
                PopComponent popComponent = getPopComponent(context, config.getUnitId());

                popComponent.showPopUseCase().showPop(
                        new ShowPopParam(
                                null,
                                entryPoint,
                                extraShowPopParam
                        )
                );
                // After showing, the preview-message use case resets its frequency-capping count
                // when its own condition holds, then refreshes its config.
                CustomPreviewMessageUseCase customPreviewMessageUseCase =
                        getPopComponent(context, config.getUnitId()).customPreviewMessageUseCase();
                customPreviewMessageUseCase.resetFrequencyCappingCountIfNeeded();
                customPreviewMessageUseCase.updateConfig();
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                // Failure is only logged; callers of show receive no signal.
                BuzzLog.e(TAG, throwable);
            }
        });
    }

    /**
     * BuzzAd Pop의 테마를 변경한다.
     */
    public void setTheme(BuzzAdPopTheme theme) {
        this.theme = theme;

        // 피드 설정의 unit과 pop 피드의 unit이 다르면 pop 피드에 테마를 따로 적용한다.
        FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig.class);
        // The theme is copied into a default feed theme only when a feed config exists and its
        // unit differs from the pop feed unit. For feed unit A and pop feed unit B, unit B gets
        // its own theme; when the units are equal, the feed theme is left untouched.
        if (feedConfig != null && !config.getFeedConfig().getUnitId().equals(feedConfig.getUnitId())) {
            BuzzAdFeedTheme buzzAdFeedTheme = BuzzAdFeedTheme.getDefault();
            buzzAdFeedTheme.apply(theme);

            FeedThemeManager.set(config.getFeedConfig().getUnitId(), buzzAdFeedTheme);
        }
    }

    /**
     * 설정한 테마를 가져온다.
     */
    public BuzzAdPopTheme getTheme() {
        return theme;
    }

    /**
     * Pop을 활성화한다.
     */
    public void activate(final PopActivateListener activateListener) {
        requireActivation(activateListener);
    }

    /**
     * Pop을 비활성화한다.
     */
    public void deactivate(Context context) {
        // Stops the service through the context passed in, not the stored one, then clears the
        // opt-in flag.
        PopConfig config = this.config;
        context.stopService(new Intent(context, config.getPopControlServiceClass()));
        disableAndTrack();
    }

    public final void disableAndTrack() {
        // Tracks DISABLE only on an actual change from enabled, so deactivating twice logs one
        // event.
        if (this.optInManager.isPopEnabled()) {
            this.optInManager.disablePop();
            this.eventTracker.trackEvent(PopEventTracker.EventType.DISABLE, PopEventTracker.EventName.POP);
        }
    }

    /**
     * Pop이 활성화/비활성화되어 있는지 확인한다.
     */
    public boolean isPopEnabled() {
        return this.optInManager.isPopEnabled();
    }

    /**
     * Pop과 Feed가 활성화 혹은 수행 가능한지 여부를 확인하여 공통으로 Feed를 호출한다.
     */
    public void showFeed() {
        // Like show, but once activated it shows the overlay and opens its feed; failures are only
        // logged.
        requireActivation(new PopActivateListener() {
            @Override
            public void onActivated() {
                enablePopAndTrack(BuzzAdPop.this);

                PopComponent popComponent = getPopComponent(context, config.getUnitId());
                popComponent.showPopUseCase().showPopAndOpenFeed();
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                BuzzLog.e(TAG, throwable);
            }
        });
    }
}
