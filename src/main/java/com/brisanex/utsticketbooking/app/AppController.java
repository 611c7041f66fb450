/*
 * Runs once when the app process starts, keeping the instance in a static field and then starting
 * the Audience Network ads SDK.
 */
package com.brisanex.utsticketbooking.app;

import android.app.Application;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AppController extends Application {

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

        Log.e("AppController","In onCreate");

        AudienceNetworkAds.initialize(mInstance);
        AudienceNetworkAds.isInAdsProcess(mInstance);

    }
}
