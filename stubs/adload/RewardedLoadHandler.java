package adload;

import ads.AdLoadFailure;

/** Stand-in for an ad SDK's rewarded ad load callback (not rebuilt). */
public abstract class RewardedLoadHandler {
    public abstract void onRewardedAdFailedToLoad(AdLoadFailure adError);

    public abstract void onRewardedAdLoaded(Object loadedAd);
}
