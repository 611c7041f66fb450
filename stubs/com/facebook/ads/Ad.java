// Stand-in for the Audience Network SDK, which no registry here serves: no network, no real ads.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
