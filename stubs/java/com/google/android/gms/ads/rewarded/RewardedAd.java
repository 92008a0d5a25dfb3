// Stand-in for Google Mobile Ads' RewardedAd: there is no ad service here; every load reports "no fill" and nothing is ever shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {}

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() ->
                callback.onRewardedAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: there is no ad service here")));
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * The activity is ignored and onUserEarnedReward is never called, since every show ends in
     * onRewardedAdFailedToShow.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() ->
                callback.onRewardedAdFailedToShow(new AdError(2, "Ad not ready")));
    }
}
