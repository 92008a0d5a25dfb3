// Stand-in for Google Mobile Ads' RewardedAdCallback: empty show callbacks; the reward one is left to the app.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {}

    public void onRewardedAdClosed() {}

    public void onRewardedAdFailedToShow(AdError error) {}

    public abstract void onUserEarnedReward(RewardItem reward);
}
