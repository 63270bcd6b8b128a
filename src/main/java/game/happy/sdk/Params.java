/*
 * Holds the twelve strings a game hands in through its Application. The constructor sets each one
 * into a final field, and a getter returns it unchanged. Nothing can change them after
 * construction, so a test that needs other ids builds a new Params and assigns it to
 * MainApplication.application.params.
 */
package game.happy.sdk;

/**
 * The game's ids, filled once by the game's Application in getParams_2. An empty id turns off the
 * part that uses it.
 */
public class Params {

    private final String labelName;
    private final String tdAppId;
    private final String vivoAppId;
    private final String vivoCpId;
    private final String vivoAppPayKey;
    private final String vivoAdMediaId;
    private final String vivoAdSplashId;
    private final String vivoAdFloatIconId;
    private final String vivoAdNormalBannerId;
    private final String vivoAdNativeInterId;
    private final String vivoAdRewardId;
    private final String keFuEmail;

    /**
     * Every argument is a String, so two swapped arguments still compile and send an id to the
     * wrong SDK call. GameApplication's order is labelName "vivo", an empty tdAppId, then the vivo
     * app, cp and pay ids, the ad ids and the contact text.
     */
    public Params(String labelName, String tdAppId, String vivoAppId, String vivoCpId, String vivoAppPayKey,
                  String vivoAdMediaId, String vivoAdSplashId, String vivoAdFloatIconId,
                  String vivoAdNormalBannerId, String vivoAdNativeInterId, String vivoAdRewardId,
                  String keFuEmail) {
        this.labelName = labelName;
        this.tdAppId = tdAppId;
        this.vivoAppId = vivoAppId;
        this.vivoCpId = vivoCpId;
        this.vivoAppPayKey = vivoAppPayKey;
        this.vivoAdMediaId = vivoAdMediaId;
        this.vivoAdSplashId = vivoAdSplashId;
        this.vivoAdFloatIconId = vivoAdFloatIconId;
        this.vivoAdNormalBannerId = vivoAdNormalBannerId;
        this.vivoAdNativeInterId = vivoAdNativeInterId;
        this.vivoAdRewardId = vivoAdRewardId;
        // The tests show two ways this text appears in the customer-service dialog. An address is
        // shown after "客服邮箱：", while "客服QQ：10000" is shown exactly as given.
        this.keFuEmail = keFuEmail;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getTdAppId() {
        return tdAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getVivoCpId() {
        return vivoCpId;
    }

    public String getVivoAppPayKey() {
        return vivoAppPayKey;
    }

    public String getVivoAdMediaId() {
        return vivoAdMediaId;
    }

    public String getVivoAdSplashId() {
        return vivoAdSplashId;
    }

    public String getVivoAdFloatIconId() {
        return vivoAdFloatIconId;
    }

    public String getVivoAdNormalBannerId() {
        return vivoAdNormalBannerId;
    }

    public String getVivoAdNativeInterId() {
        return vivoAdNativeInterId;
    }

    public String getVivoAdRewardId() {
        return vivoAdRewardId;
    }

    public String getKeFuEmail() {
        return keFuEmail;
    }
}
