/*
 * Decides, on each device unlock, whether to preload the feed and then show the Pop. The
 * constructor wires a PreferenceStore-backed interval policy for the given unit together with the
 * feed handler and show use case from the Pop component; onReceive refreshes remote config, asks
 * the policy with the current time, and on preload success or failure lets ShowPopUseCase decide.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.lib.BuzzLog;

public class PopReceiver extends BroadcastReceiver {
    public static final String TAG = "PopReceiver";

    public static final String KEY_DATA_LAST_TIMESTAMP = "last-timestamp";

    public final FeedHandler feedHandler;
    public final PopIntervalPolicy intervalPolicy;
    public final ShowPopUseCase showPopUseCase;

    /**
     * unitId selects the PopConfig the interval policy applies; the store is keyed by the core app
     * ID.
     */
    public PopReceiver(Context context, String unitId) {
        context.getApplicationContext();
        PreferenceStore dataStore = new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId());
        FeedHandler feedHandler = BuzzAdPopInternal.getComponent().feedHandler();
        PopIntervalPolicy intervalPolicy = new PopIntervalPolicy(dataStore, PopRemoteConfig.getInstance(), BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class));
        ShowPopUseCase showPopUseCase = BuzzAdPopInternal.getComponent().showPopUseCase();

        this.feedHandler = feedHandler;
        this.intervalPolicy = intervalPolicy;
        this.showPopUseCase = showPopUseCase;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; PopControlService registers this receiver for
        // ACTION_USER_PRESENT only.
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            // Update remote config
            PopRemoteConfig.getInstance().update();

            // The policy, built with the remote config instance, judges the current time in
            // milliseconds; a false answer skips both preload and show.
            if (intervalPolicy.canPreload(System.currentTimeMillis())) {
                BuzzLog.d(TAG, "Pop is trying to preload");

                feedHandler.preload(new FeedHandler.FeedPreloadListener() {
                    @Override
                    public void onPreloaded() {
                        // A successful preload passes no error plus the loaded ad and article
                        // counts for the use case to judge.
                        ShowPopUseCase.Condition.Preload optionalPreloadCondition = new ShowPopUseCase.Condition.Preload(null, feedHandler.getAdsSize(), feedHandler.getArticlesSize());
                        if (showPopUseCase.canShowPop(optionalPreloadCondition)) {
                            showPopUseCase.showPop();
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        // An error is still offered to the use case, with zero counts, so the Pop
                        // may show even when preload fails.
                        ShowPopUseCase.Condition.Preload optionalPreloadCondition = new ShowPopUseCase.Condition.Preload(adError, 0, 0);

                        if (showPopUseCase.canShowPop(optionalPreloadCondition)) {
                            showPopUseCase.showPop();
                        }

                        BuzzLog.d(TAG, "Pop preloading has an error:" + adError);
                    }
                });
            } else {
                BuzzLog.d(TAG, "Pop isn't preloading and showing because of pop interval policy(policy is set by remote config)");
            }
        }
    }
}
