package game.qyg.sdk.vivopay;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the vivo pay and login module, which is not served here. It keeps the ids it is
 * given; no vivo account exists here, so every login answers cancelled.
 */
public class VivoPayUtil {

    private static VivoPayUtil vivoPayUtil;
    private String appId;
    private String cpId;
    private String appPayKey;

    public static synchronized VivoPayUtil getInstance() {
        if (vivoPayUtil == null) {
            vivoPayUtil = new VivoPayUtil();
        }
        return vivoPayUtil;
    }

    public void onApplication(Application application, String appId, String cpId, String appPayKey, boolean debug) {
        this.appId = appId;
        this.cpId = cpId;
        this.appPayKey = appPayKey;
        Log.e("VivoPay", "onApplication " + appId + " " + cpId);
    }

    public void login(Activity activity, LoginCallback callback) {
        Log.e("VivoPay", "login: 没有vivo账号，取消登录");
        callback.onLoginCancel(activity);
    }
}
