// Stand-in for the Five ad SDK (not served by Maven Central): the load state of an ad.
package com.five_corp.ad;

public enum FiveAdState {
    NOT_LOADED, LOADING, LOADED, SHOWING, CLOSED, ERROR
}
