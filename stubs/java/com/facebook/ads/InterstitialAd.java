// Stand-in for Facebook Audience Network's InterstitialAd: there is no ad service here; every load reports "no fill" and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private LoadConfig<InterstitialAdListener> config;

    /**
     * The placement id is ignored, unlike Audience Network, which loads its ad from that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {}

    public LoadConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<InterstitialAdListener> config) {
        this.config = config;
        LoadConfig.reportNoFill(this, config);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        if (config != null) config.listener = null;
    }
}
