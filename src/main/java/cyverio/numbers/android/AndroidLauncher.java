/*
 * Starts the Android activity that hosts the game and a banner ad. onCreate() turns on analytics,
 * creates the game view with this activity passed to Numbers, and builds the hidden banner in
 * setupAds(). It then stacks both in a RelativeLayout, with the banner at the top and the game
 * below a 50 dp margin. The lifecycle methods pause, resume and destroy the banner along with the
 * activity, and showBannerAd() and hideBannerAd() post their view changes to the UI thread.
 */
package cyverio.numbers.android;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AndroidLauncher extends AndroidApplication implements AdsController {

    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    AdView bannerAd;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        config.useAccelerometer = false;

        View gameView = initializeForView(new Numbers(this), config);
        // Must come before layout.addView(bannerAd), which needs the banner already created.
        setupAds();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsGame = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsGame.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 50 dp is the height of AdSize.BANNER, so the banner sits above the game view instead of
        // over it; density 3 gives 150 pixels.
        paramsGame.topMargin = (int) (50 * density);

        layout.addView(gameView, paramsGame);

        RelativeLayout.LayoutParams paramsAdView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsAdView.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        layout.addView(bannerAd, paramsAdView);

        setContentView(layout);

        // Raises the priority of the thread running onCreate(); if the change is refused, the
        // exception is ignored and startup goes on.
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        } catch (Exception ignored) {
        }
    }

    public void setupAds() {
        bannerAd = new AdView(this);
        // The banner starts invisible and requests no ad until showBannerAd() runs.
        bannerAd.setVisibility(View.INVISIBLE);
        bannerAd.setBackgroundColor(Color.BLACK);
        bannerAd.setAdUnitId(BANNER_AD_UNIT_ID);
        bannerAd.setAdSize(AdSize.BANNER);
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity goes, so that it holds on to nothing.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void showBannerAd() {
        // Android views may only be changed on the UI thread, so the change is posted there; each
        // call also sends a fresh ad request.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.setVisibility(View.VISIBLE);
                bannerAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void hideBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.setVisibility(View.INVISIBLE);
            }
        });
    }
}
