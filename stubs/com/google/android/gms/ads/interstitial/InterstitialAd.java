package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Stand-in for the ad SDK's interstitial, which isn't served: see FullScreenAd.
 */
public class InterstitialAd extends FullScreenAd {
  private InterstitialAd(String adUnitId) {
    super(adUnitId);
  }

  /**
   * The context is ignored here, unlike the SDK's load.
   */
  public static void load(Context context, String adUnitId, AdLoadCallback<InterstitialAd> callback) {
    deliver(adUnitId, new InterstitialAd(adUnitId), callback);
  }
}
