/*
 * Reads the application's meta-data afresh through the package manager on every call, so nothing
 * is cached and edits are seen at once. A package that cannot be found yields an empty Bundle, so
 * lookups fall back to false or the default instead of throwing.
 */
package game.happy.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The labels that switch the ads on and time them, read from the application's meta-data.
 */
public class LabelUtil {
    private static LabelUtil labelUtil;

    /**
     * Synchronized so two threads calling it first still share one instance.
     */
    public synchronized static LabelUtil getInstance() {
        if (labelUtil == null) {
            labelUtil = new LabelUtil();
        }
        return labelUtil;
    }

    /**
     * A switch; false when not set.
     */
    public boolean labelValue(Context context, String key) {
        return metaData(context).getBoolean(key);
    }

    /**
     * Seconds; defaultValue when not set.
     */
    public int labelValue(Context context, String key, int defaultValue) {
        // A value stored with another type also gives defaultValue, as Bundle.getInt does.
        return metaData(context).getInt(key, defaultValue);
    }

    /**
     * Package-private so Params can share the same lookup.
     */
    static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
