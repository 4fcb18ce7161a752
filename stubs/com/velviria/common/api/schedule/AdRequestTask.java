// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// one ad request. This stand-in reaches no ad server: the request is answered "200" (an ad, as the
// view's placeholder), with no expiry time, so whatever was stored counts as expired at once.
package com.velviria.common.api.schedule;

import android.content.Context;

import com.velviria.man.data.AdData;

public class AdRequestTask {
    public Context context;
    public AdData adData;
    public Result result;

    public void execute() {
        result = new Result();
        result.status = "200";
    }

    public static class Result {
        public String status;
        public String expireTime;
    }
}
