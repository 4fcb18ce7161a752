/*
 * Holds one ad as Gson reads it from the server, with getters that fill in gaps. Text and links
 * come from the creative and are null when there is none. List and map getters return empty
 * collections instead of null, and the reward is the landing part plus the action part. The
 * impressed flag lives only in this object.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A campaign as the ad server returns it.
 */
public class Ad {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("creative")
    private Creative creative;
    @SerializedName("call_to_action")
    private String callToAction;
    @SerializedName("click_trackers")
    private List<String> clickBeacons;
    @SerializedName("impression_trackers")
    private List<String> impressionUrls;
    @SerializedName("revenue_type")
    private String revenueType;
    @SerializedName("payload")
    private String payload;
    @SerializedName("landing_reward")
    private int landingReward;
    @SerializedName("action_reward")
    private int actionReward;
    @SerializedName("reward_status")
    private String rewardStatus;
    @SerializedName("reward_url")
    private String rewardUrl;
    @SerializedName("conversion_check_url")
    private String conversionCheckUrl;
    @SerializedName("product")
    private Product product;
    @SerializedName("extra")
    private Map<String, String> extra;
    @SerializedName("ttl")
    private int ttl;
    /**
     * Transient, so Gson neither reads nor writes it, and it starts false on every parsed ad.
     */
    private transient boolean impressed;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Creative getCreative() {
        return creative;
    }

    /**
     * The ad's own call to action wins when it is non-empty. Otherwise the creative's is used, or
     * null when there is no creative.
     */
    public String getCallToAction() {
        if (callToAction != null && !callToAction.isEmpty()) {
            return callToAction;
        }
        return creative != null ? creative.getCallToAction() : null;
    }

    public String getTitle() {
        return creative != null ? creative.getTitle() : null;
    }

    public String getDescription() {
        return creative != null ? creative.getDescription() : null;
    }

    public String getIconUrl() {
        return creative != null ? creative.getIconUrl() : null;
    }

    public String getClickUrl() {
        return creative != null ? creative.getClickUrl() : null;
    }

    public List<String> getClickBeacons() {
        return clickBeacons != null ? clickBeacons : Collections.<String>emptyList();
    }

    public List<String> getImpressionUrls() {
        return impressionUrls != null ? impressionUrls : Collections.<String>emptyList();
    }

    /**
     * The same list as getImpressionUrls, and likewise empty rather than null.
     */
    public List<String> getImpressionBeacons() {
        return getImpressionUrls();
    }

    public String getRevenueType() {
        return revenueType;
    }

    /**
     * The name is looked up through AdRevenueType, and only the CPS and EXCPS types count as true.
     */
    public boolean isCps() {
        AdRevenueType type = AdRevenueType.getAdRevenueTypeFromName(revenueType);
        return type == AdRevenueType.CPS || type == AdRevenueType.EXCPS;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * The total reward is the sum of both parts. For example, a landing reward of 10 plus an
     * action reward of 50 gives 60.
     */
    public int getReward() {
        return landingReward + actionReward;
    }

    public int getLandingReward() {
        return landingReward;
    }

    public int getActionReward() {
        return actionReward;
    }

    /**
     * Any positive action reward makes this an action type, whatever the landing reward is.
     */
    public boolean isActionType() {
        return actionReward > 0;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public String getConversionCheckUrl() {
        return conversionCheckUrl;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Returns an empty map when the answer had no extra field.
     */
    public Map<String, String> getExtra() {
        return extra != null ? extra : Collections.<String, String>emptyMap();
    }

    public int getTtl() {
        return ttl;
    }

    /** True once an impression of this ad was reported. */
    public boolean isImpressed() {
        return impressed;
    }

    /**
     * One-way: nothing in this class resets the flag.
     */
    public void markAsImpressed() {
        impressed = true;
    }
}
