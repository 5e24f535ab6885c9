package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Stand-in for the ad SDK's app-open ad, which isn't served: see FullScreenAd.
 */
public class AppOpenAd extends FullScreenAd {
  private AppOpenAd(String adUnitId) {
    super(adUnitId);
  }

  /**
   * Takes no AdRequest, unlike the SDK's load.
   */
  public static void load(Context context, String adUnitId, AdLoadCallback<AppOpenAd> callback) {
    deliver(adUnitId, new AppOpenAd(adUnitId), callback);
  }
}
