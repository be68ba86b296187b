// Stand-in for the com.qyg.afloat floating-button library, which no registry serves.
package com.qyg.afloat;

public interface Listener {
    void onClickMoreGame();

    void onClickYinSi();

    void onClickKeFu();
}
