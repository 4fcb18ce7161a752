/*
 * Hosts a tabbed ad feed: a ViewPager of FeedTabFragment pages with configurable headers, an
 * opt-in pop button, an optional banner ad and analytics events. Setup needs two things that can
 * arrive in either order: the view, from onCreateView and onViewCreated, and the injected
 * dependencies, from init through the component provider. observeViewModel and setupHeaders run
 * from both places and return early until both exist, so whichever comes second does the work.
 * Child tabs are collected as they attach and wired with the shared scroll forwarder, the
 * view-model factory, this fragment as ad listener and the session id. ViewModel LiveData drives
 * tab names, app bar visibility, banner loading, reward requests and tab refreshes, while
 * onResume, onPause and onDestroyView report first-open and stay-duration events under that
 * session id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzad.benefit.pop.pedometer.MultiEventObserver;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdView;
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButton;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil;
import com.zenvitec.dagger.base.Injection;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FeedFragment extends Fragment implements NativeAdEventListener {
    /**
     * Position passed to onBindView for both the first header and the profile header.
     */
    public final static int INITIAL_INDEX = 0;
    /**
     * Bundle keys under which onSaveInstanceState stores the config and entry point and onCreate
     * reads them back.
     */
    private static final String KEY_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.KEY_FEED_CONFIG";
    private static final String KEY_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.KEY_ENTRY_POINT";

    /**
     * Tab fragments recorded by childFragmentListener as they attach; the loops below skip null
     * entries, and refresh and listener re-registration also skip tabs that are not added.
     */
    public ArrayList<FeedTabFragment> tabFragments = new ArrayList<>();

    public ViewPager feedViewPager;
    public TabLayout tabLayout;
    public AppBarLayout appBarLayout;
    public FeedConfig feedConfig;
    public View paddingView;
    public FeedHeaderViewAdapter headerViewAdapter;
    public ViewGroup firstHeaderLayout;
    public ViewGroup secondHeaderLayout;
    public ViewGroup notificationLayout;
    public OptInAndShowPopButton optInAndShowPopButton;
    public OptInAndShowCommand optInAndShowCommand;
    public View headerView;
    public FeedViewModelFactory viewModelFactory;
    public FeedViewModel feedViewModel;
    public PrivacyPolicyManager privacyPolicyManager;
    public FeedBannerAdView bannerAdView;
    public ExtauthProviderManager extauthProviderManager;
    public FeedEventTracker eventTracker;
    public EntryPoint entryPoint;
    public View rootView;

    /**
     * Wall-clock time of the latest onResume; onPause subtracts it to grow stayDuration.
     */
    public long resumeTimeMillis;
    /**
     * Milliseconds the feed was resumed, summed over every resume and pause pair and reported in
     * onDestroyView.
     */
    public long stayDuration = 0;
    /**
     * Set after the first FIRST_OPEN event so later resumes of the same instance do not report it
     * again.
     */
    public boolean firstOpenTracked = false;

    public FeedEventListener feedEventListener = null;
    /**
     * Random id per fragment instance, given to every wired tab and attached to each event this
     * fragment tracks, so a feed's events can be grouped.
     */
    public String sessionId = UUID.randomUUID().toString();

    /**
     * This one listener is handed to every tab. It forwards each scroll to whatever header and
     * overlay listeners are set at that moment, so those can be swapped without re-registering on
     * the tabs. The pop button receives only the first value, the tabs' vertical scroll offset.
     */
    public final FeedScrollListener scrollListener = new FeedScrollListener() {
        @Override
        public void onScroll(int scrollX, int scrollY) {
            if (headerScrollListener != null) {
                headerScrollListener.onScroll(scrollX, scrollY);
            }
            if (overlayScrollListener != null) {
                overlayScrollListener.onScroll(scrollX, scrollY);
            }
            if (optInAndShowPopButton != null) {
                optInAndShowPopButton.onScroll(scrollX);
            }
        }
    };
    /**
     * Set by the FeedScrollListener overload of setFeedHeaderAnimationSettings; while null,
     * headers ignore scrolling.
     */
    public FeedScrollListener headerScrollListener = null;
    /**
     * Installed only when an OVERLAY banner loads, and cleared together with the banner in
     * onDestroyView.
     */
    public FeedScrollListener overlayScrollListener = null;

    /**
     * Time the bottom slide-in last finished; the delayed check in slideInFromTop leaves the
     * header in place while this is less than 5000 ms old.
     */
    public Long lastShownTime = null;
    public AppBarLayout.OnOffsetChangedListener offsetChangedListener = null;

    // Keeps the notification layout below the header padding view.
    public final void updateNotificationLayoutMargin() {
        int minimumHeight = paddingView.getMinimumHeight();
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) notificationLayout.getLayoutParams();
        // The margin only grows: with a minimum height of 120 and a margin of 80 it becomes 120,
        // while a margin of 200 stays 200.
        layoutParams.topMargin = Math.max(minimumHeight, layoutParams.topMargin);
        notificationLayout.setLayoutParams(layoutParams);
    }

    /**
     * Short form with no event listener and no entry point; see the three-argument init.
     */
    public void init(FeedConfig feedConfig) {
        init(feedConfig, null, null);
    }

    public void setFeedHeaderAnimationSettings(AppBarLayout.OnOffsetChangedListener offsetChangedListener, int minHeightPx) {
        // appBarLayout is assigned in onCreateView, so this overload must be called after the view
        // exists.
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);

        // The minimum height is applied only while the fragment is added; otherwise the value is
        // dropped, not kept for later.
        if (this.isAdded()) {
            paddingView.setMinimumHeight(minHeightPx);
        }
    }

    public void setFeedHeaderAnimationSettings(FeedScrollListener scrollListener, int minHeightPx) {
        // Stored rather than registered on the tabs: the shared scrollListener reads this field at
        // every scroll, so swapping it here takes effect at once.
        headerScrollListener = scrollListener;

        if (this.isAdded()) {
            paddingView.setMinimumHeight(minHeightPx);
        }

        // A null listener only clears the header hook; tabs keep the shared forwarder they already
        // hold.
        if (scrollListener == null) {
            return;
        }

        // Re-registers the shared forwarder on each added tab.
        for (FeedTabFragment fragment : tabFragments) {
            if (fragment != null && fragment.isAdded()) {
                fragment.setFeedScrollListener(this.scrollListener);
            }
        }
    }

    /**
     * Stores the arguments, then, while no view model exists yet, injects dependencies through the
     * component registered under "BuzzAdBenefit", runs the view-dependent setup and wires tabs
     * that attached before injection. The event listener is notified on every call, including
     * repeat calls that skip injection.
     */
    public void init(FeedConfig feedConfig, FeedEventListener feedEventListener,
            EntryPoint entryPoint) {
        this.feedConfig = feedConfig;
        this.feedEventListener = feedEventListener;
        this.entryPoint = entryPoint;
        if (feedViewModel == null) {
            FeedComponentProvider feedComponentProvider =
                    (FeedComponentProvider) Injection.INSTANCE.getProviderMap()
                            .get("BuzzAdBenefit");
            // Thrown when the SDK has not registered its provider, before any field here is
            // injected.
            if (feedComponentProvider == null) {
                throw new IllegalStateException("BuzzAdBenefit must be initialized first");
            }
            feedComponentProvider.getFeedComponent(feedConfig).inject(this);
            // Both return early if the view does not exist yet; onViewCreated then repeats them
            // with the injected factory in place.
            observeViewModel();
            setupHeaders();
            // Tabs that attached before injection were skipped by the private init because
            // viewModelFactory was null; this loop wires them now.
            for (FeedTabFragment fragment : tabFragments) {
                if (fragment != null && viewModelFactory != null) {
                    fragment.init(feedConfig, scrollListener, viewModelFactory);
                    fragment.setOnNativeAdEventListener(this);
                    fragment.setSessionId(sessionId);
                }
            }
        }
        if (this.feedEventListener != null) {
            // Passes the current shouldShowProfileHeader result.
            this.feedEventListener.onFeedInit(shouldShowProfileHeader());
        }
    }

    @Override
    public void onClicked(NativeAd nativeAd) {
        // Only action-type ads trigger the point history message on click; onParticipated sends it
        // for any ad.
        if (!nativeAd.getAd().isActionType() || extauthProviderManager == null) {
            return;
        }
        extauthProviderManager.requestPointHistoryMessage(rootView, nativeAd.getAd());
    }

    @Override
    public void onRewardRequested(NativeAd nativeAd) {

    }

    @Override
    public void onRewarded(NativeAd nativeAd, RewardResult rewardResult) {

    }

    @Override
    public void onImpressed(NativeAd nativeAd) {

    }

    @Override
    public void onParticipated(NativeAd nativeAd) {
        if (extauthProviderManager == null) {
            return;
        }
        extauthProviderManager.requestPointHistoryMessage(rootView, nativeAd.getAd());
    }

    /**
     * FeedTabFragment 이벤트 Listener 등록.
     */
    public final FragmentOnAttachListener childFragmentListener =
            new FragmentOnAttachListener() {
                @Override
                public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
                    // Only tab pages are recorded; other child fragments pass through. A tab
                    // attaching before injection is recorded but left unwired until the public
                    // init loops over the list.
                    if (fragment instanceof FeedTabFragment) {
                        FeedTabFragment feedTabFragment = (FeedTabFragment) fragment;
                        tabFragments.add(feedTabFragment);
                        FeedFragment.this.init(feedConfig, feedTabFragment);
                    }
                }
            };

    /**
     * Wires one tab with the shared scroll forwarder, the factory, this fragment as ad listener
     * and the session id; does nothing until viewModelFactory is injected.
     */
    private void init(FeedConfig feedConfig, FeedTabFragment tabFragment) {
        if (tabFragment == null || viewModelFactory == null) {
            return;
        }
        tabFragment.init(feedConfig, scrollListener, viewModelFactory);
        tabFragment.setOnNativeAdEventListener(this);
        tabFragment.setSessionId(sessionId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered at attach and removed at detach, so tabs the pager adapter or state restore
        // adds to the child manager are caught as they attach.
        getChildFragmentManager().addFragmentOnAttachListener(childFragmentListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getChildFragmentManager().removeFragmentOnAttachListener(childFragmentListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before super.onCreate, which restores child tabs, so their attach callbacks
            // already see the saved config.
            feedConfig = (FeedConfig) savedInstanceState.getSerializable(KEY_FEED_CONFIG);
            entryPoint = savedInstanceState.getParcelable(KEY_ENTRY_POINT);
        }

        // The extauth manager exists only when the SDK config carries a provider factory; every
        // use of it in this class checks for null first.
        ExtauthProviderConfig config = BuzzAdBenefitBase.getInstance().getConfig()
                .getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig.class);
        if (config != null && config.extauthProviderManagerFactory != null) {
            extauthProviderManager = config.extauthProviderManagerFactory
                    .getProviderManager(requireContext(), getLifecycle());
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bz_fragment_feed, container, false);

        feedViewPager = rootView.findViewById(R.id.feedViewPager);
        tabLayout = rootView.findViewById(R.id.feedTabLayout);
        appBarLayout = rootView.findViewById(R.id.feedAppBarLayout);

        paddingView = rootView.findViewById(R.id.paddingView);
        firstHeaderLayout = rootView.findViewById(R.id.feedFirstHeaderLayout);
        secondHeaderLayout = rootView.findViewById(R.id.feedSecondHeaderLayout);
        notificationLayout = rootView.findViewById(R.id.feedNotificationLayout);
        optInAndShowPopButton = rootView.findViewById(R.id.optInAndShowPopButton);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Second setup attempt; it succeeds here when init already injected the factory.
        observeViewModel();
        setupHeaders();
    }

    public final void observeViewModel() {
        ViewModelStoreOwner activity = getActivity();
        // Needs an activity, a config, the injected factory and a view; missing any of them makes
        // this a no-op, and a later call from init or onViewCreated retries.
        if (activity == null || feedConfig == null || viewModelFactory == null || getView() == null) {
            return;
        }

        // Scoped to the activity's ViewModelStore, so fragments of the same activity that use this
        // factory share one instance.
        feedViewModel =
                new ViewModelProvider(activity.getViewModelStore(), viewModelFactory)
                        .get(FeedViewModel.class);

        // Observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and added again on the next onViewCreated.
        feedViewModel.getTotalReward().observe(
                getViewLifecycleOwner(),
                totalReward -> {
                    if (totalReward != null) {
                        optInAndShowCommand.setTotalReward(totalReward);
                    }
                }
        );
        // The header shows each new total.
        feedViewModel.getTotalReward().observe(getViewLifecycleOwner(), new MultiEventObserver(this, 2));
        feedViewModel.getBannerConfig().observe(getViewLifecycleOwner(),
                bannerConfig -> loadBanner(feedConfig, bannerConfig));

        // Plain base rewards go through requestReward and bridge-point rewards through
        // requestRewardWithoutDialog; both are skipped without an extauth manager.
        feedViewModel.getReceivedBaseReward().observe(getViewLifecycleOwner(), baseReward -> {
            if (extauthProviderManager == null) {
                return;
            }
            extauthProviderManager.requestReward(rootView, baseReward);
        });
        feedViewModel.getBridgePointReceivedBaseReward().observe(getViewLifecycleOwner(), baseReward -> {
            if (extauthProviderManager == null) {
                return;
            }
            extauthProviderManager.requestRewardWithoutDialog(rootView, baseReward);
        });

        feedViewModel.getOptInAndShowPopSuccess().observe(getViewLifecycleOwner(),
                success -> refreshTabs());

        // Each emission builds a fresh adapter from the tab names and binds the tab layout to the
        // pager again.
        feedViewModel.getTabNames().observe(getViewLifecycleOwner(), tabNames -> {
            FeedTabFragmentAdapter feedTabFragmentAdapter =
                    new FeedTabFragmentAdapter(getChildFragmentManager(), tabNames, feedConfig, entryPoint);

            feedViewPager.setAdapter(feedTabFragmentAdapter);
            tabLayout.setupWithViewPager(feedViewPager);
        });

        feedViewModel.isTabVisible().observe(
                getViewLifecycleOwner(),
                isTabVisible -> {
                    // A null value counts as hidden, since Boolean.TRUE.equals(null) is false.
                    if (Boolean.TRUE.equals(isTabVisible)) {
                        if (appBarLayout.getVisibility() != View.VISIBLE) {
                            appBarLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        appBarLayout.setVisibility(View.GONE);
                    }
                });

        // Requested after every observer is attached, so a reward produced by this call reaches
        // the observers above.
        feedViewModel.requestBaseRewardIfAvailable();
    }

    public final void setupHeaders() {
        if (!isAdded() || feedConfig == null || viewModelFactory == null || getView() == null) {
            return;
        }

        headerViewAdapter = feedConfig.buildHeaderViewAdapter();
        // The header adapter is optional; without one headerView stays null and the slide
        // animations return early when handed it.
        if (headerViewAdapter != null) {
            headerView = headerViewAdapter.onCreateView(getContext(), firstHeaderLayout);
            headerViewAdapter.onBindView(headerView, INITIAL_INDEX);
            firstHeaderLayout.addView(headerView);
        }

        if (shouldShowProfileHeader()) {
            ProfileFeedHeaderViewAdapter viewAdapter = new ProfileFeedHeaderViewAdapter(
                    feedConfig.getUnitId(),
                    msg -> {
                        if (msg == Msg.BASE_PROFILE) {
                            slideInFromTop(headerView);
                        } else {
                            slideInFromBottom(headerView);
                        }
                    }
            );
            View profileHeaderView = viewAdapter.onCreateView(getContext(), secondHeaderLayout);
            viewAdapter.onBindView(profileHeaderView, INITIAL_INDEX);
            secondHeaderLayout.addView(profileHeaderView);
        }

        OptInAndShowPopButtonHandler optInAndShowPopButtonHandler =
                feedConfig.buildOptInAndShowPopButtonHandler();
        // Hidden when there is no handler, no command, or the command is already enabled; only
        // otherwise is the button set up, shown and a FAB FEED_SHOW event tracked.
        if (optInAndShowPopButtonHandler == null || optInAndShowCommand == null ||
                optInAndShowCommand.isEnabled()) {
            optInAndShowPopButton.hide();
        } else {
            optInAndShowPopButtonHandler.init(feedConfig.getUnitId(), optInAndShowCommand);
            optInAndShowPopButton.setText(optInAndShowPopButtonHandler.getOptInAndShowPopButtonText(requireContext()));
            optInAndShowPopButton.setOnClickListener(
                    new OptInAndShowPopClickListener(
                            this,
                            optInAndShowCommand,
                            optInAndShowPopButtonHandler
                    )
            );
            optInAndShowPopButton.show();
            optInAndShowPopButton.setBuzzAdTheme(FeedThemeManager.get(feedConfig.getUnitId()));
            eventTracker.trackEvent(
                    FeedEventTracker.EventType.FEED_SHOW,
                    FeedEventTracker.EventName.FAB,
                    sessionId
            );
        }
        // Handles a banner config that already arrived; if a banner loads here, the later observer
        // delivery stops at the bannerAdView guard in loadBanner.
        if (feedViewModel != null && feedViewModel.getBannerConfig().getValue() != null) {
            loadBanner(feedConfig, feedViewModel.getBannerConfig().getValue());
        }
    }

    // Name the merged consent callback (bi CallbackAdapter) uses.
    public final void reloadFeed() {
        refreshTabs();
    }

    public final void refreshTabs() {
        // Refreshes only added tabs, then reports the profile-header state again, as init does.
        for (FeedTabFragment fragment : tabFragments) {
            if (fragment != null && fragment.isAdded()) {
                fragment.refresh();
            }
        }
        if (feedEventListener != null) {
            feedEventListener.onFeedInit(shouldShowProfileHeader());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consent is checked only once observeViewModel has created the view model.
        if (getContext() == null || feedViewModel == null) {
            return;
        }
        if (privacyPolicyManager != null && !privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.showConsentUI(getContext(), new CallbackAdapter(this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (privacyPolicyManager != null && !privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.revokeConsent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        if (eventTracker != null && !firstOpenTracked) {
            Map<String, Object> properties = new HashMap<>();
            // Missing entry point fields are sent as empty strings, so every FIRST_OPEN event
            // carries all three keys.
            if (entryPoint == null) {
                properties.put(
                        FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), ""
                );
            } else {
                properties.put(
                        FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), entryPoint.getName()
                );
            }
            if (entryPoint != null && entryPoint.getUnitId() != null) {
                properties.put(
                        FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), entryPoint.getUnitId()
                );
            } else {
                properties.put(
                        FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), ""
                );
            }
            if (entryPoint != null && entryPoint.getSessionId() != null) {
                properties.put(
                        FeedEventTracker.EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), entryPoint.getSessionId().toString()
                );
            } else {
                properties.put(
                        FeedEventTracker.EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), ""
                );
            }
            eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CREATE,
                    FeedEventTracker.EventName.FIRST_OPEN,
                    properties,
                    sessionId);
            firstOpenTracked = true;
        }
        if (bannerAdView != null) {
            bannerAdView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: resume at 10000 and pause at 13500 adds 3500; a clock that moved backwards adds
        // 0 rather than a negative value.
        stayDuration += Math.max(System.currentTimeMillis() - resumeTimeMillis, 0);
        if (bannerAdView != null) {
            bannerAdView.onPause();
        }
    }

    public final void loadBanner(FeedConfig feedConfig, FeedBannerConfig bannerConfig) {
        // Loads at most once per view. NONE placement, no view or no banner unit id also load
        // nothing.
        if (bannerAdView != null) {
            return;
        }
        View view = getView();
        String bannerUnitId = feedConfig.getBannerUnitId();
        if (bannerConfig.getPlacement() == FeedBannerConfig.Placement.NONE
                || view == null
                || bannerUnitId == null) {
            return;
        }

        switch (bannerConfig.getPlacement()) {
            case OVERLAY: {
                bannerAdView = view.findViewById(R.id.bannerViewOverlay);
                View bannerLayout = view.findViewById(R.id.bannerLayoutOverlay);
                // Moves the banner layout up by each scroll delta and clamps it between 0 and
                // minus the layout plus banner heights: with heights 100 and 50 the limit is -150,
                // so from -20 a dy of 40 gives -60, and a dy of -100 gives 40, clamped to 0.
                overlayScrollListener = (dx, dy) -> {
                    int bannerMaxTranslationY = -(bannerLayout.getHeight() + bannerAdView.getHeight());
                    float currentTranslationY = bannerLayout.getTranslationY();
                    currentTranslationY -= dy;
                    currentTranslationY = Math.max(bannerMaxTranslationY, currentTranslationY);
                    currentTranslationY = Math.min(0, currentTranslationY);
                    bannerLayout.setTranslationY(currentTranslationY);
                };

                RequestListener controller = new RequestListener() {
                    @Override
                    public void onRequestSuccess(ViewBanner viewBanner) {

                    }

                    @Override
                    public void onRequestFail(ViewBanner viewBanner, Error error) {

                    }

                    @Override
                    public void onImpression(ViewBanner viewBanner) {

                    }

                    @Override
                    public void onClick(ViewBanner viewBanner) {

                    }
                };
                bannerAdView.load(bannerUnitId, controller);
                break;
            }
            case HEADER: {
                // Header placement only loads the banner and installs no scroll behavior.
                bannerAdView = view.findViewById(R.id.bannerViewHeader);
                RequestListener controller = new RequestListener() {
                    @Override
                    public void onRequestSuccess(ViewBanner viewBanner) {

                    }

                    @Override
                    public void onRequestFail(ViewBanner viewBanner, Error error) {

                    }

                    @Override
                    public void onImpression(ViewBanner viewBanner) {

                    }

                    @Override
                    public void onClick(ViewBanner viewBanner) {

                    }
                };
                bannerAdView.load(bannerUnitId, controller);
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a config nothing is saved, so onCreate finds no saved state and leaves both
        // fields as set elsewhere.
        if (feedConfig == null) {
            return;
        }

        outState.putSerializable(KEY_FEED_CONFIG, feedConfig);
        outState.putParcelable(KEY_ENTRY_POINT, entryPoint);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventTracker != null) {
            Map<String, Object> properties = new HashMap<>();
            // Reports the total of all resume and pause intervals for this instance.
            properties.put(FeedEventTracker.EventAttributeKey.DURATION.toString(), stayDuration);

            eventTracker.trackEvent(FeedEventTracker.EventType.FEED_DESTROY,
                    FeedEventTracker.EventName.STAY_DURATION,
                    properties,
                    sessionId);
        }

        if (headerViewAdapter != null) {
            headerViewAdapter.onDestroyView();
        }
        // Clearing the banner and its overlay hook lets loadBanner run again for the next view.
        if (bannerAdView != null) {
            bannerAdView.onDestroy();
            bannerAdView = null;
            overlayScrollListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is normally released in onDestroyView; this releases any banner still set.
        if (bannerAdView != null) {
            bannerAdView.onDestroy();
        }
    }

    /**
     * Slides the header out and hides it with GONE when the animation ends, through
     * HideOnAnimationEndListener.
     */
    public final void slideOutToTop(View headerView) {
        if (!isAdded() || getView() == null) {
            return;
        }

        Animation slideInAnimation =
                AnimationUtils.loadAnimation(headerView.getContext(),
                        R.anim.zenvitec_slide_out_from_bottom_to_top);
        // Every slide here uses 1500 ms, set in code after loading the animation resource.
        slideInAnimation.setDuration(1500L);
        slideInAnimation.setAnimationListener(new HideOnAnimationEndListener(headerView));
        headerView.startAnimation(slideInAnimation);
    }

    // 화면 아래에서 위로 출현
    public final void slideInFromBottom(View headerView) {
        Context context = getContext();
        if (!isAdded() || context == null || headerView == null) {
            return;
        }

        Animation slideInAnimation =
                AnimationUtils.loadAnimation(context,
                        R.anim.zenvitec_slide_in_from_bottom_to_top);
        slideInAnimation.setDuration(1500L);
        slideInAnimation.setInterpolator(new AccelerateInterpolator());
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                headerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                headerView.clearAnimation();
                // Recorded so a pending slide-out from slideInFromTop stays off for the next 5000
                // ms.
                lastShownTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        // Hidden before starting so the view does not show at its resting place before the first
        // frame; onAnimationStart makes it visible.
        headerView.setVisibility(View.INVISIBLE);
        headerView.startAnimation(slideInAnimation);
    }

    // 화면 위에서 아래로 출현
    // 결국은 화면 위에서 아래로 출현한 뒤 3.5 초 뒤에는 자기 위치로 돌아감.
    public final void slideInFromTop(View headerView) {
        if (!isAdded() || getView() == null || headerView == null) {
            return;
        }
        Animation slideInAnimation = AnimationUtils.loadAnimation(headerView.getContext(),
                R.anim.zenvitec_slide_in_from_top_to_bottom);
        slideInAnimation.setDuration(1500L);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                headerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                headerView.clearAnimation();
                // Handler() binds to the calling thread's looper, here the UI thread that runs the
                // animation callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the 3500 ms wait.
                        if (!isAdded()) {
                            return;
                        }

                        // Example: if a bottom slide-in finished 2000 ms before this check, 2000
                        // is under 5000 and the header stays; if none ever ran, lastShownTime is
                        // null and the header slides out.
                        if (lastShownTime == null
                                || lastShownTime + 5000L <= System.currentTimeMillis()) {
                            slideOutToTop(headerView);
                        }
                    }
                }, 3500L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        headerView.startAnimation(slideInAnimation);
    }

    public final boolean shouldShowProfileHeader() {
        // True only when the profile utility still needs data and a non-null config enables the
        // profile banner.
        BuzzUserProfileUtil buzzUserProfileUtil = new BuzzUserProfileUtil();
        return buzzUserProfileUtil.needMoreInformation() && feedConfig != null && feedConfig.isProfileBannerEnabled();
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    public String getSessionId() {
        return sessionId;
    }

    public interface FeedEventListener {
        /**
         * Receives the current shouldShowProfileHeader result, from init and from every
         * refreshTabs.
         */
        void onFeedInit(boolean isAllProfileInputted);
    }

    public interface FeedScrollListener {
        /**
         * The overlay banner uses the second value as its delta, the pop button the first.
         */
        void onScroll(int scrollX, int scrollY);
    }
}
