package com.qyg.vivoad;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the vivo ad module, which is not served here. It shows no ad: it logs each request
 * with its id, then answers on the main thread as an ad network that has an ad would. A request
 * whose id is empty fails.
 */
public class VivoAdUtil {

    private static VivoAdUtil vivoAdUtil;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized VivoAdUtil getInstance() {
        if (vivoAdUtil == null) {
            vivoAdUtil = new VivoAdUtil();
        }
        return vivoAdUtil;
    }

    public void initOnApplication(Application application, String mediaId, boolean debug) {
        Log.e("VivoAd", "initOnApplication " + mediaId);
    }

    public void initOnActivity(Activity activity) {
        Log.e("VivoAd", "initOnActivity " + activity.getClass().getSimpleName());
    }

    public void setCloseSize(int interCloseSize, int bannerCloseSize) {
        Log.e("VivoAd", "setCloseSize " + interCloseSize + " " + bannerCloseSize);
    }

    public void showSplash(Activity activity, String id, final SplashListener listener) {
        Log.e("VivoAd", "showSplash " + id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.showSuccess();
                listener.toNextActivity();
            }
        });
    }

    public void showBanner(int position, Activity activity, String id, AdCallback callback) {
        Log.e("VivoAd", "showBanner " + id);
        answer(id, callback, false, false);
    }

    public void showNativeExpressInter(Activity activity, String id, AdCallback callback) {
        Log.e("VivoAd", "showNativeExpressInter " + id);
        answer(id, callback, false, true);
    }

    public void showFloatIconAd(Activity activity, String id, AdCallback callback) {
        Log.e("VivoAd", "showFloatIconAd " + id);
        answer(id, callback, false, false);
    }

    public void showFloatIconAd(Activity activity, String id, AdCallback callback, int x, int y) {
        Log.e("VivoAd", "showFloatIconAd " + id + " at " + x + "," + y);
        answer(id, callback, false, false);
    }

    public void rewardAd(Activity activity, String id, AdCallback callback) {
        Log.e("VivoAd", "rewardAd " + id);
        answer(id, callback, true, true);
    }

    private void answer(final String id, final AdCallback callback, final boolean reward, final boolean close) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    callback.showFailed("广告id是空的");
                    return;
                }
                callback.showSuccess();
                if (reward) {
                    callback.videoReward();
                }
                if (close) {
                    callback.close();
                }
            }
        });
    }
}
