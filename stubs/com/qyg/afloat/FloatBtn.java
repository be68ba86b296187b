// Stand-in for the com.qyg.afloat floating-button library, which no registry serves: a small panel
// of real buttons at the left edge of the activity.
package com.qyg.afloat;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FloatBtn {
    private static FloatBtn floatBtn;

    public synchronized static FloatBtn getInstance() {
        if (floatBtn == null) {
            floatBtn = new FloatBtn();
        }
        return floatBtn;
    }

    private Activity activity;
    private boolean moreGame;
    private Listener listener;
    private float percent = 0.5f;
    private LinearLayout panel;

    /**
     * @param moreGame whether 更多游戏 is offered
     */
    public void init(Activity activity, boolean moreGame, Listener listener) {
        this.activity = activity;
        this.moreGame = moreGame;
        this.listener = listener;
    }

    /**
     * @param percent the panel's height on the screen, 0 the top, 0.5 the middle, 1 the bottom
     */
    public void setFloatViewPosition(float percent) {
        this.percent = percent;
        if (panel != null) {
            panel.post(() -> panel.setY(this.percent * (((View) panel.getParent()).getHeight() - panel.getHeight())));
        }
    }

    public void show() {
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        addButton("客服", v -> listener.onClickKeFu());
        addButton("隐私", v -> listener.onClickYinSi());
        if (moreGame) {
            addButton("更多游戏", v -> listener.onClickMoreGame());
        }
        activity.addContentView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setFloatViewPosition(percent);
    }

    private void addButton(String text, View.OnClickListener onClick) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(onClick);
        panel.addView(button);
    }
}
