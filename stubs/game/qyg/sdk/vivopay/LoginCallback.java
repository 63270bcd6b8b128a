package game.qyg.sdk.vivopay;

import android.app.Activity;

/**
 * Stand-in for the vivo pay module's login callback (the real module is not served here).
 */
public interface LoginCallback {

    void onLogin(Activity activity);

    void onLoginCancel(Activity activity);

    void onLogout(Activity activity);
}
