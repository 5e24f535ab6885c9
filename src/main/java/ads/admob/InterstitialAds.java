package ads.admob;

import android.app.Activity;
import android.content.Context;

import ads.removal.dialog.AdGate;
import app.util.RemoteConfigManager;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Holds one loaded interstitial. Every action that waits for it reports to the listener with its
 * tag, with the ad that was shown or null when none was.
 */
public class InterstitialAds {
  /**
   * showInterstitial calls this without a null check, so setListener must run before the first
   * show.
   */
  private static InterstitialListener listener;
  /**
   * Null until a load succeeds, and again after a failed load or once the ad is taken for showing.
   */
  private static InterstitialAd loadedAd;

  public interface InterstitialListener {
    void onInterstitialDone(String tag, InterstitialAd ad);
  }

  public static void setListener(InterstitialListener interstitialListener) {
    listener = interstitialListener;
  }

  /**
   * Ads are on while remote config says so, the app is not premium and ads were not removed.
   * isPremium returns a string, compared with "false"; any other value turns ads off.
   */
  public static boolean adsOn(Context context) {
    return RemoteConfigManager.isPremium(context).equals("false") && AdGate.shouldShowAds(context) && !AdGate.hasRemovedAds(context);
  }

  public static void loadInterstitial(Activity activity) {
    // A later load replaces the held ad when it finishes; a failed one drops any ad still held.
    InterstitialAd.load(activity, RemoteConfigManager.getInterstitialAdmobId(activity), new AdLoadCallback<InterstitialAd>() {
      @Override
      public void onAdLoaded(InterstitialAd ad) {
        loadedAd = ad;
      }

      @Override
      public void onAdFailedToLoad(String error) {
        loadedAd = null;
      }
    });
  }

  /**
   * Shows the loaded ad when ads are on and reports once it closes, loading the next one;
   * otherwise reports with no ad at once.
   */
  public static void showInterstitial(final Activity activity, final String tag) {
    // Kept in a local so the dismiss callback reports this ad even after loadedAd changes.
    final InterstitialAd ad = loadedAd;
    if (ad == null || !adsOn(activity)) {
      listener.onInterstitialDone(tag, null);
      return;
    }
    // Cleared before show, so one loaded ad is shown at most once.
    loadedAd = null;
    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        // The next load starts before the listener hears that this one closed.
        loadInterstitial(activity);
        listener.onInterstitialDone(tag, ad);
      }
    });
    ad.show(activity);
  }
}
