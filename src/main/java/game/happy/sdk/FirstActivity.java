/*
 * Shows the launch image for two seconds, then sends a first-time user to PrivacyPolicyActivity
 * and a returning user into the permission step. After that it initialises the SDKs through
 * MainApplication and may show a splash ad before opening the game activity. The "agree" and
 * "permission" preference files are shared with PrivacyPolicyActivity, so each step runs only once
 * whichever activity reaches it first. Every exit path finishes this activity, so Back from the
 * game does not return here.
 */
package game.happy.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.qyg.vivoad.SplashListener;
import com.qyg.vivoad.VivoAdUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class FirstActivity extends Activity {
    /**
     * Static reference to the running instance, used from the Handler and splash callbacks as the
     * Activity argument. It is overwritten on each onCreate.
     */
    private static Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The drawable comes from the concrete MainApplication subclass, so
        // MainApplication.application must already be set, which happens in Application.onCreate.
        imageView.setImageDrawable(MainApplication.application.getJianKangZhongGao());
        Log.e("VivoAd", "onCreate");
        setContentView(imageView);
        //判断隐私协议 是否同意

        //同意了，看看权限授权了吗，没有的话 去授权，
        //授权结束了，直接跳转主界面。
        //没同意，显示隐私协议的界面

        Handler h = new Handler() {
            // Runs on the main thread's Looper, because the Handler is constructed in onCreate.
            // The agreement flag is read when the message fires, not when the activity is created.
            public void handleMessage(Message msg) {
                boolean isaggree = getSharedPreferences("agree",
                        MODE_PRIVATE).getBoolean("isagree", false);
                if (!isaggree) {
                    // The privacy activity continues the flow to the game itself, so this activity
                    // finishes instead of waiting for a result.
                    Intent m = new Intent(mActivity, PrivacyPolicyActivity.class);
                    startActivity(m);
                    finish();
                } else {
                    requestPermission();
                }
            };
        };
        // The 2000 ms delay keeps the image above on screen before any navigation.
        h.sendEmptyMessageDelayed(1, 2000);
    }

    private void requestPermission() {
        SharedPreferences sp = getSharedPreferences("permission", MODE_PRIVATE);
        // The "first" flag is committed before the request starts, so the runtime prompt appears
        // at most once per install. Later launches go straight to the game even if the permissions
        // were refused.
        if (!sp.getBoolean("first", false)) {
            sp.edit().putBoolean("first", true).commit();
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Permission.READ_PHONE_STATE,
                            Permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new RuntimeRationale())
                    .onGranted(
                            new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    Log.e("ryw", "用户授权");
                                    startGameActivity();
                                }
                            })
                    .onDenied(
                            new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    startGameActivity();
                                }
                            })
                    .start();
        } else {
            startGameActivity();
        }
    }

    /**
     * MainApplication.initSDK runs only after privacy agreement has been recorded, because this is
     * reached only when the agreement flag is true. It runs again on every launch that reaches
     * this point.
     */
    private void startGameActivity() {

        Log.e("VivoAd", "startGameActivity");
        Log.e("VivoAd", "startGameActivity");
        Log.e("VivoAd", "startGameActivity");

        //初始化sdk
        MainApplication.application.initSDK();

        final String vivoAdSplashId = MainApplication.application.params.getVivoAdSplashId();
        // With no splash id configured, the ad step is skipped. For example, an empty id opens the
        // game at once, while a non-empty id waits 1000 ms and then shows the splash.
        if (TextUtils.isEmpty(vivoAdSplashId)) {
            Log.e("VivoAd", "直接跳转");
            toGameActivity();
            return;
        }
        Log.e("VivoAd", "显示开屏");
        Handler h = new Handler() {
            public void handleMessage(Message msg) {
                VivoAdUtil.getInstance().showSplash(mActivity, vivoAdSplashId, new SplashListener() {
                    @Override
                    public void toNextActivity() {
                        // The splash SDK calls toNextActivity when the ad is done or cannot show,
                        // and this is the only route from the splash to the game.
                        toGameActivity();
                    }

                    @Override
                    public void showSuccess() {

                    }
                });
            };
        };
        h.sendEmptyMessageDelayed(1, 1000);

    }

    private void toGameActivity() {

        Log.e("VivoAd", "直接跳转");

        // The concrete game Activity class is supplied by the MainApplication subclass through
        // getGameActivity.
        startActivity(new Intent(FirstActivity.this, MainApplication.application.getGameActivity()));
        finish();
    }


    /**
     * Used as the permission rationale. It cancels the pending request instead of asking again, so
     * no explanation dialog is shown.
     */
    final class RuntimeRationale implements Rationale<List<String>> {

        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            Permission.transformText(context, permissions);
            executor.cancel();
        }
    }
}
