package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK, which isn't served here: building the agent starts
 * nothing and no data leaves the device.
 */
public class FlurryAgent {
  public static class Builder {
    public void build(Context context, String apiKey) {
    }
  }
}
