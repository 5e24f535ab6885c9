package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings, which aren't served: the defaults only.
 */
public class FirebaseRemoteConfigSettings {
  public static class Builder {
    /**
     * No setters, unlike Firebase's builder.
     */
    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings();
    }
  }
}
