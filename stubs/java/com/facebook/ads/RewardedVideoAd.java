// Stand-in for Facebook Audience Network's RewardedVideoAd: there is no ad service here; every load reports "no fill" and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    /**
     * The placement id is ignored, unlike Audience Network, which loads its ad from that
     * placement.
     */
    public RewardedVideoAd(Context context, String placementId) {}

    public LoadConfig<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<RewardedVideoAdListener> config) {
        LoadConfig.reportNoFill(this, config);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public ShowConfig buildShowAdConfig() {
        return new ShowConfig();
    }

    public boolean show(ShowConfig config) {
        return false;
    }

    public static class ShowConfig {
        public ShowConfig build() {
            return this;
        }
    }
}
