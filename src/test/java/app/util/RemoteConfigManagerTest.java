/*
 * Robolectric tests for RemoteConfigManager's fetch. Each test sets the values the fetch will see,
 * runs initRemoteConfig and idles the main looper so the completion work is done before the
 * assertions. The tests cover a full fetch, one malformed section among good ones, and failed
 * fetches before and after a good one, reading results back through the getters and the static
 * apps list.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
  private Activity activity;

  @Before
  public void setUp() {
    // apps is static and outlives a test, so it is cleared before and after each test; the server
    // values are reset too, so no test sees another's.
    RemoteConfigManager.apps.clear();
    FirebaseRemoteConfig.setServerValues(null);
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void tearDown() {
    RemoteConfigManager.apps.clear();
    FirebaseRemoteConfig.setServerValues(null);
  }

  private static String b64(Object json) {
    // NO_WRAP keeps the encoding on one line. Any object is encoded from its toString, so a plain
    // String such as "not json" works too.
    return Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
  }

  /**
   * Wraps the items into {"ads": [...]}, the list shape every ad section here uses.
   */
  private static JSONObject ads(JSONObject... items) throws Exception {
    JSONArray a = new JSONArray();
    for (JSONObject o : items) {
      a.put(o);
    }
    return new JSONObject().put("ads", a);
  }

  /**
   * Takes alternating keys and values, with the keys as strings: o("id", "x") gives {"id": "x"}.
   */
  private static JSONObject o(Object... kv) throws Exception {
    JSONObject j = new JSONObject();
    for (int i = 0; i < kv.length; i += 2) {
      j.put((String) kv[i], kv[i + 1]);
    }
    return j;
  }

  private static Map<String, String> server() throws Exception {
    Map<String, String> m = new HashMap<>();
    // Inner levels go in as JSON text from toString rather than as nested objects, matching
    // sections that hold JSON strings. The inter list mixes an admob entry with an open_ads one,
    // and only inter-id is asserted.
    JSONObject fullItem = o(
        "mediation", o("enable", "1", "appid", "iron", "priority", "admob"),
        "full", o("inter", ads(o("type", "admob", "id", "inter-id"),
            o("type", "open_ads", "id", "open-id", "isShow", "true")).toString()));
    m.put("full", b64(o("full_ads", ads(fullItem).toString())));
    JSONObject open = o("start_app", ads(o("id", "start-id")),
        "onResume", ads(o("id", "resume-id")));
    m.put("open_ads", b64(o("open_ads", ads(open).toString())));
    m.put("ma", b64(o("apps", new JSONArray()
        .put(o("pkm", "p.one", "title", "One", "des", "d1", "cover", "c1"))
        .put(o("pkm", "p.two", "title", "Two", "des", "d2", "cover", "c2")))));
    m.put("bn", b64(o("bn_ads", o("param_banner",
        ads(o("type", "admob", "id", "banner-id")).toString()).toString())));
    m.put("nt", b64(o("nt_ads", o("param_native",
        ads(o("type", "admob", "id_exit_admob", "exit-id")).toString()).toString())));
    // Unlike the other keys, premium is a plain string, not Base64 JSON.
    m.put("premium", "true");
    return m;
  }

  private void fetch(Map<String, String> values) {
    // A null map makes the fetch fail, which the failure test relies on.
    FirebaseRemoteConfig.setServerValues(values);
    RemoteConfigManager.initRemoteConfig(activity);
    // Runs the posted fetch callbacks now, so the assertions see their results.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void successfulFetchStoresEverySection() throws Exception {
    fetch(server());

    assertEquals("banner-id", RemoteConfigManager.getBannerAdmobId(activity));
    assertEquals("inter-id", RemoteConfigManager.getInterstitialAdmobId(activity));
    assertEquals("exit-id", RemoteConfigManager.getNativeExit(activity));
    assertEquals("start-id", RemoteConfigManager.getOpenAdsStartId(activity));
    assertEquals("resume-id", RemoteConfigManager.getOpenAdsResumeId(activity));
    assertEquals("true", RemoteConfigManager.isPremium(activity));
    assertEquals(2, RemoteConfigManager.apps.size());
    assertEquals("p.one", RemoteConfigManager.apps.get(0).pkm);
    assertEquals("One", RemoteConfigManager.apps.get(0).title);
    assertEquals("d1", RemoteConfigManager.apps.get(0).des);
    assertEquals("c1", RemoteConfigManager.apps.get(0).cover);
    assertEquals("p.two", RemoteConfigManager.apps.get(1).pkm);
  }

  @Test
  public void invalidSectionKeepsDefaultAndOthersAreStored() throws Exception {
    Map<String, String> values = server();
    // Valid Base64 whose decoded text is not JSON; only the banner id falls back to its empty
    // default.
    values.put("bn", b64("not json"));
    fetch(values);

    assertEquals("", RemoteConfigManager.getBannerAdmobId(activity));
    assertEquals("inter-id", RemoteConfigManager.getInterstitialAdmobId(activity));
    assertEquals("exit-id", RemoteConfigManager.getNativeExit(activity));
    assertEquals("start-id", RemoteConfigManager.getOpenAdsStartId(activity));
    assertEquals("resume-id", RemoteConfigManager.getOpenAdsResumeId(activity));
    assertEquals("true", RemoteConfigManager.isPremium(activity));
    assertEquals(2, RemoteConfigManager.apps.size());
  }

  @Test
  public void failedFetchKeepsStoredValuesAndDefaults() throws Exception {
    fetch(null);
    // Before any good fetch, native exit and premium read "false", the banner reads empty and apps
    // is empty.
    assertEquals("false", RemoteConfigManager.getNativeExit(activity));
    assertEquals("false", RemoteConfigManager.isPremium(activity));
    assertEquals("", RemoteConfigManager.getBannerAdmobId(activity));
    assertEquals(0, RemoteConfigManager.apps.size());

    fetch(server());
    // A failure after a success leaves every stored value and the two apps in place.
    fetch(null);
    assertEquals("inter-id", RemoteConfigManager.getInterstitialAdmobId(activity));
    assertEquals("banner-id", RemoteConfigManager.getBannerAdmobId(activity));
    assertEquals("true", RemoteConfigManager.isPremium(activity));
    assertEquals(2, RemoteConfigManager.apps.size());
  }
}
