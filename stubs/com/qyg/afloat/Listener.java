package com.qyg.afloat;

/**
 * The floating menu's entries, called when one is chosen (see FloatBtn).
 */
public interface Listener {

    void onClickMoreGame();

    void onClickYinSi();

    void onClickKeFu();
}
