package game.happy.sdk;

/**
 * Result of SDKHelper.showVideoAd.
 */
public interface RewardAdCallback {

    void onRewardSuccess();

    /**
     * Also called after onRewardSuccess, when the video closes.
     */
    void onRewardFailed();
}
