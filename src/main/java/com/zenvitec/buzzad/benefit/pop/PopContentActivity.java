/*
 * Hosts the pop feed screen. onCreate injects dependencies and resolves a unit id from the intent,
 * closing at once when there is none. It then sizes and rotates the root layout around the status
 * bar, subscribes to pop event-bus messages, configures the toolbar according to its holder type,
 * initialises the feed fragment with an entry point and installs a utility view whose handler
 * class may come from the intent. Lifecycle callbacks publish HIDE and COLLAPSE states for the pop
 * icon, and onResume requests overlay permission and may open a pending landing article once.
 * Closing goes through onCloseRequested, which either finishes or starts an exit interstitial for
 * request code 32400. onDestroy releases the stored subscriptions and the screen-off receiver.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.ErrorCallbackDispatcher;
import com.zenvitec.buzzad.benefit.ListenerErrorConsumer;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.Injection;
import com.zenvitec.buzzad.benefit.pop.di.PopObjectHolder;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometer;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometerHistory;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandlerFactory;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerStateUseCase;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopMenuItemType;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdExhibitor;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Activity for hosting feed view.
 */
public class PopContentActivity extends AppCompatActivity implements FeedFragment.FeedEventListener, FeedInterstitialAdExhibitor {
    /**
     * The toolbarLayout view; onCreate attaches a GlobalLayoutListener to its view tree.
     */
    public ViewGroup toolbarContainer;
    public FeedToolbarHolder toolbarHolder;
    public int insetTopCache = 0;
    public boolean firstLaunch = true;
    /**
     * Created only on API 28 and above, so it stays null on older devices; applyInsets checks it
     * before use.
     */
    public WindowInsetsApplier insetsApplier = null;
    /**
     * Built in onCreate from the intent's unit id; onFeedInit and the FeedActivityEventTracker
     * lifecycle observer both report through it.
     */
    public FeedEventTracker feedEventTracker;

    /**
     * Stores an attach flag and a top inset. applyInsets does nothing until both are non-null, so
     * the order in which they arrive does not matter. In landscape, and in portrait while
     * detached, insetTop is passed to applyInsetLayout. In portrait while attached, insetTop is
     * saved to preferences and the layout gets 0. For example, portrait, attached and insetTop 80
     * stores 80 under the pop inset key, and the root height becomes the full display height.
     */
    public final class WindowInsetsApplier {
        public Boolean insetsAttached = null;
        public Integer insetTop = null;
        public WindowInsetsCallback callback;

        public WindowInsetsApplier(WindowInsetsCallback callback) {
            this.callback = callback;
        }

        public final void applyInsets() {
            if (insetsAttached != null && insetTop != null) {
                WindowInsetsCallback insetsCallback = callback;
                if (insetsCallback != null) {
                    // The cast assumes the callback is a PopContentActivityListener, which is the
                    // only kind onCreate creates; any other implementation would throw here.
                    PopContentActivityListener listener = (PopContentActivityListener) insetsCallback;
                    PopContentActivity activity = listener.activity;
                    if (activity.insetsApplier != null) {
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            PopContentActivity landscapeActivity = listener.activity;
                            landscapeActivity.applyInsetLayout(landscapeActivity.insetsApplier.insetTop);
                        } else if (listener.activity.insetsApplier.insetsAttached) {
                            int systemInsetTop = listener.activity.insetsApplier.insetTop;
                            BuzzLog.d("PopContentActivity", "setSystemWindowInsetTop insetTop = " + systemInsetTop);
                            new PreferenceStore(BuzzAdBenefitBase.getInstance().getCore().getApplicationContext(),
                                    BuzzAdBenefitBase.getInstance().getCore().getAppId())
                                    .set("buzzad-pop-system-window-inset-top", systemInsetTop);
                            listener.activity.applyInsetLayout(0);
                        } else {
                            PopContentActivity portraitActivity = listener.activity;
                            portraitActivity.applyInsetLayout(portraitActivity.insetsApplier.insetTop);
                        }
                    }
                }
            }
        }
    }

  /**
   * Declares no methods, so it only marks the callback type; applyInsets relies on the concrete
   * listener class instead.
   */
  public interface WindowInsetsCallback {
  }

    public FeedViewModel feedViewModel;

    /**
     * Key for a nested Bundle that carries the PopEventSession and EntryPoint parcelables; both
     * readers fall back to defaults when it is absent.
     */
    public static final String EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_BUNDLE";

    public static final String EXTRA_POP_ENTRY_POINT = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_ENTRY_POINT";
    public static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID";
    /**
     * Boolean flag read in onResume. It is removed after the first read, so the landing click is
     * not repeated on later resumes.
     */
    public static final String EXTRA_SHOW_LANDING = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING";
    /**
     * Holds a Class object; if the value is not a Class, DefaultPopUtilityLayoutHandler is used.
     */
    public static final String EXTRA_UTILITY_HANDLER_CLASS = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS";
    public static final String EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION";

    /**
     * Passed to requestPermissionIfNeeded in onResume and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_OVERLAY_PERMISSION = 201;

    /**
     * Read after the inject call in onCreate: it is passed to the default toolbar as its roulette,
     * and its notification count feeds the toolbar badge.
     */
    public SdkFeedGame sdkFeedGame;

    public PopEventTracker popEventTracker;
    public PopEventSession popEventSession;
    public PottoStateUseCase pottoStateUseCase;
    public PedometerStateUseCase pedometerStateUseCase;

    public FeedViewModelFactory feedViewModelFactory;
    public FeedFragment feedFragment;
    public FeedToolbarMenuFactory feedToolbarMenuFactory;
    public OverlayPermissionUseCase overlayPermissionUseCase;
    public PopConfig popConfig;
    public PopIconView closeButton;

    /**
     * Holds the four event-bus subscriptions made in onCreate; onDestroy disposes every one of
     * them that is not already disposed.
     */
    public ArrayList<Disposable> disposables = new ArrayList<>();

    /**
     * The injected unit id used by handleDeepLink; onCreate and onResume work with the id read
     * from the intent instead.
     */
    @PopUnitId
    public String unitId;


    /**
     * Registered for ACTION_SCREEN_OFF at the end of onCreate, then unregistered and cleared in
     * onDestroy.
     */
    public BroadcastReceiver screenOffReceiver;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    /**
     * Also finishes any activity started for request 32400, so an open exit interstitial closes
     * together with this screen.
     */
    @Override
    public void finish() {
        super.finish();

        closeInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If injection fails, the screen finishes before any view or field is set up. After finish
        // in onCreate, Android goes straight to onDestroy and skips onStart and onResume, so the
        // null closeButton is never touched.
        try {
            BuzzAdPopInternal.getComponent().inject(this);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }

        // The extra takes precedence over the URI's unit_id query; a missing or empty id closes
        // the screen.
        String unitId = getUnitIdFromIntent();
        if (TextUtils.isEmpty(unitId)) {
            finish();
            return;
        }

        setContentView(R.layout.bz_activity_pop_feed);

        // Sets the first layout from the measured status bar height; on API 28 and above the
        // insets listeners may apply it again later through WindowInsetsApplier.
        applyInsetLayout(getStatusBarHeight());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PopContentActivityListener listener = new PopContentActivityListener(this);
            insetsApplier = new WindowInsetsApplier(listener);
            final View rootView = findViewById(R.id.popActivityLayout);
            rootView.addOnAttachStateChangeListener(new AttachStateListener(this));
            getWindow().getDecorView().getRootView().setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        }



        toolbarContainer = (ViewGroup) findViewById(R.id.toolbarLayout);
        feedEventTracker = new FeedEventTracker(unitId);

        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (bundle != null) {
            // The class loader must be set before reading a custom Parcelable from the bundle; a
            // missing or wrong-typed value falls back to a new session.
            bundle.setClassLoader(PopEventSession.class.getClassLoader());
            Parcelable parcelableExtra = bundle.getParcelable(EXTRA_POP_EVENT_SESSION);
            if (parcelableExtra instanceof PopEventSession) {
                popEventSession = (PopEventSession) parcelableExtra;
            } else {
                popEventSession = new PopEventSession();
            }
        } else {
            popEventSession = new PopEventSession();
        }

        FeedConfig feedConfig = popConfig.getFeedConfig();

        // This is the pop event-bus singleton; onStart, onStop and onActivityResult publish on the
        // separate library RxBus.
        com.zenvitec.buzzad.benefit.pop.eventbus.RxBus rxBus = com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.INSTANCE;
        // Each subscription gets its own error consumer, and all four are kept in disposables so
        // onDestroy can release them.
        disposables.add(rxBus
                .listen(PopContentActivityFinish.class)
                .subscribe(new PopFinishSubscriber(this),
                        new ContentErrorFinishConsumer(this)));

        disposables.add(rxBus
                .listen(PopContentActivityCloseButton.class)
                .subscribe(new CloseButtonConsumer(this),
                        new RethrowErrorConsumer()));

        disposables.add(rxBus
                .listen(PopNavigateToPedometer.class)
                .subscribe(new PedometerNavigationConsumer(this),
                        new ContentErrorLogConsumer()));

        disposables.add(rxBus
                .listen(PopNavigateToPedometerHistory.class)
                .subscribe(new PedometerHistoryNavigationConsumer(this),
                        new PopErrorLogConsumer()));



        // Only two holder types get extra setup; any other non-null holder is added to the layout
        // as built.
        toolbarHolder = feedConfig.buildFeedToolbarHolder();
        if (toolbarHolder instanceof DefaultPopToolbarHolder) {
            ((DefaultPopToolbarHolder) toolbarHolder).setFeedConfig(feedConfig);
            ((DefaultPopToolbarHolder) toolbarHolder).setShouldShowPotto(
                    popConfig.getPottoConfig() != null && PopRemoteConfig.getInstance().getPottoAvailable()
            );
            ((DefaultPopToolbarHolder) toolbarHolder).setShouldShowPedometer(
                    popConfig.getPopMode() != PopConfig.PopMode.PEDOMETER_POP &&
                            BuzzAdPopPedometer.isPedometerInitialized() &&
                            PopRemoteConfig.getInstance().getPedometerAvailable()
            );
            ((DefaultPopToolbarHolder) toolbarHolder).setRoulette(sdkFeedGame);
            ((DefaultPopToolbarHolder) toolbarHolder).setPopEventTracker(popEventTracker);
            ((DefaultPopToolbarHolder) toolbarHolder).setPopEventSession(popEventSession);
        } else if (toolbarHolder instanceof BuzzToolbarHolder) {
            // The menu factory is themed by the feed config's unit id before it is handed to the
            // holder. The click listener handles only OptIn.
            feedToolbarMenuFactory.setBuzzAdFeedTheme(FeedThemeManager.get(popConfig.getFeedConfig().getUnitId()));
            ((BuzzToolbarHolder) toolbarHolder).setToolbarMenuFactory(feedToolbarMenuFactory);
            ((BuzzToolbarHolder) toolbarHolder).setToolbarMenuClickListener(menuItemType -> {
                switch (menuItemType) {
                    case OptIn:
                        // Opens the opt-in flow for this unit and records an OPEN/OPT_IN event
                        // with a tracker created just for this click.
                        Intent intent = com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity
                                .getIntent(PopContentActivity.this, feedConfig.getUnitId());
                        startActivity(intent);
                        PopEventTracker popEventTracker = new PopEventTracker(feedConfig.getUnitId());
                        popEventTracker.trackEvent(PopEventTracker.EventType.OPEN, PopEventTracker.EventName.OPT_IN);
                        break;
                }
            });
        }

        // When the config builds no toolbar, the toolbar layout is left as inflated and no reward
        // observer is attached.
        if (toolbarHolder != null) {
            ViewGroup toolbarLayout = (ViewGroup) findViewById(R.id.toolbarLayout);
            ViewGroup.LayoutParams layoutParams = toolbarLayout.getLayoutParams();
            // The height comes from the BuzzAdPop theme and is applied before the toolbar view is
            // added.
            layoutParams.height = BuzzAdPop.getInstance().getTheme().getToolbarHeight(this);
            toolbarLayout.setLayoutParams(layoutParams);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarLayout.addView(toolbarHolder.getView(this, feedConfig.getUnitId()));
        }

        toolbarContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this));

        // Scoped to this activity's ViewModelStore, so configuration changes reuse the same
        // FeedViewModel.
        feedViewModel = new ViewModelProvider(getViewModelStore(), feedViewModelFactory).get(FeedViewModel.class);

        if (toolbarHolder != null) {
            feedViewModel.getTotalReward().observe(this, new TotalRewardObserver(this));
        }

        // The fragment comes from the layout. The entry point is read from the nested bundle, with
        // a POP entry point carrying null as the default.
        feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentById(R.id.feedFragment);
        if (feedFragment != null) {
            Bundle bundleExtra = getIntent().getBundleExtra(EXTRA_BUNDLE);
            EntryPoint entryPoint;
            if (bundleExtra != null) {
                bundleExtra.setClassLoader(EntryPoint.class.getClassLoader());
                Parcelable parcelableExtra = bundleExtra.getParcelable(EXTRA_POP_ENTRY_POINT);
                if (parcelableExtra instanceof EntryPoint) {
                    entryPoint = (EntryPoint) parcelableExtra;
                } else {
                    entryPoint = new EntryPoint(EntryPoint.Type.POP, null);
                }
            } else {
                entryPoint = new EntryPoint(EntryPoint.Type.POP, null);
            }
            feedFragment.init(feedConfig, this, entryPoint);
        }

        // Themed, given its click listener and its icon here; onStart makes it INVISIBLE on every
        // start.
        closeButton = (PopIconView) findViewById(R.id.popCloseButton);
        BuzzAdPopTheme theme = BuzzAdPop.getInstance().getTheme();
        closeButton.setTheme(theme);
        closeButton.setOnClickListener(new PopContentClickListener(this));
        closeButton.setIcon(theme.getPopFeedCloseIconResId());

        FrameLayout frameLayout = findViewById(R.id.utilityLayout);
        // The default handler stays unless the intent extras hold a Class. The view that handler
        // builds replaces everything in utilityLayout.
        Class utilityHandlerClass = DefaultPopUtilityLayoutHandler.class;
        if (getIntent().getExtras() != null) {
            Serializable serializable = getIntent().getExtras().getSerializable(EXTRA_UTILITY_HANDLER_CLASS);
            if (serializable instanceof Class<?>) {
                utilityHandlerClass = (Class) serializable;
            }
        }
        View utilityView = new PopUtilityLayoutHandlerFactory(this).create(utilityHandlerClass).onCreateView(frameLayout);
        frameLayout.removeAllViews();
        frameLayout.addView(utilityView);

        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this));

        // The lifecycle observer reports with the unit id plus the session attributes. A
        // SHOW/POP_FEED event is recorded on every onCreate, including recreation.
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(FeedEventTracker.EventAttributeKey.UNIT_ID.toString(), unitId);
        attributes.putAll(popEventTracker.buildSessionAttributeMap(popEventSession));
        getLifecycle().addObserver(new FeedActivityEventTracker(feedEventTracker, attributes));
        popEventTracker.trackEvent(PopEventTracker.EventType.SHOW, PopEventTracker.EventName.POP_FEED, popEventTracker.buildSessionAttributeMap(popEventSession), currentSessionId());

        final Calendar calendar = Calendar.getInstance();
        // The week of the year is passed so that potto open information can be reset when the week
        // changes; badges are then refreshed.
        pottoStateUseCase.resetPottoOpenInformationIfNeeded(calendar.get(Calendar.WEEK_OF_YEAR));
        updateToolbarBadges(toolbarHolder, pottoStateUseCase, pedometerStateUseCase);

        // The launch intent is routed here, and onNewIntent routes later intents the same way.
        handleDeepLink(getIntent().getData());

        screenOffReceiver = new PopCloseReceiver(this);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

    }

    @Override
    public void onStart() {
        super.onStart();

        // Publishes HIDE for the pop icon while this screen is visible; onStop publishes COLLAPSE
        // when it leaves.
        closeButton.setVisibility(View.INVISIBLE);
        RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.HIDE));
    }

    @Override
    public void onStop() {
        super.onStop();

        RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.COLLAPSE));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleDeepLink(intent.getData());
    }

    @Override
    public void onResume() {
        super.onResume();

        /*
         * Try to get overlay permission if not available.
         */
        overlayPermissionUseCase.requestPermissionIfNeeded(this, REQUEST_CODE_OVERLAY_PERMISSION);



        // Read again from the current intent, which onNewIntent does not replace, so it matches
        // the id onCreate checked.
        String unitId = getUnitIdFromIntent();
        // Runs once when the intent carries the flag, which is then cleared. The article is taken
        // from the holder for this unit id, and nothing happens when there is none.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_LANDING, false)) {
            getIntent().removeExtra(EXTRA_SHOW_LANDING);
            BuzzAdBenefitCore benefitCore = BuzzAdBenefitBase.getInstance().getCore();

            // Uses the pop launcher whenever the intent carries a unit id; otherwise it uses the
            // feed config's launcher.
            CampaignInteractor campaignInteractor = new CampaignInteractor(this,
                    currentSessionId(),
                    benefitCore.getCampaignEventDispatcher(),
                    getUnitIdFromIntent() != null ? popConfig.getLauncher() : popConfig.getFeedConfig().getLauncher());

            final PopObjectHolder.PopObject popObject = Injection.getPopObjectsHolder().get(unitId);
            final NativeArticle nativeArticle = popObject == null ? null : popObject.getNativeArticle();
            if (nativeArticle != null) {
                campaignInteractor.click(nativeArticle, new PopArticleContinueListener(this,
                        nativeArticle,
                        campaignInteractor));
            }
        }

        // Badges are refreshed on every resume, so state changed elsewhere shows up when the user
        // returns.
        updateToolbarBadges(toolbarHolder, pottoStateUseCase, pedometerStateUseCase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 32400 is the exit interstitial request from showInterstitialAd; an OK result closes the
        // feed, and any other result leaves it open.
        if (requestCode == 32400) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {

            // The feed closes only when permission was granted. The pop is shown and the icon
            // collapsed only if the intent also carries a unit id.
            if (hasPermission(this)) {

                String unitId = getUnitIdFromIntent();
                if (unitId != null) {
                    BuzzAdPopInternal.getComponent().showPopUseCase().showPop();
                    RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.COLLAPSE));
                }

                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check is needed because an early finish in onCreate can leave both the list and
        // the receiver unset.
        for (Disposable dispose : disposables) {
            if (dispose != null && !dispose.isDisposed()) {
                dispose.dispose();
            }
        }

        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A CardViewLandingFragment gets the first chance to consume back. Then the fragment back
        // stack is popped, and only when it is empty does the close flow run.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CardViewFragment");
        if (fragment instanceof CardViewLandingFragment) {
            boolean backPressHandled = ((CardViewLandingFragment) fragment).onBackPressed();
            if (backPressHandled) {
                return;
            }
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            onCloseRequested();
        }
    }

    /**
     * Tracks the profile banner visibility once the feed is initialized.
     *
     * @param visible visibility info.
     */
    @Override
    public void onFeedInit(boolean visible) {
        Map<String, Object> attrsMap = new HashMap<>();
        attrsMap.put(FeedEventTracker.EventAttributeKey.VISIBILITY.toString(), visible);
        // Session attributes are merged after VISIBILITY; a session key with the same name would
        // replace it.
        attrsMap.putAll(popEventTracker.buildSessionAttributeMap(popEventSession));
        feedEventTracker.trackEvent(FeedEventTracker.EventType.FEED, FeedEventTracker.EventName.PROFILE_BANNER,
                attrsMap,
                currentSessionId());
    }

    /**
     * A null URI, or one the navigator does not treat as a deep link, is ignored. Launching passes
     * the injected unitId and the current session.
     */
    public final void handleDeepLink(Uri uri) {
        PopNavigator navigator = new PopNavigator();
        if (uri != null) {
            if (navigator.isDeepLink(this, uri)) {
                navigator.launchUri(this, uri, unitId, popEventSession);

            }
        }
    }

    /**
     * A null holder matches neither instanceof check and does nothing. For a PopToolbarHolder, the
     * potto dot depends on the current day of the week, the pedometer dot on its use case, and the
     * game count arrives asynchronously through the subscription below.
     */
    public final void updateToolbarBadges(@NonNull FeedToolbarHolder feedToolbarHolder,
                                     @NonNull PottoStateUseCase pottoStateUseCase,
                                     @NonNull PedometerStateUseCase pedometerStateUseCase) {
        if (feedToolbarHolder instanceof PopToolbarHolder) {
            Calendar calendar = Calendar.getInstance();
            boolean pottoShouldShowNotificationDot = pottoStateUseCase.shouldShowNotificationDot(calendar.get(Calendar.DAY_OF_WEEK));
            ((PopToolbarHolder) feedToolbarHolder).setNotificationBadgeVisibility(PopMenuItemType.Potto, pottoShouldShowNotificationDot);
            boolean pedometerShouldShowNotificationDot = pedometerStateUseCase.shouldShowNotificationDot();
            ((PopToolbarHolder) feedToolbarHolder).setNotificationBadgeVisibility(PopMenuItemType.Pedometer, pedometerShouldShowNotificationDot);

            sdkFeedGame.getNotificationCount().subscribe(new ListenerErrorConsumer(feedToolbarHolder, 2), new ErrorCallbackDispatcher(feedToolbarHolder, 2));
        } else if (feedToolbarHolder instanceof BuzzToolbarHolder) {
            ((BuzzToolbarHolder) feedToolbarHolder).updateNotificationBadges();
        }
    }

    /**
     * Returns the EXTRA_UNIT_ID string when present. Otherwise it returns the data URI's unit_id
     * query value; for example, a URI whose query is unit_id=123 yields "123". Null means neither
     * source has it.
     */
    @Nullable
    public final String getUnitIdFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString(EXTRA_UNIT_ID) != null) {
            return extras.getString(EXTRA_UNIT_ID);
        }

        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter("unit_id") != null) {
            return uri.getQueryParameter("unit_id");
        }

        return null;
    }

    /**
     * With an exit unit id set, the interstitial opens at most once per 1000 ms, measured from the
     * last time it opened. Clicks at 0, 600 and 1100 ms open it at 0, ignore 600 and open it again
     * at 1100, since 1100 − 0 > 1000. Without an exit unit, the screen finishes and CLOSE_BUTTON
     * is tracked; finish only schedules teardown, so the tracking call still runs.
     */
    public final void onCloseRequested() {
        final String exitInterstitialUnitId = popConfig.getPopExitUnitId();
        final boolean showInterstitialAdAtExit = exitInterstitialUnitId != null && !exitInterstitialUnitId.isEmpty();
        if (showInterstitialAdAtExit) {
            final boolean doubleClick = (System.currentTimeMillis() - lastExitClickTime <= 1000);
            if (!doubleClick) {
                final String unitId = popConfig.getPopExitUnitId();
                lastExitClickTime = System.currentTimeMillis();
                showInterstitialAd(unitId);
            }
        } else {
            finish();

            popEventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK,
                    PopEventTracker.EventName.CLOSE_BUTTON,
                    popEventTracker.buildSessionAttributeMap(popEventSession),
                    currentSessionId());
        }
    }

    /**
     * Starts at 0, so the first close request is never treated as a double click.
     */
    public long lastExitClickTime = 0;

    /**
     * Null until the feed fragment has been found in onCreate, or if the layout does not contain
     * it.
     */
    public final String currentSessionId() {
        return feedFragment != null ? feedFragment.getSessionId() : null;
    }
    /**
     * Keeps the root layout portrait-shaped, rotating it to cancel the display rotation. Portrait
     * on a 1080x2340 display with an 80 px status bar gives height 2260, width 1080 and no
     * rotation. At ROTATION_90 the size is 2340x1080, so h stays 2340 and w becomes 1000. It is
     * rotated 270 degrees and shifted by 670 on X and -670 on Y so that its centre stays where it
     * was.
     */
    public final void applyInsetLayout(int statusBarHeight) {
        final ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.popActivityLayout);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        float rotationDegree = 0;
        float translateX = 0;
        float translateY = 0;
        int h, w;
        Point size = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(size);
        // Starts with the axes swapped; the portrait cases reset both values, and the landscape
        // cases keep h and replace only w.
        h = size.x;
        w = size.y;

        switch(rotation) {
            //Portrait
            case Surface.ROTATION_0:
                h = size.y - statusBarHeight;
                w = size.x;
                break;
            //Landscape
            case Surface.ROTATION_90:
                w = size.y - statusBarHeight;
                rotationDegree = 270.f;
                translateX = (h - w)/2.0f;
                translateY = (w - h)/2.0f;
                break;
            case Surface.ROTATION_180:
                rotationDegree = 180;
                h = size.y - statusBarHeight;
                w = size.x;
                break;
            case Surface.ROTATION_270:
                w = size.y - statusBarHeight;
                translateX = (h - w)/2.0f;
                translateY = (w - h)/2.0f;
                rotationDegree = 90.f;
                break;
            // Unexpected rotation values keep the swapped size from above with no rotation or
            // offset.
            default:
                rotationDegree = 0;
                break;
        }

        constraintLayout.setRotation(rotationDegree);
        constraintLayout.setTranslationX(translateX);
        constraintLayout.setTranslationY(translateY);

        // The existing params object is changed in place, so requestLayout is needed for the new
        // size to take effect.
        ViewGroup.LayoutParams constraintLayoutParams = constraintLayout.getLayoutParams();
        constraintLayoutParams.height = h;
        constraintLayoutParams.width = w;
        constraintLayout.requestLayout();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The size and rotation depend on the display rotation, so they are recomputed on every
        // configuration change this activity handles itself.
        applyInsetLayout(getStatusBarHeight());
    }
    /**
     * Uses the top of the visible display frame. If that is 0, it falls back to the system
     * status_bar_height dimension, and it returns 0 when that resource is also missing.
     */
    public final int getStatusBarHeight() {
        Rect r = new Rect();
        Window w = getWindow();

        w.getDecorView().getWindowVisibleDisplayFrame(r);

        int statusBarHeight = r.top;

        if (statusBarHeight == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }
    /**
     * Starts the dialog as an exit ad with the pop launcher and no transition animation, under
     * request code 32400, which onActivityResult and closeInterstitialAd both rely on.
     */
    @Override
    public void showInterstitialAd(String unitId) {
        Intent intent = new Intent(this, FeedInterstitialDialog.class);
        intent.putExtra(FeedInterstitialDialog.KEY_UNIT_ID, unitId);
        intent.putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, true);
        intent.putExtra(FeedInterstitialDialog.KEY_LAUNCHER, (Serializable) popConfig.getLauncher());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 32400);
    }

    @Override
    public void closeInterstitialAd() {
        // Finishes any activity this one started with request code 32400; when none is open,
        // nothing happens.
        finishActivity(32400);
    }

    /**
     * Instance wrapper around the static permission check, used by onActivityResult after the
     * overlay permission request returns.
     */
    public boolean hasPermission(@NonNull Context context) {
        return OverlayPermissionUseCase.hasPermission(context);
    }
}
