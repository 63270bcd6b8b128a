package com.qyg.vivoad;

/**
 * Stand-in for the vivo ad module's ad callback (the real module is not served here).
 */
public interface AdCallback {

    void showSuccess();

    void showFailed(String msg);

    void videoReward();

    void close();
}
