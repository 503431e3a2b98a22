package ads;

/** Stand-in for an ad SDK's reward callback (not rebuilt). */
public interface RewardEarnedListener {
    void onUserEarnedReward();
}
