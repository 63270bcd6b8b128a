package com.qyg.afloat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the floating-menu module, which is not served here: one floating button
 * over the activity given to init; tapping it lists the enabled entries (customer service, privacy,
 * more games) and hands the chosen one to the Listener.
 */
public class FloatBtn {

    private static FloatBtn floatBtn;
    private Activity activity;
    private boolean showMoreGame;
    private boolean showYinSi;
    private boolean showKeFu;
    private Listener listener;
    private Button button;
    private float ratioY = -1;

    public static synchronized FloatBtn getInstance() {
        if (floatBtn == null) {
            floatBtn = new FloatBtn();
        }
        return floatBtn;
    }

    public void init(Activity activity, boolean showMoreGame, boolean showYinSi, boolean showKeFu, Listener listener) {
        this.activity = activity;
        this.showMoreGame = showMoreGame;
        this.showYinSi = showYinSi;
        this.showKeFu = showKeFu;
        this.listener = listener;
        button = null;
    }

    /**
     * Does nothing before init.
     */
    public void show() {
        if (activity == null) {
            return;
        }
        if (button == null) {
            button = new Button(activity);
            button.setText("菜单");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });
            ((FrameLayout) activity.findViewById(android.R.id.content)).addView(button,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        place();
    }

    public void setFloatViewPosition(float ratioY) {
        this.ratioY = ratioY;
        place();
    }

    private void place() {
        if (button != null && ratioY >= 0) {
            button.setY(ratioY * activity.getResources().getDisplayMetrics().heightPixels);
        }
    }

    private void showMenu() {
        final List<String> items = new ArrayList<>();
        if (showKeFu) {
            items.add("联系客服");
        }
        if (showYinSi) {
            items.add("隐私政策");
        }
        if (showMoreGame) {
            items.add("更多游戏");
        }
        new AlertDialog.Builder(activity).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = items.get(which);
                if (item.equals("联系客服")) {
                    listener.onClickKeFu();
                } else if (item.equals("隐私政策")) {
                    listener.onClickYinSi();
                } else {
                    listener.onClickMoreGame();
                }
            }
        }).show();
    }
}
