package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for Firebase Remote Config, which isn't served. The remote config server is held here:
 * a run or test gives its values with setServerValues. With none given the server can't be
 * reached, as offline, and a fetch fails. Only the members the app calls; the defaults come from an
 * XML resource of the running app.
 */
public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;
  private static Map<String, String> serverValues;
  private final Map<String, String> defaults = new HashMap<>();
  private final Map<String, String> activated = new HashMap<>();

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  /** The server's side: the values a fetch gets, or null for a server that can't be reached. */
  public static synchronized void setServerValues(Map<String, String> values) {
    serverValues = values == null ? null : new HashMap<>(values);
  }

  /** Takes the settings; the stand-in's only settings are the defaults, so nothing changes. */
  public void setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
  }

  /** Sets the defaults from an XML resource of entry elements, each with a key and a value. */
  public void setDefaultsAsync(int xmlResId) {
    try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId)) {
      String tag = null;
      String key = null;
      String value = "";
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText().trim();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
          value = parser.getText();
        } else if (event == XmlPullParser.END_TAG) {
          if ("entry".equals(parser.getName()) && key != null) {
            defaults.put(key, value);
            key = null;
            value = "";
          }
          tag = null;
        }
      }
    } catch (Exception e) {
      throw new IllegalArgumentException("Bad remote config defaults", e);
    }
  }

  /** Fetches the server's values and activates them. */
  public Task<Boolean> fetchAndActivate() {
    synchronized (FirebaseRemoteConfig.class) {
      if (serverValues == null) {
        return Tasks.forException(new Exception("Remote config server can't be reached"));
      }
      activated.clear();
      activated.putAll(serverValues);
    }
    // Always true here; Firebase gives false when fetched values were already active.
    return Tasks.forResult(true);
  }

  public String getString(String key) {
    if (activated.containsKey(key)) {
      return activated.get(key);
    }
    return defaults.containsKey(key) ? defaults.get(key) : "";
  }
}
