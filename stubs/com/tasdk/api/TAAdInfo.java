// Stand-in for the TA SDK's TAAdInfo (not the vendor's code): fixed values describing a stand-in ad.
package com.tasdk.api;

public class TAAdInfo {
    private final String adSlotId;

    public TAAdInfo(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    /** "standin": no real ad network behind the stand-in. */
    public String getSourceType() {
        return "standin";
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public int getEcpm() {
        return 0;
    }
}
