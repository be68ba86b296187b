/*
 * Each getter re-reads the meta-data through LabelUtil.metaData, so values are never cached.
 * Bundle.getString also gives null when the key holds a value of another type. The constructor is
 * package-private, so only code in game.happy.sdk, such as MainApplication, builds one.
 */
package game.happy.sdk;

import android.content.Context;

/**
 * The app's settings, each read from the application's meta-data of the same name; a missing one
 * reads as null.
 */
public class Params {
    private final Context context;

    Params(Context context) {
        this.context = context;
    }

    private String get(String name) {
        return LabelUtil.metaData(context).getString(name);
    }

    public String getVivoAdMediaId() {
        return get("VivoAdMediaId");
    }

    public String getVivoAdNormalBannerId() {
        return get("VivoAdNormalBannerId");
    }

    public String getVivoAdNativeInterId() {
        return get("VivoAdNativeInterId");
    }

    public String getVivoAdFloatIconId() {
        return get("VivoAdFloatIconId");
    }

    public String getVivoAdRewardId() {
        return get("VivoAdRewardId");
    }

    public String getKeFuEmail() {
        return get("KeFuEmail");
    }
}
