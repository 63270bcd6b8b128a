/*
 * A singleton that attaches ad display, the float button and account login to the game's activity.
 * initSDKHelper must run first: it stores the activity and adapter, and reads label values for
 * interstitial timing and close sizes. It then shows a banner, starts the interstitial loop and
 * the float-icon loop, and logs in. The interstitial loop is interHandler calling showNativeInter,
 * which reschedules itself interJianGe seconds after each close, failure or skip and refreshes the
 * banner each time. The float-icon loop re-posts itself every floatIconRefreshTime seconds. The
 * setCanShow setters only take effect when called before initSDKHelper.
 */
package game.happy.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qyg.afloat.FloatBtn;
import com.qyg.afloat.Listener;
import com.qyg.vivoad.AdCallback;
import com.qyg.vivoad.VivoAdUtil;

import game.qyg.sdk.vivopay.LoginCallback;
import game.qyg.sdk.vivopay.VivoPayUtil;

public class SDKHelper {

    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static SDKHelper sdkHelper;
    private Activity mActivity;
    private AdAdapter adAdapter;
    /**
     * -1 in both coordinates means no position was given, and the icon ad is shown with the SDK's
     * default placement.
     */
    private int iconAdX = -1;
    private int iconAdY = -1;

    public static synchronized SDKHelper getInstance() {
        if (sdkHelper == null) {
            sdkHelper = new SDKHelper();
        }
        return sdkHelper;
    }

    /**
     * Seconds before the first interstitial. These defaults are replaced by label values in
     * initSDKHelper.
     */
    int interStart = 30;
    int interJianGe = 30;
    /**
     * Close-button sizes passed to VivoAdUtil.setCloseSize. Each is 30 when its label is on and -1
     * when it is off.
     */
    int interCloseSize = 30;

    int bannerCloseSize = 30;

    /**
     * Every Handler and ad call in this class uses mActivity, so this must run before any of them
     * fires.
     */
    private void initSDKHelper(Activity activity) {
        mActivity = activity;

        // Reads showFloatBtn and showYinSiBtn at this point, so setCanShowFloatIcon and
        // setCanShowYinSi must be called before initSDKHelper.
        if(showFloatBtn) {
            FloatBtn.getInstance().init(mActivity, false, showYinSiBtn, true, new Listener() {
                @Override
                public void onClickMoreGame() {
                    //更多游戏
                    showBtnUI(2);
                }

                @Override
                public void onClickYinSi() {
                    //隐私协议
                    showBtnUI(1);

                }

                @Override
                public void onClickKeFu() {
                    //客服
                    showBtnUI(0);

                }
            });
        }

        // Numeric labels are in seconds, with a default of 30. For example, a value of 10 posts
        // the first interstitial after 10 * 1000 = 10000 ms.
        interStart = LabelUtil.getInstance().labelValue(mActivity, "cptlsj", 30);
        interJianGe = LabelUtil.getInstance().labelValue(mActivity, "cpsj", 30);
        interCloseSize = LabelUtil.getInstance().labelValue(mActivity, "cpqy") ? 30 : -1;
        bannerCloseSize = LabelUtil.getInstance().labelValue(mActivity, "bannerqy") ? 30 : -1;

        // Activity-level ad setup runs only when a media id is configured, matching the condition
        // in MainApplication.initSDK.
        if (!TextUtils.isEmpty(MainApplication.application.params.getVivoAdMediaId())) {
            VivoAdUtil.getInstance().initOnActivity(mActivity);
            VivoAdUtil.getInstance().setCloseSize(interCloseSize, bannerCloseSize);
        }
        showBannerAd();
        interHandler.sendEmptyMessageDelayed(1, interStart * 1000);
        FloatBtn.getInstance().show();

        VivoPayUtil.getInstance().login(mActivity, new LoginCallback() {
            @Override
            public void onLogin(Activity activity) {
                // 用户登录成功
            }

            @Override
            public void onLoginCancel(Activity activity) {
                // 用户登录失败或者取消登录
            }

            @Override
            public void onLogout(Activity activity) {
                // 账号退出登录
            }
        });

    }

    public void setFloatViewPosition(float ratioY) {
        FloatBtn.getInstance().setFloatViewPosition(ratioY);
    }
    public void initSDKHelper(Activity activity, AdAdapter ad) {
        // The adapter is stored before the shared init runs, because showBannerAd inside it asks
        // the adapter first.
        adAdapter = ad;
        initSDKHelper(activity);

        showFloatIcon();
    }

    private boolean showFloatBtn = true;

    public void setCanShowFloatIcon(boolean b) {
        showFloatBtn = b;
    }

    public void initSDKHelper(Activity activity, AdAdapter ad, int iconAdX, int iconAdY) {
        adAdapter = ad;
        initSDKHelper(activity);
        showFloatIcon();

        // Assigned after showFloatIcon, but the first icon message fires 5000 ms later on this
        // same thread, so the coordinates are in place by then.
        this.iconAdX = iconAdX;
        this.iconAdY = iconAdY;
    }

    private boolean showYinSiBtn = true;

    public void setCanShowYinSi(boolean b) {
        showYinSiBtn = b;
    }

    private void showFloatIcon() {
        // The first float-icon attempt comes 5 seconds after init.
        if(showFloatBtn)
            iconHandler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Created when the singleton is constructed, with the Looper of that thread. getInstance must
     * therefore first be called on a thread that has one, normally the main thread.
     */
    private Handler iconHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The "icon" label is checked on every tick, so turning it on or off takes effect at
            // the next refresh without stopping the loop.
            if (LabelUtil.getInstance().labelValue(mActivity, "icon")) {
                String vivoAdFloatIconId = MainApplication.application.params.getVivoAdFloatIconId();
                if (!TextUtils.isEmpty(vivoAdFloatIconId)) {
                    if( iconAdX ==-1 && iconAdY==-1 ){
                        VivoAdUtil.getInstance().showFloatIconAd(mActivity, vivoAdFloatIconId, new AdCallback() {
                            @Override
                            public void showSuccess() {

                            }

                            @Override
                            public void showFailed(String msg) {

                            }

                            @Override
                            public void videoReward() {

                            }

                            @Override
                            public void close() {

                            }
                        });
                    }else {
                        VivoAdUtil.getInstance().showFloatIconAd(mActivity, vivoAdFloatIconId, new AdCallback() {
                            @Override
                            public void showSuccess() {

                            }

                            @Override
                            public void showFailed(String msg) {

                            }

                            @Override
                            public void videoReward() {

                            }

                            @Override
                            public void close() {

                            }
                        }, iconAdX, iconAdY);
                    }
                } else {
                    Log.e("SDKHelper", "vivoAdFloatIconId是空的");
                }
            }
            // Re-posted on every tick whatever the label or id says. For example, a refresh time
            // of 30 posts again after 30000 ms.
            iconHandler.sendEmptyMessageDelayed(1, floatIconRefreshTime * 1000);
        }
    };

    private int floatIconRefreshTime = 30;//秒
    /**
     * Takes seconds and applies from the next reschedule onward.
     */
    public void setFloatIconRefreshTime(int refreshTime) {
        floatIconRefreshTime = refreshTime;
    }

    @Deprecated
    private boolean canShowBtn(int type) {
        // Returns true only for types 0 and 1.
        if (type == 0 || type == 1) {
            return true;
        } else {
            return false;
        }
    }

    private void showBannerAd() {
        if (LabelUtil.getInstance().labelValue(mActivity, "banner")) {

            // An adapter that returns true from showBannerAd has shown its own banner, and the
            // built-in banner is skipped.
            if (adAdapter != null && adAdapter.showBannerAd()) {
                Log.e("SDKHelper","自己实现banner");
            } else if(!TextUtils.isEmpty(MainApplication.application.params.getVivoAdNormalBannerId())) {
                VivoAdUtil.getInstance().showBanner(1, mActivity, MainApplication.application.params.getVivoAdNormalBannerId(), new AdCallback() {
                    @Override
                    public void showSuccess() {

                    }

                    @Override
                    public void showFailed(String msg) {

                    }

                    @Override
                    public void videoReward() {

                    }

                    @Override
                    public void close() {

                    }
                });
            }
        }
    }

    /**
     * Each message makes one interstitial attempt, and showNativeInter decides when the next
     * message is sent.
     */
    private Handler interHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNativeInter();
        }
    };
    private void showNativeInter() {
        // If the "cp" label is off, nothing reschedules and the interstitial loop ends.
        if (LabelUtil.getInstance().labelValue(mActivity, "cp")) {

            // An adapter returning true owns the interstitial and must call showNextInter to keep
            // the loop going. A null adapter, or one returning false, falls through to the
            // built-in native ad.
            if (adAdapter == null || !adAdapter.showInterAd(new InterCallback() {
                @Override
                public void showNextInter() {
                    interHandler.sendEmptyMessageDelayed(1, interJianGe * 1000);
                    showBannerAd();
                }
            })) {
                if (!TextUtils.isEmpty(MainApplication.application.params.getVivoAdNativeInterId())) {
                    VivoAdUtil.getInstance().showNativeExpressInter(mActivity, MainApplication.application.params.getVivoAdNativeInterId(), new AdCallback() {

                        // Success does not reschedule. The next interstitial is queued from close
                        // or showFailed.
                        @Override
                        public void showSuccess() {

                        }

                        @Override
                        public void showFailed(String msg) {
                            interHandler.sendEmptyMessageDelayed(1, interJianGe * 1000);
                            showBannerAd();
                        }

                        @Override
                        public void videoReward() {

                        }

                        @Override
                        public void close() {
                            interHandler.sendEmptyMessageDelayed(1, interJianGe * 1000);
                            showBannerAd();
                        }
                    });
                } else {
                    // With no native interstitial id, the loop keeps running at interJianGe
                    // seconds and refreshes the banner each time.
                    interHandler.sendEmptyMessageDelayed(1, interJianGe * 1000);
                    showBannerAd();
                }
            }
        }
    }

    private void showBtnUI(int type) {
        //0: 客服  1: 隐私协议  2: 更多游戏
        Log.e("App", "显示：" + (type == 0 ? "客服" : "隐私"));
        // Posted to the UI thread so the dialog and the activity start run there, whichever thread
        // the float button's listener calls from. Type 2 matches no branch and does nothing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //0: 客服  1: 隐私协议  2: 更多游戏
                if (type == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("联系客服");
                    String keFuEmail = MainApplication.application.params.getKeFuEmail();
                    // Text containing "@" gets a mailbox label in front of it, and anything else
                    // is shown as given. getKeFuEmail must not return null.
                    if(keFuEmail.contains("@")){
                        builder.setMessage("客服邮箱：" + keFuEmail);
                    }else{
                        builder.setMessage(keFuEmail);
                    }
                    builder.setPositiveButton("确定",null);
                    builder.show();

                } else if (type == 1) {
                    mActivity.startActivity(new Intent(mActivity, PrivacyPolicyOnlyActivity.class));
                }
            }
        });
    }

    public void showVideoAd(RewardAdCallback rewardAdCallback) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, using the reward id from Params.
                VivoAdUtil.getInstance().rewardAd(mActivity, MainApplication.application.params.getVivoAdRewardId(), new AdCallback() {

                    @Override
                    public void showSuccess() {

                    }

                    @Override
                    public void showFailed(String msg) {
                        // A null callback is allowed. videoReward is the only path to
                        // onRewardSuccess, while both showFailed and close report onRewardFailed.
                        if (rewardAdCallback != null) {
                            rewardAdCallback.onRewardFailed();
                        }
                    }

                    @Override
                    public void videoReward() {
                        if (rewardAdCallback != null) {
                            rewardAdCallback.onRewardSuccess();
                        }
                    }

                    @Override
                    public void close() {

                        if (rewardAdCallback != null) {
                            rewardAdCallback.onRewardFailed();
                        }
                    }
                });
            }
        });
    }
}
