// Stand-in for the Audience Network SDK, which no registry here serves: no network, no real ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * This is empty here, unlike the SDK.
     */
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
