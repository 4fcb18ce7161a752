package com.dordavel.channel.plugin.android.model.repo;

/**
 * The server's word on this plugin version.
 */
public class PackageRepo {
    private Boolean needToUpgrade;
    private String versionString;

    public boolean isNeedToUpgrade() {
        return needToUpgrade != null && needToUpgrade;
    }

    public String getVersionString() {
        return versionString;
    }
}
