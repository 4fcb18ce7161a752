/*
 * Builds one fixed claim in which only the reward varies, and compares what build() returns for
 * rewards 10 and 11 with stored hex digests. Any change in the fields' order, their formatting or
 * how the reward enters the string changes these expected values.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reward claim's checksum: MD5 of the fields in the server's order, as 32 lower-case hex digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChecksumBuilderTest {
    /**
     * Every field but the reward is fixed, so the two digests differ only through it.
     */
    private static ChecksumBuilder claim(int reward) {
        return new ChecksumBuilder().appId("app").deviceId("dev").ifa("ifa").unitDeviceToken("udt")
                .campaignId("c1").campaignType("CPA").campaignOwnerId("owner").campaignIsMedia("true")
                .campaignName("name").slot(2).reward(reward).baseReward(5);
    }

    @Test
    public void checksumFollowsTheFieldOrderAndTheReward() {
        assertEquals("59bac57b1ac0c987435a32a8f81e3b08", claim(10).build());
        assertEquals("6189e91a0cd1e9944d329eac8cf28f22", claim(11).build());
    }
}
