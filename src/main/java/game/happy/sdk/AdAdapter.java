package game.happy.sdk;

/**
 * Handed in by a game that shows some ads itself. Each method returns true when the game showed the
 * ad, false to let the vivo ad be shown instead.
 */
public interface AdAdapter {

    /**
     * Returning true means no vivo banner is requested.
     */
    boolean showBannerAd();

    /**
     * A game that shows the interstitial calls callback.showNextInter() once it is done, which
     * schedules the next one.
     */
    boolean showInterAd(InterCallback callback);
}
