/*
 * Holds the point settings Gson reads from the JSON keys. Keys missing from a response keep the
 * initial 0 or false, because Gson builds the object through the implicit no-argument constructor.
 * equals and hashCode cover the same three fields, so equal objects hash alike.
 */
package com.zenvitec.point.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * GetAppConfigResponse: the point settings of an app.
 */
public class V1GetAppConfigResponse {
    @SerializedName("min_redeem_amount")
    private Long minRedeemAmount = 0L;

    @SerializedName("auto_redeem")
    private Boolean autoRedeem = false;

    @SerializedName("point_rate")
    private Long pointRate = 0L;

    public Long getMinRedeemAmount() {
        return minRedeemAmount;
    }

    public void setMinRedeemAmount(Long minRedeemAmount) {
        this.minRedeemAmount = minRedeemAmount;
    }

    /**
     * Returns the boxed value, which is null if the setter was given null.
     */
    public Boolean isAutoRedeem() {
        return autoRedeem;
    }

    public void setAutoRedeem(Boolean autoRedeem) {
        this.autoRedeem = autoRedeem;
    }

    public Long getPointRate() {
        return pointRate;
    }

    public void setPointRate(Long pointRate) {
        this.pointRate = pointRate;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1GetAppConfigResponse other = (V1GetAppConfigResponse) o;
        // Objects.equals lets fields that are both null compare equal. The getClass check keeps
        // subclasses from equalling this class.
        return Objects.equals(minRedeemAmount, other.minRedeemAmount)
                && Objects.equals(autoRedeem, other.autoRedeem)
                && Objects.equals(pointRate, other.pointRate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(minRedeemAmount, autoRedeem, pointRate);
    }
}
