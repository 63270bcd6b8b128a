/*
 * An abstract Application base that a concrete game subclass extends to supply its game activity
 * class, launch image, icon, name and Params. onCreate publishes the instance in a static field
 * and loads Params once. initSDK is called later by the launch activities, after privacy
 * agreement, and starts each payment or ad SDK only when its id is non-empty.
 */
package game.happy.sdk;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.qyg.vivoad.VivoAdUtil;

import game.qyg.sdk.vivopay.VivoPayUtil;

public abstract class MainApplication extends Application {

    /**
     * Set in onCreate and read statically by the activities and by SDKHelper. It is null before
     * Application.onCreate runs.
     */
    public static MainApplication application;

    protected Params params;

    abstract protected Class<?> getGameActivity();

    public abstract Drawable getJianKangZhongGao();

    public abstract Params getParams_2();

    public abstract Drawable getAppIcon();

    public abstract String getAppName();

    @Override
    public void onCreate() {
        super.onCreate();

        application = this;

        // getParams_2 must return a non-null Params, because the next line reads it and every
        // later initSDK call depends on it.
        params = getParams_2();

        if(!TextUtils.isEmpty(params.getLabelName())){
            LabelUtil.getInstance().init(this, params.getLabelName());
        }
    }
    public void initSDK(){
        Log.e("MainApplication","初始化SDK");
        if( !TextUtils.isEmpty(params.getTdAppId())){
            // nothing is initialised for this id
        }
        if(!TextUtils.isEmpty(params.getVivoAppId())){
            VivoPayUtil.getInstance().onApplication( MainApplication.this, params.getVivoAppId(), params.getVivoCpId(), params.getVivoAppPayKey(), false);
        }
        if(!TextUtils.isEmpty(params.getVivoAdMediaId())){
            VivoAdUtil.getInstance().initOnApplication( MainApplication.this, params.getVivoAdMediaId(), false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex classes can be loaded before
        // onCreate runs.
        MultiDex.install(this);
    }
}
