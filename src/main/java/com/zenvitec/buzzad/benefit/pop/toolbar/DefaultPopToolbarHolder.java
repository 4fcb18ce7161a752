/*
 * Builds the default POP feed toolbar and wires its right-hand menu buttons to navigation and
 * event tracking. Callers configure it through the setters first, because getView reads the
 * pedometer, Potto and roulette switches once while building. It adds only the buttons those
 * switches allow, in the order pedometer, Potto, roulette, settings. The kept item views are later
 * targeted by the badge methods. The click handlers read the tracker, session and feed config only
 * when tapped, so those may still be set after the view exists.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.lib.BuzzLog;

/**
 * Manages {@link PopToolbar} for POP feed.
 */
public class DefaultPopToolbarHolder implements PopToolbarHolder {

    private static final String TAG = "DefaultPopToolbarHolder";

    /**
     * Set by getView; every add*MenuItemView method needs it and throws when it is still null.
     */
    public PopToolbar toolbar;
    private PopNavigator popNavigator = new PopNavigator();
    /**
     * Decides both whether the roulette button is built and what its click starts.
     */
    private SdkFeedGame roulette;
    /**
     * Both switches default to false, so the pedometer and Potto buttons stay hidden unless their
     * setters enable them before getView.
     */
    private boolean pedometerEnabled;
    private boolean pottoEnabled;
    /**
     * Assigned only when the matching button is built; the badge methods route to these and log
     * instead when one is null.
     */
    private PopMenuImageView pedometerItemView;
    private PopMenuImageView pottoItemView;
    private PopMenuImageView rouletteItemView;
    private FeedConfig feedConfig;
    private PopEventTracker popEventTracker;
    private PopEventSession popEventSession;

    @Override
    public View getView(final Activity activity, final String unitId) {
        // Each call makes a new toolbar and replaces the previous one in the field, so later add
        // calls target the most recent view.
        toolbar = new PopToolbar(activity);
        toolbar.setTitle("Newsfeed");
        toolbar.setBackgroundColor(
                ContextCompat.getColor(activity, R.color.bz_background_base));

        // addInquiryMenuItemView is not among these calls, so the default toolbar has no inquiry
        // button unless a caller adds it separately.
        addPedometerMenuItemView(activity);
        addPottoMenuItemView(activity, unitId);
        addRouletteMenuItemView(activity);
        addSettingsMenuItemView(activity, unitId);
        return toolbar;
    }
    public void addPedometerMenuItemView(final Activity activity) {
        // A null toolbar means getView has not run on this holder, so the method throws instead of
        // building an item with nowhere to attach it.
        if (toolbar != null) {
            if (shouldShowPedometer()) {
                pedometerItemView = toolbar.buildDefaultMenuItemView(
                        PopToolbar.MenuItemKind.Pedometer,
                        activity
                );
                pedometerItemView.setOnClickListener(
                        v -> {
                            showPedometer(activity);
                        }
                );
                toolbar.addRightMenuButton(pedometerItemView);
            } else {
                BuzzLog.i(TAG, "Pedometer menu item is not visible");
            }
        } else {
            throw new IllegalStateException(
                    "Custom PopToolbarHolder should implement it's own MenuItemView"
            );
        }
    }
    public void addPottoMenuItemView(final Activity activity, final String unitId) {
        if (toolbar != null) {
            if (shouldShowPotto()) {
                pottoItemView = toolbar.buildDefaultMenuItemView(
                        PopToolbar.MenuItemKind.Potto,
                        activity
                );
                pottoItemView.setOnClickListener(
                        v -> {
                            showPotto(activity, unitId);
                        }
                );
                toolbar.addRightMenuButton(pottoItemView);
            } else {
                BuzzLog.i(TAG, "Potto menu item is not visible");
            }
        } else {
            throw new IllegalStateException(
                    "Custom PopToolbarHolder should implement it's own MenuItemView"
            );
        }
    }

    public void addRouletteMenuItemView(final Activity activity) {
        if (toolbar != null) {
            if (shouldShowRoulette()) {
                rouletteItemView = toolbar.buildDefaultMenuItemView(
                        PopToolbar.MenuItemKind.Roulette,
                        activity
                );

                // The roulette is started before the SHOW event is logged, and the event is
                // skipped when no tracker has been set.
                rouletteItemView.setOnClickListener(
                        v -> {
                            showRoulette(activity);
                            if (popEventTracker != null) {
                                popEventTracker.trackEvent(PopEventTracker.EventType.SHOW, PopEventTracker.EventName.ROULETTE);
                            }
                        }
                );
                toolbar.addRightMenuButton(rouletteItemView);

            } else {
                BuzzLog.i(TAG, "Roulette menu item is not visible");
            }
        } else {
            throw new IllegalStateException(
                    "Custom PopToolbarHolder should implement it's own MenuItemView"
            );
        }
    }

    public void addInquiryMenuItemView(
            final Activity activity,
            final String unitId
    ) {
        // Unlike the switch-controlled items, inquiry and settings buttons are built whenever the
        // toolbar exists.
        if (toolbar != null) {
            PopMenuImageView inquiryItemView = toolbar.buildDefaultMenuItemView(
                    PopToolbar.MenuItemKind.Inquiry,
                    activity
            );
            inquiryItemView.setOnClickListener(
                    v -> showInquiry(activity, unitId)
            );
            toolbar.addRightMenuButton(inquiryItemView);
        } else {
            throw new IllegalStateException(
                    "CustomPopToolbarHolder should implement it's own MenuItemView"
            );
        }
    }

    public void addSettingsMenuItemView(
            final Activity activity,
            final String unitId
    ) {
        if (toolbar != null) {
            PopMenuImageView settingsItemView = toolbar.buildDefaultMenuItemView(
                    PopToolbar.MenuItemKind.Settings,
                    activity
            );
            // unitId is captured here, while feedConfig is read from the field at click time by
            // showSettings.
            settingsItemView.setOnClickListener(
                    v -> showSettings(activity, unitId)
            );
            toolbar.addRightMenuButton(settingsItemView);
        } else {
            throw new IllegalStateException(
                    "CustomPopToolbarHolder should implement it's own MenuItemView"
            );
        }
    }

    @Override
    public void onTotalRewardUpdated(int totalRewardItem) {
        // do nothing
    }

    @Override
    public void setNotificationBadgeVisibility(PopMenuItemType type, boolean visible) {
        // Only Potto and Pedometer map to a dot badge. Any other type, or an item that was never
        // built, falls through to the log line.
        PopMenuImageView targetView = null;

        if (type == PopMenuItemType.Potto) {
            targetView = pottoItemView;
        } else if (type == PopMenuItemType.Pedometer) {
            targetView = pedometerItemView;
        }

        if (targetView != null) {
            if (visible) {
                targetView.showNotificationBadge();
            } else {
                targetView.hideNotificationBadge();
            }
        } else {
            BuzzLog.i(TAG, "NotificationDot only works with PopMenuItemView");
        }
    }

    @Override
    public void setCountNotificationBadgeVisibility(PopMenuItemType type, int count) {
        PopMenuImageView targetView = null;

        // Only Roulette carries a count badge. A count of 3 shows a badge with 3; zero or a
        // negative count hides it.
        if (type == PopMenuItemType.Roulette) {
            targetView = rouletteItemView;
        }
        if (targetView != null) {
            if (count > 0) {
                targetView.showCountNotificationBadge(count);
            } else {
                targetView.hideCountNotificationBadge();
            }
        } else {
            BuzzLog.i(TAG, "NotificationDot only works with PopMenuItemView");
        }
    }

    public void setFeedConfig(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
    }

    public void setPopEventTracker(PopEventTracker popEventTracker) {
        this.popEventTracker = popEventTracker;
    }

    public void setPopEventSession(PopEventSession popEventSession) {
        this.popEventSession = popEventSession;
    }

    public void setRoulette(SdkFeedGame roulette) {
        this.roulette = roulette;
    }

    /**
     * Sets whether the pedometer menu item should be shown.
     *
     * @param shouldShowPedometer Whether Pedometer toolbar menu item should be visible.
     */
    public void setShouldShowPedometer(boolean shouldShowPedometer) {
        this.pedometerEnabled = shouldShowPedometer;
    }

    /**
     * Sets whether the Potto menu item should be shown.
     *
     * @param shouldShowPotto Whether Potto toolbar menu item should be visible.
     */
    public void setShouldShowPotto(boolean shouldShowPotto) {
        this.pottoEnabled = shouldShowPotto;
    }

    /**
     * These return the stored switches and are read once per getView, so changing a switch
     * afterwards does not add or remove an existing button.
     */
    public boolean shouldShowPedometer() {
        return pedometerEnabled;
    }

    public boolean shouldShowPotto() {
        return pottoEnabled;
    }
    public boolean shouldShowRoulette() {
        // False when no roulette was set; otherwise the roulette itself decides availability.
        return roulette != null ? roulette.isAvailable() : false;
    }

    public void showInquiry(Context context, String unitId) {
        popNavigator.launchInquiry(context, unitId);
    }

    public void showSettings(Context context, String unitId) {
        popNavigator.launchSettings(context, unitId, feedConfig);
    }

    public void showPedometer(Activity activity) {
        // Logs a feed click for the pedometer with attributes built from the current session, then
        // launches the pedometer screen with that same session object, which is still null if
        // setPopEventSession was never called.
        if (popEventTracker != null) {
            popEventTracker.trackEvent(
                    PopEventTracker.EventType.FEED_CLICK,
                    PopEventTracker.EventName.PEDOMETER,
                    popEventTracker.buildSessionAttributeMap(popEventSession));
        }

        popNavigator.launchPedometer(activity, popEventSession);
    }

    public void showPotto(Activity activity, String unitId) {
        // Same pattern as showPedometer, except the Potto screen also receives the unit id.
        if (popEventTracker != null) {
            popEventTracker.trackEvent(
                    PopEventTracker.EventType.FEED_CLICK,
                    PopEventTracker.EventName.POTTO,
                    popEventTracker.buildSessionAttributeMap(popEventSession));
        }

        popNavigator.launchPotto(activity, unitId, popEventSession);
    }

    public void showRoulette(Activity activity) {
        // Reached from the roulette button, which is built only when roulette was non-null and
        // available at build time.
        roulette.start(activity);
    }
}
