// Stand-in for the AnyThink SDK's ATSDK (not the vendor's code): only reports a version name.
package com.anythink.core.api;

public final class ATSDK {
    private ATSDK() {
    }

    /**
     * Fixed; the real SDK reports its own version.
     */
    public static String getSDKVersionName() {
        return "standin-1.0";
    }
}
