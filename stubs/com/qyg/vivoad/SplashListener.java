package com.qyg.vivoad;

/**
 * Stand-in for the vivo ad module's splash listener (the real module is not served here).
 */
public interface SplashListener {

    void toNextActivity();

    void showSuccess();
}
