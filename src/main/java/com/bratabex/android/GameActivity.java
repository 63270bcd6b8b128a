package com.bratabex.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import game.happy.sdk.RewardAdCallback;
import game.happy.sdk.SDKHelper;

/**
 * Stand-in for the game (the game engine is not rebuilt here): it starts SDKHelper and has one
 * button that asks for a reward video and shows the result.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Game", "onCreate");
        Button button = new Button(this);
        button.setText("看视频领奖励");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shown video calls onRewardSuccess and then onRewardFailed when it closes, so
                // both toasts appear in turn.
                SDKHelper.getInstance().showVideoAd(new RewardAdCallback() {
                    @Override
                    public void onRewardSuccess() {
                        Toast.makeText(GameActivity.this, "获得奖励", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRewardFailed() {
                        Toast.makeText(GameActivity.this, "视频关闭或失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        setContentView(button);
        // Runs after setContentView, which replaces the content view's children; the floating menu
        // button is added there as the last child and would otherwise be dropped. Null gives no
        // AdAdapter, and SDKHelperTest then sees vivo banners and interstitials.
        SDKHelper.getInstance().initSDKHelper(this, null);
    }
}
