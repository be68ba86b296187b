/*
 * When showBannerAd returns false, the SDK shows its vivo banner instead.
 */
package game.happy.sdk;

/**
 * The game's own ads, handed in through initSDKHelper; true means the game showed the ad.
 */
public interface AdAdapter {
    boolean showBannerAd();

    boolean showInterAd(InterCallback callback);
}
