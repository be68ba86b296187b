/*
 * A Robolectric JUnit test that runs a minimal game activity whose onCreate starts the SDK without
 * an ad adapter and asks for a float icon every 30 seconds. It then advances the main looper's
 * clock by one minute so the timed ads run.
 */
import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import game.happy.sdk.SDKHelper;

/**
 * A game's activity starts the SDK; a simulated minute passes and the log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SDKHelper.getInstance().initSDKHelper(this, null);
            SDKHelper.getInstance().showFloatIcon(30);
        }
    }

    @Test
    public void run() {
        // Set before the activity is built so the SDK's start-up log lines also reach standard
        // out.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class).setup();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    }
}
