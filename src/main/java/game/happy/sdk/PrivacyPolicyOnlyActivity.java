/*
 * Shows the same asset-based privacy page as PrivacyPolicyActivity, but only to read. The agree
 * button is hidden, exit just closes the page, and no preference is read or written. SDKHelper
 * opens it from the float button's privacy entry.
 */
package game.happy.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.qyg.vivosdkhelper.R;

import java.io.IOException;

public class PrivacyPolicyOnlyActivity extends Activity {



    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacyd);
        WebView webview = findViewById(R.id.webview);
        Button btn_exit = findViewById(R.id.btn_exit);
        Button btn_agree = findViewById(R.id.btn_agree);
        // Default path, used when listing the "web" assets fails or finds no accepted name.
        String filePath = "file:///android_asset/web/yinsi.htm";
        {
            String fileNames[];
            try {
                fileNames = this.getAssets().list("web");
                // Each accepted name overrides the previous one, so the last matching asset in
                // listing order is loaded.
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
        // Hidden because this screen records no agreement and starts nothing.
        btn_agree.setVisibility(View.GONE);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
