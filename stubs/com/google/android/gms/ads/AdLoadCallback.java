package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK, which isn't served: told on the main thread whether an ad loaded.
 */
public abstract class AdLoadCallback<AdT> {
  public abstract void onAdLoaded(AdT ad);

  /**
   * This stub passes a String; the SDK passes a LoadAdError.
   */
  public abstract void onAdFailedToLoad(String error);
}
