/*
 * Holds the settings of a Pop unit and hands them to the SDK through the UnitConfig interface.
 * Values are set on the nested Builder, whose fields start with defaults, and the constructor
 * copies them into mostly final fields. copyOf rebuilds a config around a new FeedConfig while
 * keeping every Pop setting. getFeedConfig looks up and caches a feed configuration when none was
 * given, then returns an adjusted copy. onInitialized runs when the unit starts: it stores the
 * enabled flag, registers the session receiver, installs the dependency component and then starts
 * the service, in that order.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.di.PopComponent;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopAnonymousMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig;
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService;
import com.zenvitec.buzzad.benefit.pop.receiver.BuzzAdPopSessionReadyReceiver;
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLauncher;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;

public class PopConfig implements UnitConfig {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes; the L on the last factor makes the
     * final multiply use long arithmetic.
     */
    public static final long DEFAULT_PREVIEW_INTERVAL_IN_MILLIS = 30 * 60 * 1000L;
    /**
     * Builder uses this side for its default initialSidePosition.
     */
    public static final SidePosition.Side defaultSide = SidePosition.Side.RIGHT;

    public enum PopMode {
        DEFAULT,
        PEDOMETER_POP,
        IN_APP_POP,
    }
    public enum PopIdleMode {
        TRANSLUCENT,
        INVISIBLE,
    }

    public final PopMode popMode;

    public final String unitId;
    public final Class<? extends PopControlService> popControlServiceClass;

    public final long previewIntervalInMillis;
    public final long idleTimeInMillis;
    public final SidePosition initialSidePosition;
    public final Class<? extends PopAdMessageView> popAdMessageViewClass;
    public final Class<? extends PopAnonymousMessageView> popAnonymousMessageViewClass;
    public final Class<? extends PopArticleMessageView> popArticleMessageViewClass;
    public final Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass;
    public final PopNotificationConfig popNotificationConfig;
    public final PottoConfig pottoConfig;
    public final PedometerConfig pedometerConfig;
    public final String popExitUnitId;
    /**
     * Not final because getFeedConfig fills it in on its first call when the builder supplied
     * none.
     */
    public FeedConfig feedConfig;
    // Whether this config was created by defaultPopConfig.
    public boolean defaultPop = false;

    /**
     * The Builder(feedConfig) constructor calls feedConfig.getUnitId(), so the copy takes its
     * unitId from the new feedConfig, not from baseConfig, and a null feedConfig fails there. The
     * notification config is read through the getter with context, so a null value in the base
     * becomes a concrete default. defaultPop is not carried over, so a copy always starts with it
     * false.
     */
    public static PopConfig copyOf(PopConfig baseConfig, Context context, FeedConfig feedConfig) {
        return new PopConfig(new PopConfig.Builder(feedConfig)
                .popMode(baseConfig.getPopMode())
                .controlService(baseConfig.getPopControlServiceClass())
                .previewIntervalInMillis(baseConfig.getPreviewIntervalInMillis())
                .idleTimeInMillis(baseConfig.getIdleTimeInMillis())
                .initialSidePosition(baseConfig.getInitialSidePosition())
                .popAdMessageViewClass(baseConfig.getPopAdMessageViewClass())
                .popAnonymousMessageViewClass(baseConfig.getPopAnonymousMessageViewClass())
                .popArticleMessageViewClass(baseConfig.getPopArticleMessageViewClass())
                .popUtilityLayoutHandlerClass(baseConfig.getPopUtilityLayoutHandlerClass())
                .popNotificationConfig(baseConfig.getPopNotificationConfig(context))
                .pottoConfig(baseConfig.getPottoConfig())
                .pedometerConfig(baseConfig.getPedometerConfig())
                .popExitUnitId(baseConfig.getPopExitUnitId())
        );
    }

    /**
     * Every Builder default is kept, so popNotificationConfig, pottoConfig, pedometerConfig and
     * popExitUnitId stay null. Setting defaultPop afterwards is what stops getFeedConfig from
     * swapping in the Pop toolbar.
     */
    public static PopConfig defaultPopConfig(FeedConfig feedConfig) {
        Builder builder = new Builder(feedConfig);
        PopConfig popConfig = builder.build();
        popConfig.defaultPop = true;    // Only default popConfig set this value true.
        return popConfig;
    }

    /**
     * Setters store one value each and return this, so calls can be chained. build hands the
     * builder to the PopConfig constructor, which copies field references; setters called after
     * build do not change a config that is already built.
     */
    public static class Builder {
        public final String unitId;
        public final FeedConfig feedConfig;
        public PopMode popMode = PopMode.DEFAULT;
        public Class<? extends PopControlService> popControlServiceClass = DefaultPopControlService.class;
        public long previewIntervalInMillis = DEFAULT_PREVIEW_INTERVAL_IN_MILLIS;
        /**
         * Default idle time: 5000 ms, which is five seconds.
         */
        public long idleTimeInMillis = 5000L;
        /**
         * Each Builder creates its own SidePosition on the default side.
         */
        public SidePosition initialSidePosition = new SidePosition(defaultSide, 0.6f);
        public Class<? extends PopAdMessageView> popAdMessageViewClass = DefaultPopAdMessageView.class;
        public Class<? extends PopAnonymousMessageView> popAnonymousMessageViewClass = DefaultPopAnonymousMessageView.class;
        public Class<? extends PopArticleMessageView> popArticleMessageViewClass = DefaultPopArticleMessageView.class;
        public Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass = DefaultPopUtilityLayoutHandler.class;
        public PopNotificationConfig popNotificationConfig;
        public PottoConfig pottoConfig;
        public PedometerConfig pedometerConfig;
        public String popExitUnitId;

        /**
         * Leaves feedConfig null and unitId empty. getFeedConfig then falls back to the FeedConfig
         * registered with the SDK.
         */
        public Builder() {
            unitId = "";
            feedConfig = null;
        }

        /**
         * The Pop unit takes the same unit id as the feed it wraps.
         */
        public Builder(FeedConfig feedConfig) {
            this.unitId = feedConfig.getUnitId();
            this.feedConfig = feedConfig;
        }

        public Builder popMode(PopMode popMode) {
            this.popMode = popMode;
            return this;
        }

        public Builder controlService(Class<? extends PopControlService> popControlServiceClass) {
            this.popControlServiceClass = popControlServiceClass;
            return this;
        }
        public Builder previewIntervalInMillis(long previewIntervalInMillis) {
            this.previewIntervalInMillis = previewIntervalInMillis;
            return this;
        }
        public Builder idleTimeInMillis(long idleTimeInMillis) {
            this.idleTimeInMillis = idleTimeInMillis;
            return this;
        }
        public Builder initialSidePosition(SidePosition initialSidePosition) {
            this.initialSidePosition = initialSidePosition;
            return this;
        }
        public Builder popAdMessageViewClass(Class<? extends PopAdMessageView> popAdMessageViewClass) {
            this.popAdMessageViewClass = popAdMessageViewClass;
            return this;
        }
        public Builder popAnonymousMessageViewClass(Class<? extends PopAnonymousMessageView> popAnonymousMessageViewClass) {
            this.popAnonymousMessageViewClass = popAnonymousMessageViewClass;
            return this;
        }
        public Builder popArticleMessageViewClass(Class<? extends PopArticleMessageView> popArticleMessageViewClass) {
            this.popArticleMessageViewClass = popArticleMessageViewClass;
            return this;
        }

        public Builder popUtilityLayoutHandlerClass(Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass) {
            this.popUtilityLayoutHandlerClass = popUtilityLayoutHandlerClass;
            return this;
        }

        public Builder popNotificationConfig(PopNotificationConfig popNotificationConfig) {
            this.popNotificationConfig = popNotificationConfig;
            return this;
        }

        public Builder pottoConfig(PottoConfig pottoConfig) {
            this.pottoConfig = pottoConfig;
            return this;
        }

        public Builder pedometerConfig(PedometerConfig pedometerConfig) {
            this.pedometerConfig = pedometerConfig;
            return this;
        }

        public Builder popExitUnitId(String popExitUnitId) {
            this.popExitUnitId = popExitUnitId;
            return this;
        }

        public PopConfig build() {
            return new PopConfig(this);
        }
    }

    /**
     * Copies each builder field as it is, with no checks, so null values pass straight into the
     * config.
     */
    public PopConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.popMode = builder.popMode;
        this.popControlServiceClass = builder.popControlServiceClass;
        this.previewIntervalInMillis = builder.previewIntervalInMillis;
        this.idleTimeInMillis = builder.idleTimeInMillis;
        this.initialSidePosition = builder.initialSidePosition;
        this.popAdMessageViewClass = builder.popAdMessageViewClass;
        this.popAnonymousMessageViewClass = builder.popAnonymousMessageViewClass;
        this.popArticleMessageViewClass = builder.popArticleMessageViewClass;
        this.popUtilityLayoutHandlerClass = builder.popUtilityLayoutHandlerClass;
        this.feedConfig = builder.feedConfig;
        this.popNotificationConfig = builder.popNotificationConfig;
        this.pottoConfig = builder.pottoConfig;
        this.pedometerConfig = builder.pedometerConfig;
        this.popExitUnitId = builder.popExitUnitId;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    public PopMode getPopMode() {
        return popMode;
    }

    public Class<? extends PopControlService> getPopControlServiceClass() {
        return popControlServiceClass;
    }

    public long getPreviewIntervalInMillis() {
        return previewIntervalInMillis;
    }

    public long getIdleTimeInMillis() {
        return idleTimeInMillis;
    }

    public SidePosition getInitialSidePosition() {
        return initialSidePosition;
    }

    public Class<? extends PopAdMessageView> getPopAdMessageViewClass() {
        return popAdMessageViewClass;
    }
    
    public Class<? extends PopAnonymousMessageView> getPopAnonymousMessageViewClass() {
        return popAnonymousMessageViewClass;
    }

    public Class<? extends PopArticleMessageView> getPopArticleMessageViewClass() {
        return popArticleMessageViewClass;
    }

    public Class<? extends PopUtilityLayoutHandler> getPopUtilityLayoutHandlerClass() {
        return popUtilityLayoutHandlerClass;
    }

    /**
     * When no config was set, a new one is built on each call, using the app's manifest icon as
     * the small icon. It is not cached, so two calls return different instances.
     */
    public PopNotificationConfig getPopNotificationConfig(Context context) {
        if (this.popNotificationConfig == null) {
            return new PopNotificationConfig.Builder(context)
                    .smallIconResId(context.getApplicationInfo().icon)
                    .build();
        }
        return this.popNotificationConfig;
    }

    public PottoConfig getPottoConfig() {
        return pottoConfig;
    }

    public PedometerConfig getPedometerConfig() {
        return pedometerConfig;
    }

    public String getPopExitUnitId() {
        return popExitUnitId;
    }

    /**
     * When no feed was supplied, reads the FeedConfig unit from the SDK-wide config and caches it.
     * If the SDK has none either, throws IllegalStateException. Each call returns a new FeedConfig
     * built from the cached one, so callers cannot change the stored feed.
     */
    public FeedConfig getFeedConfig() {
        if (this.feedConfig == null) {
            FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(FeedConfig.class);
            if (feedConfig == null) {
                throw new IllegalStateException("Feed must be configured to use Pop.");
            }

            this.feedConfig = feedConfig;
        }

        FeedConfig.Builder builder = new FeedConfig.Builder(this.feedConfig);
        // In-app Pop keeps the feed toolbar unchanged. Otherwise the Pop toolbar replaces the
        // feed's toolbar only when this is not the default config and the feed uses the stock
        // DefaultFeedToolbarHolder; a custom holder is kept. Here feedConfig is the field, and
        // checking it builds a holder instance just to test its type.
        if (this.popMode != PopMode.IN_APP_POP) {
            // Replace the default feed toolbar with the Pop toolbar
            if (!defaultPop && feedConfig.buildFeedToolbarHolder() instanceof DefaultFeedToolbarHolder) {
                builder.feedToolbarHolderClass(DefaultPopToolbarHolder.class);
            }
        }

        return builder.build();
    }

    @Override
    public Launcher getLauncher() {
        CardViewLauncher cardViewLauncher = new CardViewLauncher();
        cardViewLauncher.setContainerId(R.id.feedContainer);
        return cardViewLauncher;
    }

    @Override
    public void onInitialized(Context applicationContext) {
        // Enable Pop when a Pop unit is stored but the enabled flag is not set yet.
        DataStore dataStore = new PreferenceStore(applicationContext, BuzzAdBenefitBase.getInstance().getCore().getAppId());
        // Writes the flag only when a Pop unit is stored and the flag is missing, so a value
        // already stored is never overwritten. Both keys are read back as String.
        if (dataStore.get("enabled-pop-unit", String.class) != null && dataStore.get("enabled-pop", String.class) == null) {
            dataStore.set("enabled-pop", true);
        }

        // The receiver is registered with the application-wide context rather than with the
        // context that was passed in.
        Context appWideContext = applicationContext.getApplicationContext();
        new BuzzAdPopSessionReadyReceiver(
                appWideContext,
                getUnitId(),
                BuzzAdBenefitBase.getInstance().getCore().getUserProfile()
        ).register();
        // The component is installed on BuzzAdPopInternal before BuzzAdPop.instance is taken from
        // it, so both refer to the same component.
        PopComponent component = BuzzAdPop.getPopComponent(applicationContext, getUnitId());
        BuzzAdPopInternal.setComponent(component);
        BuzzAdPop.instance = component.buzzAdPop();

        StartServiceUseCase serverUseCase = new StartServiceUseCase();
        // The service is started last, after the receiver and the component are in place.
        serverUseCase.execute(applicationContext, true);
    }


    /**
     * Returns INVISIBLE regardless of the config's values; this method never returns TRANSLUCENT.
     */
    public PopIdleMode getCurrentPopIdleMode() {
        return PopIdleMode.INVISIBLE;
    }
}
