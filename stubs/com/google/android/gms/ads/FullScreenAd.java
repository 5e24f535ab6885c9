package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK, which isn't served and has no network here. An ad "loads" for any
 * non-empty ad unit id; showing it opens a plain placeholder dialog, and closing that reports the
 * ad closed.
 */
public abstract class FullScreenAd {
  private final String adUnitId;
  private FullScreenContentCallback callback;

  protected FullScreenAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  protected static <AdT extends FullScreenAd> void deliver(String adUnitId, final AdT ad, final AdLoadCallback<AdT> callback) {
    final boolean loaded = adUnitId != null && !adUnitId.isEmpty();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (loaded) {
          callback.onAdLoaded(ad);
        } else {
          callback.onAdFailedToLoad("No ad unit id");
        }
      }
    });
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  /**
   * Shows a dialog over the activity rather than the SDK's own full-screen ad activity.
   */
  public void show(Activity activity) {
    TextView placeholder = new TextView(activity);
    placeholder.setText("Ad " + adUnitId);
    placeholder.setGravity(Gravity.CENTER);
    placeholder.setPadding(48, 48, 48, 48);
    Dialog dialog = new Dialog(activity);
    dialog.setContentView(placeholder);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        if (callback != null) {
          callback.onAdDismissedFullScreenContent();
        }
      }
    });
    dialog.show();
  }
}
