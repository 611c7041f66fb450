// Stand-in for the Audience Network SDK, which no registry here serves: no network, no real ads.
// A banner is a full-width strip as high as its AdSize, a plain solid placeholder once loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {

    private final AdSize adSize;

    /**
     * The placement id is ignored, whereas the SDK uses it to request an ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    @Override
    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void destroy() {
        setBackground(null);
    }
}
