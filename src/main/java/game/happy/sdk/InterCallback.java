package game.happy.sdk;

/**
 * Given to AdAdapter.showInterAd: the game calls it when its own interstitial is done.
 */
public interface InterCallback {

    /**
     * With label set vivo, the next interstitial comes 30 s after this call.
     */
    void showNextInter();
}
