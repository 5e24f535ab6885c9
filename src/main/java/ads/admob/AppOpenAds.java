package ads.admob;

import android.app.Activity;

import app.util.DebugLog;
import app.util.RemoteConfigManager;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.solvizo.lite.space.ui.activities.SplashActivity;

/**
 * The app-open ad on start: shown where one loads; when it closes, or when none loads, the splash
 * goes on to the add-app flow.
 */
public class AppOpenAds {
  public static void initOpenAds(final Activity activity, String adId, final String tag) {
    // With ads off the flow goes on at once, so the splash never waits on a load.
    if (!InterstitialAds.adsOn(activity)) {
      SplashActivity.startAddAppFlow(activity);
      return;
    }
    AppOpenAd.load(activity, adId, new AdLoadCallback<AppOpenAd>() {
      @Override
      public void onAdLoaded(AppOpenAd ad) {
        // The callback is set before show so the dismissal reaches it; only that dismissal moves
        // the splash on from a loaded ad.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            SplashActivity.startAddAppFlow(activity);
          }
        });
        ad.show(activity);
      }

      @Override
      public void onAdFailedToLoad(String error) {
        DebugLog.log(tag, "onAdFailedToLoad: " + error);
        // A failed load also moves on, so the splash never stalls without an ad.
        SplashActivity.startAddAppFlow(activity);
      }
    });
  }

  /**
   * The splash's start button: the same flow with the stored start id.
   */
  public static void loadFirstOpenAd(Activity activity) {
    // The tag is used only in the log line of a failed load.
    initOpenAds(activity, RemoteConfigManager.getOpenAdsStartId(activity), "run_app");
  }
}
