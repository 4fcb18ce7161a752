/*
 * Holds the fixed settings of one feed unit. It can be made only through Builder, which starts
 * from defaults or from an existing config. The private constructor copies each builder field and
 * gives the article categories a list of their own, and getters read the values back.
 * Customisation points are stored as Class objects; each build method turns one into a new
 * instance through newInstance, or returns null where the class is null. Because the type is
 * Serializable, the launcher and the category entries it holds must serialize as well.
 * onInitialized is the UnitConfig hook that touches the unit's theme.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultCpsAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.reward.BaseRewardNotificationAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.reward.DefaultBaseRewardNotificationAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one feed unit: which unit and sub-units it uses, how it is shown, and which classes
 * build its adapters, header, toolbar and error view. It travels in intents and bundles, so
 * everything it holds is serializable; the customisation points are kept as classes and built on
 * demand.
 */
public class FeedConfig implements UnitConfig, Serializable {

    /**
     * Builders default to Fullscreen.
     */
    public enum UiType {
        Fullscreen,
        BottomSheet,
    }

    private final String unitId;
    private final UiType uiType;
    /**
     * Serializing the config also serializes this launcher, so a launcher set here must implement
     * Serializable, or writing the config throws NotSerializableException; CardViewLauncher does
     * implement it.
     */
    @Nullable
    private final Launcher launcher;
    @Nullable
    private final String bannerUnitId;
    @Nullable
    private final String exitInterstitialUnitId;
    /**
     * Builder defaults are profile banner on, image type off and HTML type off.
     */
    private final boolean profileBannerEnabled;
    private final boolean imageTypeEnabled;
    private final boolean htmlTypeEnabled;
    @Nullable
    private final ArrayList<ArticleCategory> articleCategories;
    /**
     * These five ints hold color resource ids, as the R.color defaults show, not color values;
     * resolve them against a Context before use.
     */
    private final int tabSelectedColor;
    private final int filterTextSelectedColor;
    private final int filterTextDefaultColor;
    private final int filterBackgroundSelectedColor;
    private final int filterBackgroundDefaultColor;
    /**
     * A null class here makes the matching build method return null.
     */
    @Nullable
    private final Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
    @Nullable
    private final Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass;
    private final Class<? extends AdsAdapter> adsAdapterClass;
    private final Class<? extends AdsAdapter> cpsAdsAdapterClass;
    private final Class<? extends ArticlesAdapter> articlesAdapterClass;
    @Nullable
    private final Class<? extends FeedToolbarHolder> feedToolbarHolderClass;
    @Nullable
    private final Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass;

    private FeedConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.uiType = builder.uiType;
        this.launcher = builder.launcher;
        this.bannerUnitId = builder.bannerUnitId;
        this.exitInterstitialUnitId = builder.exitInterstitialUnitId;
        this.profileBannerEnabled = builder.profileBannerEnabled;
        this.imageTypeEnabled = builder.imageTypeEnabled;
        this.htmlTypeEnabled = builder.htmlTypeEnabled;
        // Copying here means later changes to the list that was passed to the builder do not reach
        // this config.
        this.articleCategories = builder.articleCategories == null ? null : new ArrayList<>(builder.articleCategories);
        this.tabSelectedColor = builder.tabSelectedColor;
        this.filterTextSelectedColor = builder.filterTextSelectedColor;
        this.filterTextDefaultColor = builder.filterTextDefaultColor;
        this.filterBackgroundSelectedColor = builder.filterBackgroundSelectedColor;
        this.filterBackgroundDefaultColor = builder.filterBackgroundDefaultColor;
        this.feedHeaderViewAdapterClass = builder.feedHeaderViewAdapterClass;
        this.optInAndShowPopButtonHandlerClass = builder.optInAndShowPopButtonHandlerClass;
        this.adsAdapterClass = builder.adsAdapterClass;
        this.cpsAdsAdapterClass = builder.cpsAdsAdapterClass;
        this.articlesAdapterClass = builder.articlesAdapterClass;
        this.feedToolbarHolderClass = builder.feedToolbarHolderClass;
        this.feedErrorViewHolderClass = builder.feedErrorViewHolderClass;
    }

    /**
     * Required by UnitConfig; it is fixed when the Builder is created.
     */
    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    @Nullable
    public Launcher getLauncher() {
        return launcher;
    }

    /**
     * The feed keeps its theme per unit; registering the default one makes every screen of this
     * unit resolve the same theme from the start.
     */
    @Override
    public void onInitialized(Context context) {
        // Reads the unit's theme from FeedThemeManager and sets it back under the same unit id;
        // FeedThemeManager decides what get returns for a unit that has nothing set.
        FeedThemeManager.set(unitId, FeedThemeManager.get(unitId));
    }

    public UiType getUiType() {
        return uiType;
    }

    @Nullable
    public String getBannerUnitId() {
        return bannerUnitId;
    }

    @Nullable
    public String getExitInterstitialUnitId() {
        return exitInterstitialUnitId;
    }

    public boolean isProfileBannerEnabled() {
        return profileBannerEnabled;
    }

    public boolean isImageTypeEnabled() {
        return imageTypeEnabled;
    }

    public boolean isHtmlTypeEnabled() {
        return htmlTypeEnabled;
    }

    @Nullable
    public List<ArticleCategory> getArticleCategories() {
        // Returns the list copied at construction, not a fresh copy on each call; it is null when
        // no categories were set.
        return articleCategories;
    }

    public int getTabSelectedColor() {
        return tabSelectedColor;
    }

    public int getFilterTextSelectedColor() {
        return filterTextSelectedColor;
    }

    public int getFilterTextDefaultColor() {
        return filterTextDefaultColor;
    }

    public int getFilterBackgroundSelectedColor() {
        return filterBackgroundSelectedColor;
    }

    public int getFilterBackgroundDefaultColor() {
        return filterBackgroundDefaultColor;
    }

    @Nullable
    public FeedHeaderViewAdapter buildHeaderViewAdapter() {
        // Each call reflects a new adapter; no class is set by default, so this is null unless the
        // builder was given one.
        return newInstance(feedHeaderViewAdapterClass);
    }

    @Nullable
    public OptInAndShowPopButtonHandler buildOptInAndShowPopButtonHandler() {
        // Defaults to DefaultOptInAndShowPopButtonHandler; it is null only if the builder cleared
        // the class.
        return newInstance(optInAndShowPopButtonHandlerClass);
    }

    /**
     * Not configurable: every call returns a new DefaultBaseRewardNotificationAdapter, whatever
     * the builder set.
     */
    public BaseRewardNotificationAdapter buildBaseRewardNotificationAdapter() {
        return new DefaultBaseRewardNotificationAdapter();
    }

    public AdsAdapter buildAdsAdapter() {
        // The default class is AdsAdapter itself.
        return newInstance(adsAdapterClass);
    }

    public AdsAdapter buildCpsAdsAdapter() {
        // Uses a class separate from buildAdsAdapter's, which defaults to DefaultCpsAdsAdapter.
        return newInstance(cpsAdsAdapterClass);
    }

    public ArticlesAdapter buildArticlesAdapter() {
        return newInstance(articlesAdapterClass);
    }

    @Nullable
    public FeedToolbarHolder buildFeedToolbarHolder() {
        // Defaults to DefaultFeedToolbarHolder.
        return newInstance(feedToolbarHolderClass);
    }

    @Nullable
    public FeedErrorViewHolder buildFeedErrorViewHolder() {
        // Defaults to DefaultFeedErrorViewHolder.
        return newInstance(feedErrorViewHolderClass);
    }

    /**
     * A configured class must have a public no-argument constructor; one that cannot be built is
     * a configuration error and fails loudly.
     */
    @Nullable
    private static <T> T newInstance(@Nullable Class<? extends T> clazz) {
        // A null class returns null without any reflection, which is how the nullable build
        // methods yield null.
        if (clazz == null) {
            return null;
        }
        try {
            // getDeclaredConstructor finds the no-argument constructor whatever its visibility,
            // and setAccessible lets a private or package one be called. A missing constructor, an
            // abstract class and a constructor that throws all end in the IllegalStateException
            // below, with the cause attached.
            java.lang.reflect.Constructor<? extends T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + clazz.getName(), e);
        }
    }

    /**
     * Mutable and chainable: each setter returns this, and build can be called more than once,
     * each time giving a separate config.
     */
    public static class Builder {
        private final String unitId;
        /**
         * The initial values here are what a config gets for any setting left untouched.
         */
        private UiType uiType = UiType.Fullscreen;
        @Nullable
        private Launcher launcher;
        @Nullable
        private String bannerUnitId;
        @Nullable
        private String exitInterstitialUnitId;
        private boolean profileBannerEnabled = true;
        private boolean imageTypeEnabled = false;
        private boolean htmlTypeEnabled = false;
        @Nullable
        private List<ArticleCategory> articleCategories;
        /**
         * The defaults point at the library's own color resources; the setters take any color
         * resource id.
         */
        private int tabSelectedColor = R.color.bz_feed_tab_selected;
        private int filterTextSelectedColor = R.color.bz_feed_filter_text_selected;
        private int filterTextDefaultColor = R.color.bz_feed_filter_text_default;
        private int filterBackgroundSelectedColor = R.color.bz_feed_filter_background_selected;
        private int filterBackgroundDefaultColor = R.color.bz_feed_filter_background_default;
        @Nullable
        private Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
        @Nullable
        private Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass =
                DefaultOptInAndShowPopButtonHandler.class;
        private Class<? extends AdsAdapter> adsAdapterClass = AdsAdapter.class;
        private Class<? extends AdsAdapter> cpsAdsAdapterClass = DefaultCpsAdsAdapter.class;
        private Class<? extends ArticlesAdapter> articlesAdapterClass = ArticlesAdapter.class;
        @Nullable
        private Class<? extends FeedToolbarHolder> feedToolbarHolderClass = DefaultFeedToolbarHolder.class;
        @Nullable
        private Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass = DefaultFeedErrorViewHolder.class;

        /**
         * The unit id is fixed here; the builder has no setter for it.
         */
        public Builder(String unitId) {
            this.unitId = unitId;
        }

        /**
         * Starts from every setting of an existing config.
         */
        public Builder(FeedConfig config) {
            // Copies every field, so a config can be changed in a few settings and rebuilt while
            // keeping the rest.
            this.unitId = config.unitId;
            this.uiType = config.uiType;
            this.launcher = config.launcher;
            this.bannerUnitId = config.bannerUnitId;
            this.exitInterstitialUnitId = config.exitInterstitialUnitId;
            this.profileBannerEnabled = config.profileBannerEnabled;
            this.imageTypeEnabled = config.imageTypeEnabled;
            this.htmlTypeEnabled = config.htmlTypeEnabled;
            // The list is shared with the source config until build copies it.
            this.articleCategories = config.articleCategories;
            this.tabSelectedColor = config.tabSelectedColor;
            this.filterTextSelectedColor = config.filterTextSelectedColor;
            this.filterTextDefaultColor = config.filterTextDefaultColor;
            this.filterBackgroundSelectedColor = config.filterBackgroundSelectedColor;
            this.filterBackgroundDefaultColor = config.filterBackgroundDefaultColor;
            this.feedHeaderViewAdapterClass = config.feedHeaderViewAdapterClass;
            this.optInAndShowPopButtonHandlerClass = config.optInAndShowPopButtonHandlerClass;
            this.adsAdapterClass = config.adsAdapterClass;
            this.cpsAdsAdapterClass = config.cpsAdsAdapterClass;
            this.articlesAdapterClass = config.articlesAdapterClass;
            this.feedToolbarHolderClass = config.feedToolbarHolderClass;
            this.feedErrorViewHolderClass = config.feedErrorViewHolderClass;
        }

        public Builder uiType(UiType uiType) {
            this.uiType = uiType;
            return this;
        }

        public Builder launcher(@Nullable Launcher launcher) {
            this.launcher = launcher;
            return this;
        }

        public Builder bannerUnitId(@Nullable String bannerUnitId) {
            this.bannerUnitId = bannerUnitId;
            return this;
        }

        public Builder exitInterstitialUnitId(@Nullable String exitInterstitialUnitId) {
            this.exitInterstitialUnitId = exitInterstitialUnitId;
            return this;
        }

        public Builder profileBannerEnabled(boolean enabled) {
            this.profileBannerEnabled = enabled;
            return this;
        }

        public Builder imageTypeEnabled(boolean enabled) {
            this.imageTypeEnabled = enabled;
            return this;
        }

        public Builder htmlTypeEnabled(boolean enabled) {
            this.htmlTypeEnabled = enabled;
            return this;
        }

        /**
         * The list is held by reference, so changes made to it before build are included; build
         * then copies it.
         */
        public Builder articleCategories(@Nullable List<ArticleCategory> articleCategories) {
            this.articleCategories = articleCategories;
            return this;
        }

        public Builder tabSelectedColor(int colorRes) {
            this.tabSelectedColor = colorRes;
            return this;
        }

        public Builder filterTextSelectedColor(int colorRes) {
            this.filterTextSelectedColor = colorRes;
            return this;
        }

        public Builder filterTextDefaultColor(int colorRes) {
            this.filterTextDefaultColor = colorRes;
            return this;
        }

        public Builder filterBackgroundSelectedColor(int colorRes) {
            this.filterBackgroundSelectedColor = colorRes;
            return this;
        }

        public Builder filterBackgroundDefaultColor(int colorRes) {
            this.filterBackgroundDefaultColor = colorRes;
            return this;
        }

        public Builder feedHeaderViewAdapterClass(@Nullable Class<? extends FeedHeaderViewAdapter> clazz) {
            this.feedHeaderViewAdapterClass = clazz;
            return this;
        }

        public Builder optInAndShowPopButtonHandlerClass(@Nullable Class<? extends OptInAndShowPopButtonHandler> clazz) {
            this.optInAndShowPopButtonHandlerClass = clazz;
            return this;
        }

        public Builder adsAdapterClass(Class<? extends AdsAdapter> clazz) {
            this.adsAdapterClass = clazz;
            return this;
        }

        public Builder cpsAdsAdapterClass(Class<? extends AdsAdapter> clazz) {
            this.cpsAdsAdapterClass = clazz;
            return this;
        }

        public Builder articlesAdapterClass(Class<? extends ArticlesAdapter> clazz) {
            this.articlesAdapterClass = clazz;
            return this;
        }

        /**
         * Passing null makes buildFeedToolbarHolder return null.
         */
        public Builder feedToolbarHolderClass(@Nullable Class<? extends FeedToolbarHolder> clazz) {
            this.feedToolbarHolderClass = clazz;
            return this;
        }

        /**
         * Passing null makes buildFeedErrorViewHolder return null.
         */
        public Builder feedErrorViewHolderClass(@Nullable Class<? extends FeedErrorViewHolder> clazz) {
            this.feedErrorViewHolderClass = clazz;
            return this;
        }

        public FeedConfig build() {
            // Each call builds a new config from the builder's current fields.
            return new FeedConfig(this);
        }
    }
}
