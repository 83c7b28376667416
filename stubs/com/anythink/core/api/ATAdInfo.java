// Stand-in for the AnyThink SDK's ATAdInfo (not the vendor's code): fixed values describing a stand-in ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String rewardUserCustomData;

    public ATAdInfo(String placementId, String rewardUserCustomData) {
        this.placementId = placementId;
        this.rewardUserCustomData = rewardUserCustomData;
    }

    /** 0: no real ad network behind the stand-in. */
    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public int getEcpmLevel() {
        return 1;
    }

    /**
     * Always 0.0 here, unlike a real ad.
     */
    public double getEcpm() {
        return 0.0;
    }

    /** The "user_custom_data" local extra given to the reward video, or null. */
    public String getRewardUserCustomData() {
        return rewardUserCustomData;
    }
}
