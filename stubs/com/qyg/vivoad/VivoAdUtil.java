// Stand-in for the vivo ad SDK, an ad service that is not rebuilt here: no network; it logs which
// ad it shows and answers through AdCallback.
package com.qyg.vivoad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class VivoAdUtil {
    private static final String TAG = "VivoAdUtil";
    private static VivoAdUtil vivoAdUtil;

    public synchronized static VivoAdUtil getInstance() {
        if (vivoAdUtil == null) {
            vivoAdUtil = new VivoAdUtil();
        }
        return vivoAdUtil;
    }

    private boolean initialised;

    public void initOnActivity(Activity activity) {
        initialised = true;
        Log.i(TAG, "initialised");
    }

    public void setCloseSize(int interCloseSize, int bannerCloseSize) {
        Log.i(TAG, "close sizes " + interCloseSize + "/" + bannerCloseSize);
    }

    public void showBanner(int type, Activity activity, String id, AdCallback callback) {
        show("banner", id, callback);
    }

    public void showNativeExpressInter(Activity activity, String id, AdCallback callback) {
        if (show("interstitial", id, callback)) {
            callback.close();
        }
    }

    public void showFloatIconAd(Activity activity, String id, AdCallback callback) {
        show("float icon", id, callback);
    }

    public void rewardAd(Activity activity, String id, AdCallback callback) {
        if (show("rewarded video", id, callback)) {
            callback.videoReward();
            callback.close();
        }
    }

    private boolean show(String ad, String id, AdCallback callback) {
        if (!initialised || TextUtils.isEmpty(id)) {
            callback.showFailed(initialised ? "no " + ad + " id" : "not initialised");
            return false;
        }
        Log.i(TAG, "show " + ad + " " + id);
        callback.showSuccess();
        return true;
    }
}
