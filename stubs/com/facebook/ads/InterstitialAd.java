// Stand-in for the Audience Network SDK, which no registry here serves: no network, no real ads.
// An interstitial loads at once; showing it spends it, and destroying it invalidates it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // This loads at once, whereas the SDK loads over the network, and onError is never called
        // here.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
    }

    @Override
    public void destroy() {
        invalidated = true;
    }
}
