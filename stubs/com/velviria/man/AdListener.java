// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the events of an ad view. mediaCode is the media code of the placement.
package com.velviria.man;

public interface AdListener {
    void onAdEvent(Object adData, String mediaCode, String type, String status, String errMsg);

    void onAdFailCode(Object adData, String mediaCode, String type, String status, String jsonDataString);

    void onAdErrorCode(Object adData, String mediaCode, String type, String status, String errMsg);

    void onAdSuccessCode(Object adData, String mediaCode, String type, String status, String bannerHeight);

    void onPermissionSetting(Object adData, String mediaCode);
}
