/*
 * Holds the SDK-wide configuration and answers typed lookups on it. The constructor copies the
 * unit list and the feature map into unmodifiable containers, so later changes to the caller's
 * collections do not show here. Unit lookups scan the list in order and return the first match,
 * and feature lookups go by map key. Every lookup returns null, rather than throwing, when nothing
 * matches or the stored object is of another class.
 */
package com.zenvitec.buzzad.benefit.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK-wide configuration: the default feed unit, the push unit, every unit config and the
 * feature configs.
 */
public class BuzzAdBenefitBaseConfig {
    private final UnitConfig feedConfig;
    private final UnitConfig pushConfig;
    private final List<UnitConfig> unitConfigs;
    private final Map<ConfigurableFeature, FeatureConfig> featureConfigs;

    public BuzzAdBenefitBaseConfig(UnitConfig feedConfig, UnitConfig pushConfig, List<? extends UnitConfig> unitConfigs,
                                   Map<ConfigurableFeature, ? extends FeatureConfig> featureConfigs) {
        this.feedConfig = feedConfig;
        this.pushConfig = pushConfig;
        // Copies before wrapping, since wrapping alone would still show the caller's later
        // changes. A null list throws NullPointerException here.
        this.unitConfigs = Collections.unmodifiableList(new ArrayList<UnitConfig>(unitConfigs));
        // An EnumMap keeps keys in ConfigurableFeature order and rejects a null key, so putAll
        // throws if the source map has one.
        Map<ConfigurableFeature, FeatureConfig> features = new EnumMap<>(ConfigurableFeature.class);
        features.putAll(featureConfigs);
        this.featureConfigs = Collections.unmodifiableMap(features);
    }

    public UnitConfig getFeedConfig() {
        return feedConfig;
    }

    public UnitConfig getPushConfig() {
        return pushConfig;
    }

    public List<UnitConfig> getUnitConfigs() {
        return unitConfigs;
    }

    public <T extends UnitConfig> T getUnitConfig(String unitId, Class<T> clazz) {
        for (UnitConfig config : unitConfigs) {
            // Both the id and the class must match. A null unitId matches nothing, and with two
            // configs that share an id, the first in list order whose class fits wins.
            if (config.getUnitId().equals(unitId) && clazz.isInstance(config)) {
                return clazz.cast(config);
            }
        }
        return null;
    }

    /**
     * Ignores ids: with two configs of the class, the one earlier in the list is returned.
     */
    public <T extends UnitConfig> T getUnitConfig(Class<T> clazz) {
        for (UnitConfig config : unitConfigs) {
            if (clazz.isInstance(config)) {
                return clazz.cast(config);
            }
        }
        return null;
    }

    public <T extends FeatureConfig> T getFeatureConfig(ConfigurableFeature feature, Class<T> clazz) {
        FeatureConfig config = featureConfigs.get(feature);
        // isInstance is false for null, so an absent feature gives null rather than a cast error.
        return clazz.isInstance(config) ? clazz.cast(config) : null;
    }
}
