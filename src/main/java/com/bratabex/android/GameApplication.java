package com.bratabex.android;

import android.graphics.drawable.Drawable;

import com.qyg.vivosdkhelper.R;

import game.happy.sdk.MainApplication;
import game.happy.sdk.Params;

/**
 * The game's Application: its ids, art and game activity. The ids are examples for the stand-ins
 * in stubs/; a real game puts its own vivo ids here.
 */
public class GameApplication extends MainApplication {

    @Override
    protected Class<?> getGameActivity() {
        return GameActivity.class;
    }

    @Override
    public Drawable getJianKangZhongGao() {
        return getDrawable(R.drawable.jiankang);
    }

    @Override
    public Params getParams_2() {
        // Argument order is fixed by Params. The label set vivo is read from
        // assets/label/vivo.properties, and the empty second id turns off the part that uses it.
        return new Params("vivo", "", "105600001", "20200001", "paykey0001",
                "media0001", "splash0001", "icon0001", "banner0001", "inter0001", "reward0001",
                "kefu@happygame.com");
    }

    @Override
    public Drawable getAppIcon() {
        return getDrawable(R.drawable.app_icon);
    }

    @Override
    public String getAppName() {
        return "开心游戏";
    }
}
