/*
 * Robolectric tests of SDKHelper run against the stub vivo ad and floating-button classes, which
 * log each ad they show. Each test edits the application's meta-data, starts the SDK on a fresh
 * activity and advances the main looper's virtual clock. It then counts log lines or the callbacks
 * recorded in events.
 */
package game.happy.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
    private final SDKHelper sdk = SDKHelper.getInstance();
    /**
     * Adapter and reward callbacks append here in call order, so assertions check both which fired
     * and their sequence.
     */
    private final List<String> events = new ArrayList<>();
    private Bundle metaData;
    private Activity activity;

    @Before
    public void setUp() {
        // The tests put values into this Bundle and expect later meta-data reads to see them, even
        // mid-test.
        metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("game.happy.sdk").applicationInfo.metaData;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static long logged(String msg) {
        // Matches by prefix across all tags, so "show " counts every ad a stub logs; totals run
        // over the whole test.
        return ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith(msg)).count();
    }

    private static void idleThenLogged(int seconds, long count, String msg) {
        // Runs every main-looper task falling due within the given seconds, then checks the
        // running total.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        assertEquals(count, logged(msg));
    }

    private View button(String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws when no view has the text, failing the test if the panel is absent.
        return views.get(0);
    }

    private AdAdapter adapter(boolean shows) {
        return new AdAdapter() {
            @Override
            public boolean showBannerAd() {
                events.add("banner");
                return shows;
            }

            @Override
            public boolean showInterAd(InterCallback callback) {
                events.add("inter");
                // Calls back before returning, so showNextInter arrives while showInterAd is still
                // running.
                callback.showNextInter();
                return shows;
            }
        };
    }

    private final RewardAdCallback reward = new RewardAdCallback() {
        @Override
        public void onRewardSuccess() {
            events.add("success");
        }

        @Override
        public void onRewardFailed() {
            events.add("failed");
        }
    };

    @Test
    public void startShowsPanelInitialisesVivoAndShowsBanner() {
        sdk.initSDKHelper(activity, null);
        assertTrue(button("客服").isShown());
        assertEquals(1, logged("initialised"));
        assertEquals(1, logged("close sizes 30/30"));
        assertEquals(1, logged("show banner banner01a"));
    }

    @Test
    public void adapterBannerTakesPrecedenceOverVivo() {
        sdk.initSDKHelper(activity, adapter(true));
        assertEquals(0, logged("show banner banner01a"));
        sdk.initSDKHelper(activity, adapter(false));
        assertEquals(1, logged("show banner banner01a"));
    }

    @Test
    public void interstitialsStartAfterCptlsjThenFollowEachClose() {
        metaData.putInt("cpsj", 20);
        sdk.initSDKHelper(activity, null);
        // The first interstitial is due at 30 s, so there are none at 29 and one at 30. The stub
        // closes it at once, and cpsj = 20 puts the next one 20 s later, so there is still one at
        // 49 and two at 50.
        idleThenLogged(29, 0, "show interstitial inter01a");
        idleThenLogged(1, 1, "show interstitial inter01a");
        idleThenLogged(19, 1, "show interstitial inter01a");
        idleThenLogged(1, 2, "show interstitial inter01a");
    }

    @Test
    public void adapterTakesOverInterstitialsThroughInterCallback() {
        sdk.initSDKHelper(activity, adapter(true));
        idleThenLogged(60, 0, "show interstitial");
        // A banner at start, then a banner after each adapter interstitial; no vivo interstitial
        // all minute.
        assertEquals(List.of("banner", "inter", "banner", "inter", "banner"), events);
    }

    @Test
    public void floatIconFirstAfterFiveSecondsThenEveryGivenTime() {
        sdk.initSDKHelper(activity, null);
        sdk.showFloatIcon(10);
        // With showFloatIcon(10) the first icon comes at 5 s, then every 10 s, so there are none
        // at 4, one at 5 and two at 15.
        idleThenLogged(4, 0, "show float icon icon01a");
        idleThenLogged(1, 1, "show float icon icon01a");
        idleThenLogged(10, 2, "show float icon icon01a");
    }

    @Test
    public void panelOpensSupportDialogAndPrivacyPolicy() {
        sdk.initSDKHelper(activity, null);
        button("客服").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("service@example.com"));

        button("隐私").performClick();
        // Builds the policy screen from the Intent the 隐私 click started.
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView text = (TextView) shadowOf(policy).getContentView();
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());

        // Index 2 opens nothing. getNextStartedActivity already consumed the privacy intent, so
        // null means nothing new was started.
        sdk.showBtnUI(2);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void canShowBtnOnlyForSupportAndPrivacy() {
        assertTrue(sdk.canShowBtn(0) && sdk.canShowBtn(1));
        assertFalse(sdk.canShowBtn(2) || sdk.canShowBtn(-1));
    }

    @Test
    public void rewardedVideoReportsSuccessThenCloseAndFailsWithoutId() {
        sdk.initSDKHelper(activity, null);
        sdk.showVideoAd(reward);
        // The three calls must leave exactly success, failed, failed, and the null callback must
        // not throw.
        metaData.putString("VivoAdRewardId", "");
        sdk.showVideoAd(reward);
        sdk.showVideoAd(null);
        assertEquals(List.of("success", "failed", "failed"), events);
    }

    @Test
    public void labelsOffShowNothingEndTheLoopAndCloseSizesAreMinusOne() {
        for (String label : new String[]{"banner", "cp", "icon", "cpqy", "bannerqy"}) {
            metaData.putBoolean(label, false);
        }
        sdk.initSDKHelper(activity, null);
        sdk.showFloatIcon(10);
        // With the labels off, both close sizes are expected as -1.
        idleThenLogged(30, 1, "close sizes -1/-1");
        // Turning cp back on later shows nothing, because the interstitial loop has ended rather
        // than skipped a turn.
        metaData.putBoolean("cp", true);
        idleThenLogged(60, 0, "show ");
    }

    @Test
    public void emptyIdsSkipInitEndTheLoopAndRetryTheIcon() {
        metaData.putString("VivoAdMediaId", "");
        metaData.putString("VivoAdNativeInterId", "");
        metaData.putString("VivoAdFloatIconId", "");
        sdk.initSDKHelper(activity, null);
        sdk.showFloatIcon(10);
        idleThenLogged(30, 0, "initialised");
        // An interstitial id supplied later is not picked up either.
        metaData.putString("VivoAdNativeInterId", "inter01a");
        idleThenLogged(30, 0, "show interstitial");
        // The icon is retried every 10 s with its empty-id message, at 5, 15, 25, 35, 45 and 55 s,
        // so six times in the minute.
        assertEquals(6, logged("vivoAdFloatIconId是空的"));
    }
}
