// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the settings of one ad placement, as the in-tree request builder and stores read them.
package com.velviria.man.data;

public class AdData {
    public String id;
    public int publisher;
    public int media;
    public int section;
    public String publisherId;
    public String placementId;
    public String appName;
    public String appId;
    public String storeUrl = "";
    public int width;
    public int height;
    public String adType;
    public String keyword;
    public String age;
    public String email;
    public String userId;
    public String gender;
    public int ageLevel;
    public String vcode;
    public String videoCategory;
    public String networkFlag;
    public String gpsFlag;
    public String nativeFlag;
    public String nativeAsset;
    public String external;

    public void setPlacement(String id, int publisher, int media, int section, String storeUrl, String appId, String appName) {
        this.id = id;
        this.publisher = publisher;
        this.media = media;
        this.section = section;
        this.storeUrl = storeUrl == null ? "" : storeUrl;
        this.appId = appId;
        this.appName = appName;
    }
}
