package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK, which isn't served: told when a full-screen ad closes.
 */
public abstract class FullScreenContentCallback {
  /**
   * Only the close is reported; the SDK's callback also has show, show-failure, impression and
   * click events.
   */
  public abstract void onAdDismissedFullScreenContent();
}
