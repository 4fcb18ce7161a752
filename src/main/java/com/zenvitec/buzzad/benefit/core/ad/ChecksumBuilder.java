/*
 * Collects device, unit and campaign values through chained setters and turns them into a
 * checksum. build joins them in a fixed order into one "buz:"-prefixed, colon-separated string and
 * returns its MD5 digest as lowercase hex. The order in the string differs from the order of the
 * fields and setters, so it is set only by the format call. Unset int fields stay 0.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ChecksumBuilder {
    public String appId;

    public String deviceId;

    public String ifa;

    public String unitDeviceToken;

    public String campaignId;

    public String campaignType;

    public String campaignOwnerId;

    public String campaignIsMedia;

    public String campaignName;

    public int slot;

    public int reward;

    public int baseReward;

    public ChecksumBuilder appId(String v) {
        this.appId = v;
        return this;
    }

    public ChecksumBuilder deviceId(String v) {
        this.deviceId = v;
        return this;
    }

    public ChecksumBuilder ifa(String v) {
        this.ifa = v;
        return this;
    }

    public ChecksumBuilder unitDeviceToken(String v) {
        this.unitDeviceToken = v;
        return this;
    }

    public ChecksumBuilder campaignId(String v) {
        this.campaignId = v;
        return this;
    }

    public ChecksumBuilder campaignType(String v) {
        this.campaignType = v;
        return this;
    }

    public ChecksumBuilder campaignOwnerId(String v) {
        this.campaignOwnerId = v;
        return this;
    }

    public ChecksumBuilder campaignIsMedia(String v) {
        this.campaignIsMedia = v;
        return this;
    }

    public ChecksumBuilder campaignName(String v) {
        this.campaignName = v;
        return this;
    }

    public ChecksumBuilder slot(int v) {
        this.slot = v;
        return this;
    }

    public ChecksumBuilder reward(int v) {
        this.reward = v;
        return this;
    }

    public ChecksumBuilder baseReward(int v) {
        this.baseReward = v;
        return this;
    }

    public String build() {
        String source;
        // Null strings print as "null". Locale.US keeps the %d digits ASCII. For example, slot 1,
        // reward 10 and baseReward 5 end the string with ":1:10:5".
        source = String.format(
                Locale.US, "buz:%s:%s:%s:%s:%s:%s:%s:%s:%s:%d:%d:%d",
                deviceId, ifa, unitDeviceToken, appId, campaignId,
                campaignType, campaignName, campaignOwnerId, campaignIsMedia,
                slot, reward, baseReward
        );

        String hashed = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII values such as campaign
            // names hash according to that charset.
            digest.update(source.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(Integer.toString((aMessageDigest & 0xff) + 0x100, 16).substring(1));
            hashed = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hashed;
    }
}
