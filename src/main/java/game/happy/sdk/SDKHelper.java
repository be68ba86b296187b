/*
 * Runs a game's ad and helper-button flow on top of the vivo ad helpers and a floating button, all
 * held by one shared instance. The public initSDKHelper stores an optional AdAdapter, then wires
 * the floating button, reads label settings, shows a banner and schedules the first interstitial.
 * After that, interHandler drives a loop: each interstitial that closes or fails schedules the
 * next one interJianGe seconds later and shows the banner again. A separate float-icon loop starts
 * only when showFloatIcon is called. Every method reads mActivity, so initialization must come
 * before any other call.
 */
package game.happy.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qyg.afloat.FloatBtn;
import com.qyg.afloat.Listener;
import com.qyg.vivoad.AdCallback;
import com.qyg.vivoad.VivoAdUtil;

public class SDKHelper {
    private static SDKHelper sdkHelper;

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls still produce
     * one object.
     */
    public synchronized static SDKHelper getInstance() {
        if (sdkHelper == null) {
            sdkHelper = new SDKHelper();
        }
        return sdkHelper;
    }


    private Activity mActivity;

    //vivo进入游戏開始插屏的時間
    int interStart = 30;
    //vivo插屏間隔時間
    int interJianGe = 30;
    //vivo插屏closeSize，未开启时为-1
    int interCloseSize = 30;
    //vivo Banner closeSize，未开启时为-1
    int bannerCloseSize = 30;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this instance, so
     * getInstance must first run on a thread that has one, such as the main thread.
     */
    private Handler interHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message lands here no matter what its what value is, so each delayed send
            // means one interstitial attempt.
            showNativeInter();
        }
    };

    private Handler iconHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The label is checked on every tick; when it is off, nothing is shown, but the loop
            // is still rescheduled below.
            if (LabelUtil.getInstance().labelValue(mActivity, "icon")) {
                String vivoAdFloatIconId = MainApplication.application.params.getVivoAdFloatIconId();
                if (!TextUtils.isEmpty(vivoAdFloatIconId)) {
                    VivoAdUtil.getInstance().showFloatIconAd(mActivity, vivoAdFloatIconId, new AdCallback() {
                        @Override
                        public void showFailed(String msg) {

                        }

                        @Override
                        public void videoReward() {

                        }

                        @Override
                        public void close() {

                        }

                        @Override
                        public void showSuccess() {

                        }
                    });
                } else {
                    Log.e("SDKHelper", "vivoAdFloatIconId是空的");
                }
            }
            // This always re-arms, so the loop never stops on its own. Each call to showFloatIcon
            // starts one more chain, so two calls mean two icon attempts per period.
            iconHandler.sendEmptyMessageDelayed(1, floatIconRefreshTime * 1000);
        }
    };
    /**
     * Period in seconds; it is 30 until showFloatIcon overrides it.
     */
    private int floatIconRefreshTime = 30;

    private void initSDKHelper(Activity activity) {
        // Assigned first because the banner and handler code below read mActivity.
        mActivity = activity;
        FloatBtn.getInstance().init(activity, false, new Listener() {
            @Override
            public void onClickMoreGame() {
                showBtnUI(2);
            }

            @Override
            public void onClickYinSi() {
                showBtnUI(1);
            }

            @Override
            public void onClickKeFu() {
                showBtnUI(0);
            }
        });

        //设置位置
        FloatBtn.getInstance().setFloatViewPosition(0.5f);

        // The two timing values are seconds, falling back to 30; the two close sizes become 30
        // when their label is on and -1 when it is off.
        interStart = LabelUtil.getInstance().labelValue(activity, "cptlsj", 30);
        interJianGe = LabelUtil.getInstance().labelValue(activity, "cpsj", 30);
        interCloseSize = LabelUtil.getInstance().labelValue(activity, "cpqy") ? 30 : -1;
        bannerCloseSize = LabelUtil.getInstance().labelValue(activity, "bannerqy") ? 30 : -1;

        // The vivo setup and close sizes are applied only when a media id exists, but the banner
        // and interstitial steps below still run.
        if (!TextUtils.isEmpty(MainApplication.application.params.getVivoAdMediaId())) {
            VivoAdUtil.getInstance().initOnActivity(activity);
            VivoAdUtil.getInstance().setCloseSize(interCloseSize, bannerCloseSize);
        }

        //显示banner广告
        showBannerAd();

        // interStart is in seconds; for example, 30 becomes 30000 ms before the first
        // interstitial.
        interHandler.sendEmptyMessageDelayed(1, interStart * 1000);
        FloatBtn.getInstance().show();
    }

    public void setFloatViewPosition(float percent) {
        FloatBtn.getInstance().setFloatViewPosition(percent);
    }

    /**
     * Public entry point. A null adapter means every banner and interstitial goes straight to the
     * vivo helpers.
     */
    public void initSDKHelper(Activity activity, AdAdapter adapter) {
        adAdapter = adapter;
        initSDKHelper(activity);
    }

    /**
     * 延迟个5s在去显示小图标
     *
     * @param time 自动刷新的时长
     */
    public void showFloatIcon(int time) {
        floatIconRefreshTime = time;
        // The first icon appears after 5 s and then every time seconds. For example, with time 20
        // it appears at 5 s, 25 s, 45 s and so on.
        iconHandler.sendEmptyMessageDelayed(1, 1000 * 5);
    }

    /**
     * 显示Banner广告
     */
    private void showBannerAd() {
        if (LabelUtil.getInstance().labelValue(mActivity, "banner")) {
            // The adapter gets first chance. A true return means it drew its own banner; otherwise
            // the vivo banner is used if its id is set.
            if (adAdapter == null || !adAdapter.showBannerAd()) {
                if (!TextUtils.isEmpty(MainApplication.application.params.getVivoAdNormalBannerId())) {
                    VivoAdUtil.getInstance().showBanner(1, mActivity, MainApplication.application.params.getVivoAdNormalBannerId(), new AdCallback() {
                        @Override
                        public void showFailed(String msg) {

                        }

                        @Override
                        public void videoReward() {

                        }

                        @Override
                        public void close() {

                        }

                        @Override
                        public void showSuccess() {

                        }
                    });
                }
            } else {
                Log.e("SDKHelper", "自己实现banner");
            }
        }
    }

    /**
     * 显示插屏广告
     */
    private void showNativeInter() {
        // If either gate fails, nothing is rescheduled, so the interstitial loop ends here.
        if (LabelUtil.getInstance().labelValue(mActivity, "cp") && !TextUtils.isEmpty(MainApplication.application.params.getVivoAdNativeInterId())) {
            // When the adapter returns true, the loop continues only if the adapter later calls
            // showNextInter.
            if (adAdapter == null || !adAdapter.showInterAd(new InterCallback() {
                @Override
                public void showNextInter() {
                    interHandler.sendEmptyMessageDelayed(1, interJianGe * 1000);
                    showBannerAd();
                }
            })) {
                VivoAdUtil.getInstance().showNativeExpressInter(mActivity, MainApplication.application.params.getVivoAdNativeInterId(), new AdCallback() {
                    @Override
                    public void showFailed(String msg) {
                        // A failure is handled the same way as a close: with interJianGe 30, the
                        // next try comes 30000 ms later, and the banner is shown again.
                        interHandler.sendEmptyMessageDelayed(1, interJianGe * 1000);
                        showBannerAd();
                    }

                    @Override
                    public void videoReward() {

                    }

                    @Override
                    public void close() {
                        interHandler.sendEmptyMessageDelayed(1, interJianGe * 1000);
                        showBannerAd();
                    }

                    @Override
                    public void showSuccess() {

                    }
                });
            }
        }
    }

    /**
     * Only 0 (customer service) and 1 (privacy) are true. Type 2, sent by the more-games button,
     * gets false, and showBtnUI shows nothing for it.
     */
    public boolean canShowBtn(int type) {
        if (type != 0 && type != 1)
            return false;
        return true;
    }

    public void showBtnUI(int btnType) {
        // Any type other than 0, including 2, is logged as privacy.
        Log.e("App", "显示：" + (btnType == 0 ? "客服" : "隐私"));
        // Posting to the UI thread lets this be called from any thread, because the dialog and
        // startActivity need the main thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnType == 0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                    dialog.setTitle("联系客服");
                    dialog.setMessage("客服邮箱：" + MainApplication.application.params.getKeFuEmail());
                    dialog.setPositiveButton("确定", null);
                    dialog.show();
                } else if (btnType == 1) {
                    Intent intent = new Intent(mActivity, PrivacyPolicyActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    private AdAdapter adAdapter;

    /**
     * The outcome is mapped to the caller's callback: videoReward reports success, while
     * showFailed and close both report failure.
     */
    public void showVideoAd(RewardAdCallback rewardAdCallback) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoAdUtil.getInstance().rewardAd(mActivity, MainApplication.application.params.getVivoAdRewardId(), new AdCallback() {
                    @Override
                    public void showSuccess() {

                    }

                    @Override
                    public void showFailed(String msg) {
                        if (rewardAdCallback != null)
                            rewardAdCallback.onRewardFailed();
                    }

                    @Override
                    public void videoReward() {
                        if (rewardAdCallback != null)
                            rewardAdCallback.onRewardSuccess();
                    }

                    @Override
                    public void close() {
                        // close reports failure without checking whether videoReward already
                        // fired.
                        if (rewardAdCallback != null)
                            rewardAdCallback.onRewardFailed();
                    }
                });
            }
        });
    }
}
