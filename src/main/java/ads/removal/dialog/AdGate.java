package ads.removal.dialog;

import android.content.Context;

import app.util.RemoteConfigManager;

/**
 * Says whether ads may show: remote config turns them off for premium, and a paid remove-ads
 * purchase turns them off for good.
 */
public class AdGate {
  /**
   * Stored in the preferences file named after the package; RemoveAdsDialog writes it and this
   * class reads it.
   */
  static final String KEY_ADS_REMOVED = "ADS_REMOVED";

  public static boolean hasRemovedAds(Context context) {
    // False when the flag was never stored.
    return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(KEY_ADS_REMOVED, false);
  }

  /**
   * Reads the stored remote config flag, which is a string: only "true" turns ads off.
   */
  public static boolean shouldShowAds(Context context) {
    return !"true".equals(RemoteConfigManager.isPremium(context));
  }
}
