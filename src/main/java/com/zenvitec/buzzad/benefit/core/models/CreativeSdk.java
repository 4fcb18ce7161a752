/*
 * Holds the network, placement id and publisher id of a native SDK creative read from JSON, and
 * packs all three into an AdnAdLoadData for the ad loader.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;
import com.zenvitec.adnadloader.AdnAdLoadData;

/**
 * A native ad served by a third-party network SDK.
 */
public class CreativeSdk extends Creative {
    @SerializedName("network")
    protected AdnAdLoadData.AdnNetwork adnNetwork;
    @SerializedName("placement_id")
    protected String placementId;
    @SerializedName("publisher_id")
    protected String publisherId;

    public AdnAdLoadData.AdnNetwork getAdnNetwork() {
        return adnNetwork;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Builds a new AdnAdLoadData on each call, passing the publisher id along as read, null
     * included.
     */
    public AdnAdLoadData getAdnAdLoadData() {
        return new AdnAdLoadData.Builder(adnNetwork, placementId).setPublisherId(publisherId).build();
    }
}
