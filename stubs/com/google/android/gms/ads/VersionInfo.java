/*
 * Stand-in for AdMob's com.google.android.gms.ads.VersionInfo: a version as three numbers, which a
 * mediation adapter reports for itself and for its ad network's SDK.
 */
package com.google.android.gms.ads;

public class VersionInfo {

    private final int majorVersion;
    private final int minorVersion;
    private final int microVersion;

    public VersionInfo(int majorVersion, int minorVersion, int microVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.microVersion = microVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getMicroVersion() {
        return microVersion;
    }
}
