/*
 * Shows a privacy page loaded from the app's assets in a WebView. Agreeing records "isagree" in
 * the "agree" preferences, which makes FirstActivity skip this page on later launches. After
 * agreement it follows the same route as FirstActivity: a one-time permission request, SDK
 * initialisation, an optional splash ad, and then the game activity. If agreement was already
 * recorded when the page opens, the agree button is hidden and exit simply closes the page.
 */
package game.happy.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.qyg.vivoad.SplashListener;
import com.qyg.vivoad.VivoAdUtil;
import com.qyg.vivosdkhelper.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.IOException;
import java.util.List;

public class PrivacyPolicyActivity extends Activity {



    /**
     * Captured by the click listeners and the splash Handler as the Activity to finish or to show
     * ads over.
     */
    private Activity mActivity;
    Button btn_exit;
    Button btn_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacyd);
        WebView webview = findViewById(R.id.webview);
        btn_exit = findViewById(R.id.btn_exit);
        btn_agree = findViewById(R.id.btn_agree);
        // Default page, kept if the asset listing throws or contains none of the accepted names.
        String filePath = "file:///android_asset/web/yinsi.htm";
        {
            String fileNames[];
            try {
                fileNames = this.getAssets().list("web");
                // Any of the four accepted names replaces the path, so the last match in listing
                // order wins. For example, ["index.html", "yinsi.htm"] loads yinsi.htm.
                for (int i = 0; i < fileNames.length; i++) {
                    String name = fileNames[i];
                    if (name.equals("index.html") || name.equals("index.htm")
                            ||name.equals("yinsi.htm")|| name.equals("yinsi.html")) {
                        filePath = "file:///android_asset/web/" + name;
                    }
                    Log.e("app", name + "::ddddd");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        webview.loadUrl(filePath);

        mActivity = this;
        // Read once when the activity is created. The exit listener captures this value, so
        // agreeing during this visit does not change how exit behaves.
        final boolean isaggree = getSharedPreferences("agree",
                MODE_PRIVATE).getBoolean("isagree", false);
        if (isaggree) {
            btn_agree.setVisibility(View.GONE);
        } else {
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityD();
                }
            });
        }
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When agreement was already recorded, exit only closes the page and no dialog is
                // shown.
                if (isaggree) {
                    mActivity.finish();
                    return;
                }
                // Declining gets a confirmation dialog whose two buttons either agree, taking the
                // same path as the agree button, or leave without recording anything.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("不同意无法进入游戏");

                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivityD();
                    }
                });
                builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mActivity.finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Keeps the screen on while the policy text is displayed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 跳入实际的游戏
     */
    private void startActivityD() {
        // Both buttons are hidden first so a second tap cannot start the permission and game flow
        // twice.
        btn_exit.setVisibility(View.GONE);
        btn_agree.setVisibility(View.GONE);
        SharedPreferences sp = getSharedPreferences("agree", MODE_PRIVATE);
        // commit writes synchronously, so the agreement is stored before the permission request
        // starts. A later launch of FirstActivity then skips this page.
        sp.edit().putBoolean("isagree", true).commit();//是否已经同意隐私、服务协议
        requestPermission();
    }

    private void requestPermission() {
        SharedPreferences sp = getSharedPreferences("permission", MODE_PRIVATE);
        // Uses the same "permission"/"first" flag as FirstActivity, so the prompt is issued at
        // most once across both activities.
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

    private void startGameActivity() {
        Log.e("VivoAd", "startGameActivity");
        Log.e("VivoAd", "startGameActivity");
        Log.e("VivoAd", "startGameActivity");

        //初始化sdk
        MainApplication.application.initSDK();

        final String vivoAdSplashId = MainApplication.application.params.getVivoAdSplashId();
        // Without a splash id the game opens at once. Otherwise the splash is shown 1000 ms later
        // on the main thread.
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
                        // The splash callback is the only route from the ad to the game.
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

        startActivity(new Intent(PrivacyPolicyActivity.this, MainApplication.application.getGameActivity()));
        // Finishing removes the privacy page from the back stack once the game is open.
        finish();
    }

    /**
     * Cancels the pending request instead of explaining and asking again.
     */
    final class RuntimeRationale implements Rationale<List<String>> {

        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            Permission.transformText(context, permissions);
            executor.cancel();
        }
    }
}
