package ads.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.util.RemoteConfigManager;

import com.google.android.gms.ads.AdView;

/**
 * Puts a banner in its container while ads are on and a banner id is stored; otherwise the
 * container is emptied and hidden.
 */
public class BannerAds {
  public static void loadBanner(Activity activity, LinearLayout container) {
    // Emptied first, so a second call never stacks a second banner.
    container.removeAllViews();
    String adId = RemoteConfigManager.getBannerAdmobId(activity);
    if (!InterstitialAds.adsOn(activity) || adId.isEmpty()) {
      container.setVisibility(View.GONE);
      return;
    }
    AdView adView = new AdView(activity);
    adView.setAdUnitId(adId);
    container.addView(adView);
    // The container shows as soon as the view is added, before the ad itself has loaded.
    container.setVisibility(View.VISIBLE);
    adView.loadAd();
  }
}
