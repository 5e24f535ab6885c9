package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner, which isn't served: a plain placeholder strip.
 */
public class AdView extends TextView {
  private String adUnitId;

  public AdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * Takes no AdRequest, unlike the SDK's loadAd.
   */
  public void loadAd() {
    setText("Ad " + adUnitId);
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
    setTextColor(Color.BLACK);
    setPadding(0, 24, 0, 24);
  }
}
