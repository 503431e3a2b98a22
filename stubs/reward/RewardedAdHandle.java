package reward;

import android.app.Activity;
import android.content.Context;

import adload.RewardedLoadHandler;
import ads.AdLoadFailure;
import ads.RewardEarnedListener;

/**
 * Stand-in for an ad SDK's rewarded ad (not rebuilt): a load answers "no fill" unless a test has
 * called setFillForTest(true); showing a filled ad grants the reward at once.
 */
public class RewardedAdHandle {
    private static boolean fill;

    public static void setFillForTest(boolean filled) {
        fill = filled;
    }

    public static void load(Context context, RewardedLoadHandler handler) {
        if (fill) {
            handler.onRewardedAdLoaded(new RewardedAdHandle());
        } else {
            handler.onRewardedAdFailedToLoad(new AdLoadFailure());
        }
    }

    public void show(Activity activity, RewardEarnedListener listener) {
        listener.onUserEarnedReward();
    }
}
