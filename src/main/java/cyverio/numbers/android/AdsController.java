/*
 * Lets game code ask for the banner ad to be shown or hidden; AndroidLauncher implements it.
 */
package cyverio.numbers.android;

public interface AdsController {
    void showBannerAd();

    void hideBannerAd();
}
